/*
 * Stands in for the media store. install keeps the paths in a static field and registers this
 * class under MediaStore.AUTHORITY. Every query then returns those paths in a single DATA column,
 * one row per path.
 */
package com.talvedex.vid.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/** The device's media store (the host's part): one video row for each path given to install. */
public class MediaRows extends ContentProvider {
    /**
     * This field is shared by every instance, so install must run before the first query.
     */
    private static String[] paths;

    public static void install(String... videoPaths) {
        paths = videoPaths;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Projection, selection and sort order are ignored: every query returns all the paths in
        // the order given to install. With no paths the cursor is empty.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
        for (String path : paths) cursor.addRow(new Object[]{path});
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
