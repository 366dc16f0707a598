/*
 * Adapts a VideoTrimActivity to g_2. Each int received by a is passed to onTrimFinished together
 * with the position fixed when this object was built.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import com.arthenica.mobileffmpeg.g_2;

public final class VideoTrimCallback implements g_2 {
    public final VideoTrimActivity activity;
    public final int position;

    public VideoTrimCallback(final VideoTrimActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void a(int returnCode) {
        activity.onTrimFinished(position, returnCode);
    }
}
