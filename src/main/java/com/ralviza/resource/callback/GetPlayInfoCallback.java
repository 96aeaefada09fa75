/*
 * One-method callback that hands a loaded VideoPlay to its implementer.
 */
package com.ralviza.resource.callback;

import com.ralviza.resource.bean.VideoPlay;

public interface GetPlayInfoCallback {
    void onPlayInfoLoaded(VideoPlay videoPlay);
}
