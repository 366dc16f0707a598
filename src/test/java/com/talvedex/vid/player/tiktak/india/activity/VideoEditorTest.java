/*
 * Tests the path from a template to a rendered video. VideoListActivity's use-now button opens
 * VideoEditorActivity, a tapped gallery photo is rendered onto the template, and the result opens
 * in SaveVideoActivity. setUp places a clip and a DCIM photo on external storage and registers
 * Photos as the media store, listing that photo plus a path that does not exist. The missing path
 * is the failure case: rendering it must show a toast and leave the Vid Player folder empty.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /** The device's photo library: one row per path in {@link #photos}. */
    public static class Photos extends ContentProvider {
        /**
         * Static so that setUp can fill it before Robolectric creates the provider; query reads it
         * on every call.
         */
        static String[] photos;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and order and returns every path as a row of one DATA
         * column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String photo : photos) cursor.addRow(new Object[]{photo});
            return cursor;
        }
        /**
         * Only queries are served; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File appFolder;

    @Before
    public void setUp() throws Exception {
        // The template as the download button leaves it, read from there rather than from its url.
        File template = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MVMaker/clip1.mp4");
        template.getParentFile().mkdirs();
        // The source paths are relative to the directory the tests run from.
        Files.copy(Paths.get("stubs/data/media/clip1.mp4"), template.toPath());
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/data/media/thumb1.jpg"), photo.toPath());
        // Row 0 is a real photo, and row 1 a file that does not exist.
        Photos.photos = new String[]{photo.getPath(), "/nowhere/gone.jpg"};
        // Registered under MediaStore.AUTHORITY, so the editor's media query reaches Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        appFolder = new File(Environment.getExternalStorageDirectory(), "Vid Player");
    }

    /** "Use now" on a template, then a tap on a photo. */
    private VideoEditorActivity openEditor() {
        // videoType is static, so it is set before the template list is built.
        MainActivity.videoType = "create_video";
        // One template with only a url; the clip itself is read from disk, not fetched.
        ArrayList<VideoItem> templates = new Gson().fromJson("[{\"url\":\"http://127.0.0.1:8089/media/clip1.mp4\"}]",
                new TypeToken<ArrayList<VideoItem>>() { }.getType());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("mdata", templates)).setup().get();
        RecyclerView pages = list.findViewById(R.id.recyclerview);
        // useNow on the first page starts the editor, and that intent builds VideoEditorActivity.
        pages.getChildAt(0).findViewById(R.id.useNow).performClick();
        return Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPickedPhotoIsRenderedOntoTheTemplateAndOpensInThePlayer() throws Exception {
        VideoEditorActivity editor = openEditor();
        RecyclerView gallery = editor.findViewById(R.id.gallery_list);
        // Two gallery cells, one for each row from Photos.
        assertEquals(2, gallery.getAdapter().getItemCount());

        gallery.getChildAt(0).performClick();
        // Rendering finishes asynchronously, so the started intent comes from
        // AndroidRun.nextScreen rather than straight from the shadow.
        Intent saved = AndroidRun.nextScreen();

        assertEquals(SaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        File video = new File(saved.getStringExtra("videourl"));
        // The output lands directly in Vid Player and is larger than 1024 bytes, so real content
        // was written.
        assertEquals(appFolder, video.getParentFile());
        assertTrue(video.length() > 1024);
    }

    @Test
    public void aFailedRenderSaysSoAndLeavesNoFile() throws Exception {
        VideoEditorActivity editor = openEditor();
        RecyclerView gallery = editor.findViewById(R.id.gallery_list);

        // Cleared so that the loop waits for this render's toast and not an earlier one.
        ShadowToast.reset();
        gallery.getChildAt(1).performClick();
        // Polls up to 200 times at 50 ms, about 10 seconds, sleeping so the render thread can work
        // and idling the main looper so its toast gets posted.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Video could not be made", ShadowToast.getTextOfLatestToast());
        // Passes if the folder is absent or empty, meaning the failed render left no file behind.
        assertFalse(appFolder.exists() && appFolder.list().length > 0);
    }
}
