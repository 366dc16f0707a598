/*
 * Builds an ACTION_SEND intent for a file path, with a content URI from the app's provider
 * authority. The intent is either aimed at WhatsApp directly or wrapped in a chooser.
 */
package com.talvedex.vid.player.tiktak.india.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a local file to other apps through the app's FileProvider.
 */
public class FileUtils {

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/*", null);
    }

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*", null);
    }

    /**
     * isVideo picks the shared type, video or image.
     */
    public static void shareOnWhatsApp(Activity activity, String path, boolean isVideo) {
        try {
            // Only this route catches ActivityNotFoundException, which a package-bound intent
            // raises when no WhatsApp activity accepts it.
            share(activity, path, isVideo ? "video/*" : "image/*", "com.whatsapp");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }

    private static void share(Context context, String path, String type, String packageName) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag lets the receiving app read the URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            context.startActivity(intent);
        } else {
            Intent chooser = Intent.createChooser(intent, "Share via");
            // NEW_TASK is needed when context is not an activity, such as an application context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
