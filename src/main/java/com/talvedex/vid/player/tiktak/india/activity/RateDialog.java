/*
 * Builds the AlertDialog once, in the private constructor, from the values that Builder collected;
 * show displays it and then tints its positive button. The Builder setters return the builder for
 * chaining, and each call to build makes a new dialog.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Asks for a rating. "Rate" opens the store link and records "isAppRated", which stops
 * SaveVideoActivity from asking again; "Later" only closes the dialog.
 */
public class RateDialog {

    private Context context;
    private AlertDialog dialog;
    private int color;

    private RateDialog(Builder builder) {
        this.context = builder.context;
        this.color = builder.color;
        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setPositiveButton("Rate", (d, which) -> {
                    // The flag is written before the store link is opened, so it stays set even if
                    // starting the activity throws.
                    new PreferenceHelper(context).putBoolean("isAppRated", true);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.storeLink)));
                })
                .setNegativeButton("Later", null)
                .create();
    }

    public void show() {
        // An AlertDialog's buttons exist only once the dialog is shown, so the tint has to come
        // after show.
        dialog.show();
        // color is a colour resource
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, color));
    }

    public static class Builder {
        private Context context;
        private String title;
        private int color;
        private String storeLink;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setStoreLink(String storeLink) {
            this.storeLink = storeLink;
            return this;
        }

        public RateDialog build() {
            return new RateDialog(this);
        }
    }
}
