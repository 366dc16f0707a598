/*
 * Shows a non-cancelable progress dialog on a transparent background and hides it again on
 * request.
 */
package com.talvedex.vid.player.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.talvedex.vid.player.R;

public class LoadingDialog {

    private Context context;
    AlertDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no dialog was shown or it is already hidden; an exception from dismiss is
     * printed and swallowed, so callers go on to navigate.
     */
    public void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            try
            {
                dialog.dismiss();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void showDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.setView(inflater.inflate(R.layout.custom_diallog, null));
        // Back cannot close it, so every path after showDialog must call dismissDialog.
        builder.setCancelable(false);

        // Each call replaces the reference, so a dialog still showing from an earlier call can no
        // longer be dismissed here.
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
