package com.talvedex.vid.player.tiktak.india.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only VideoTrimCallback names this screen; nothing starts a trim, so a finished one needs no
 * further step.
 */
public class VideoTrimActivity extends AppCompatActivity {

    public void onTrimFinished(int position, int returnCode) {
    }
}
