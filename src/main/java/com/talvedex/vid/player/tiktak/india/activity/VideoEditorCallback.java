/*
 * Adapts a VideoEditorActivity to g_2 by passing every int that a receives straight to the
 * activity's onRenderFinished.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import com.arthenica.mobileffmpeg.g_2;

public final class VideoEditorCallback implements g_2 {

    public final VideoEditorActivity activity;

    public VideoEditorCallback(final VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int returnCode) {
        activity.onRenderFinished(returnCode);
    }

}
