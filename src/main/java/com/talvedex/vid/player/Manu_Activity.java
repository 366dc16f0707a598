/*
 * Shows one of three video screens in a single container and swaps among them when one of three
 * buttons is tapped. The activity is the click listener of each button, and onClick maps the
 * tapped view's id to a new fragment that replaces whatever the container held.
 */
package com.talvedex.vid.player;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class Manu_Activity extends AppCompatActivity implements View.OnClickListener {

    private void showFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_local:
                showFragment(new LocalVideoFragment());
                break;
            case R.id.btn_reels:
                showFragment(new ReelsFragment());
                break;
            case R.id.btn_status:
                showFragment(new WaStatusFragment());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu);

        findViewById(R.id.btn_local).setOnClickListener(this);
        findViewById(R.id.btn_reels).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);

        // After recreation the fragment manager restores the shown fragment itself, so a fresh one
        // is added only on first creation; adding it again would replace the restored screen.
        if (savedInstanceState == null)
        {
            showFragment(new LocalVideoFragment());
        }
    }
}
