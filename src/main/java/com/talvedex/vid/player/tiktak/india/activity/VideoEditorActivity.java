/*
 * Lists image paths from the media store, and on a tap runs FFmpeg to merge the picked image into
 * the current template video. The tap path reads SharedHolder.current, which VideoListActivity
 * sets before opening this screen, prefers a local copy of the template, and stores the target
 * file in output. onRenderFinished receives FFmpeg's return code and reads that same output field,
 * either opening the new file in SaveVideoActivity or deleting it.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.tiktak.india.adapter.ImageListAdapter;
import com.talvedex.vid.player.tiktak.india.data.SharedHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the device's photos. A tapped photo is rendered onto SharedHolder.current's video, and the
 * new file under <external storage>/<app_name>/ opens in SaveVideoActivity.
 */
public class VideoEditorActivity extends AppCompatActivity {

    public interface GalleryClickListener {
        void onGalleryClick(View v, int position);
    }

    /**
     * Indexed by the position handed to onGalleryClick, so its order must match what
     * ImageListAdapter shows.
     */
    private String[] paths;
    private File output;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        loadingDialog = new LoadingDialog(this);

        paths = loadImagePaths();
        RecyclerView gallery = findViewById(R.id.gallery_list);
        gallery.setAdapter(new ImageListAdapter(this, paths.length, paths, this::onGalleryClick));
    }

    /**
     * Newest first. Without storage access the query fails and the gallery stays empty.
     */
    private String[] loadImagePaths() {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query can return null when the provider cannot run it; the loop then adds nothing
            // and the gallery is empty.
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toArray(new String[0]);
    }

    /**
     * The photo is scaled to half the video's width and laid over its centre for the whole video.
     * A template already downloaded to Pictures/MVMaker is read from there, otherwise from its url.
     */
    private void onGalleryClick(View v, int position) {
        String url = SharedHolder.current.getUrl();
        // The file name comes from guessFileName on the url, the same way VideoListActivity builds
        // its download path, so a template saved there is found from the url alone.
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MVMaker/" + URLUtil.guessFileName(url, "", "video/*"));
        String template = downloaded.exists() ? downloaded.getPath() : url;

        // Output is named by the current time in milliseconds, so renders started at different
        // moments do not overwrite each other.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        dir.mkdirs();
        output = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");

        loadingDialog.showDialog();
        // Input 0 is the video and input 1 the image. scale2ref sets the image width to iw/2 of
        // the video and its height to ow/main_a, keeping the image's aspect; a 1080x1920 video and
        // a 1000x500 photo give 540x270, placed at (270,825). -y overwrites an existing file.
        FFmpeg.execute(new String[]{"-y", "-i", template, "-i", paths[position], "-filter_complex",
                "[1:v][0:v]scale2ref=w=iw/2:h=ow/main_a[img][vid];[vid][img]overlay=(W-w)/2:(H-h)/2",
                output.getPath()}, new VideoEditorCallback(this));
    }

    public void onRenderFinished(int returnCode) {
        loadingDialog.dismissDialog();
        if (returnCode == 0) {
            Intent intent = new Intent(this, SaveVideoActivity.class);
            intent.putExtra("videourl", output.getPath());
            intent.putExtra("back_position", 0);
            startActivity(intent);
        } else {
            // On any nonzero code the partial file is deleted, so a failed render leaves nothing
            // in the folder.
            output.delete();
            Toast.makeText(this, "Video could not be made", Toast.LENGTH_SHORT).show();
        }
    }
}
