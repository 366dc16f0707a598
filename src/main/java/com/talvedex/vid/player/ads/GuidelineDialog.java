/*
 * Shows the guideline layout in a borderless dialog that a tap outside it or Back can close.
 */
package com.talvedex.vid.player.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.talvedex.vid.player.R;

public class GuidelineDialog {
    Dialog dialog;

    public GuidelineDialog(Context context) {
        // One Dialog per instance, so repeated showGuideline calls reuse it and set its layout
        // again.
        dialog = new Dialog(context);
    }

    public boolean showGuideline() {
        dialog.setContentView(R.layout.guideline_dialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        dialog.show();

        // Always returns false, whether or not the dialog appeared.
        return false;
    }
}
