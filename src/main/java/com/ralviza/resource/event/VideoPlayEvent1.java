/*
 * Bundles a position and a VideoDetailPlay; with no constructor, they start as 0 and null.
 */
package com.ralviza.resource.event;

import com.ralviza.resource.bean.VideoDetailPlay;

public class VideoPlayEvent1 {
    public int position;
    public VideoDetailPlay play;
}
