/*
 * An activity whose onTrimFinished callback accepts a list position and a return code and reads
 * neither.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Nothing in the app starts a trim, so a finished trim does nothing further.
 */
public class VideoTrimActivity extends AppCompatActivity {

    public void onTrimFinished(int position, int returnCode) {
    }
}
