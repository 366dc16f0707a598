package com.talvedex.vid.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The goodbye stays a moment, then every screen of the app closes
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                finishAffinity();
            }
        }, 1000);
    }
}
