package com.talvedex.vid.player.tiktak.india.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders the WhatsApp status screens read and write.
 */
public class StoragePaths {

    /**
     * Statuses saved from the viewer; the "Saved" tab lists this folder.
     */
    public static File savedDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/MVMaker/Saved");

    /**
     * Where WhatsApp keeps the statuses it has shown; the "Status" tab lists this folder.
     */
    public static File statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
}
