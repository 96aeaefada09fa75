/*
 * Event payload carrying a chosen VideoDetailSource and its integer position in public fields.
 */
package com.ralviza.resource.event;

import com.ralviza.resource.bean.VideoDetailSource;

public class ChangeSourceEvent {
    public ChangeSourceEvent(VideoDetailSource source,int position){
        this.source = source;
        this.position = position;
    }
    public VideoDetailSource source;
    public int position;
}
