/*
 * The constructor either shares an existing file at once or starts the task itself, so each
 * download needs a new instance. The background step streams the response into the target file and
 * posts percentages. The main-thread steps show the dialog and move its bar, then on completion
 * show a toast or share the file. Cancelling from the dialog stops the copy loop and routes to
 * onCancelled instead of onPostExecute.
 */
package com.talvedex.vid.player.util.download;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a video to Pictures/MVMaker/<name guessed from the url>, the path the callers check,
 * showing the download dialog while it runs. Callers pass 0, 0 to save the video and 1, 1 to
 * share it, downloading it first unless it is already there. position is the list item the url
 * came from.
 */
public class VideoDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private Activity activity;
    private String url;
    private boolean share;
    private File target;
    private Dialog dialog;
    private ProgressBar progressBar;

    public VideoDownloadTask(Activity activity, String url, int share, int action, int position) {
        this.activity = activity;
        this.url = url;
        // Only the value 1 selects sharing.
        this.share = share == 1;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MVMaker");
        this.target = new File(dir, URLUtil.guessFileName(url, "", "video/*"));
        // Saving always downloads again and overwrites the file; only a share reuses an existing
        // one.
        if (this.share && target.exists()) {
            FileUtils.shareVideo(activity, target.getPath());
        } else {
            execute();
        }
    }

    @Override
    protected void onPreExecute() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_file);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.progress_download_video);
        progressBar.setProgress(0);
        // cancel(true) also interrupts the worker thread, and the copy loop checks isCancelled
        // between buffers.
        dialog.findViewById(R.id.ll_cancel_download).setOnClickListener(v -> cancel(true));
        dialog.show();
    }

    /**
     * A failed or cancelled download leaves no file behind, so the callers' exists check only
     * sees complete videos.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        target.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return false;
            // contentLength is -1 when the server sends no length; then no progress is posted and
            // the bar stays at 0.
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) break;
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25
                    // percent. The multiplication is done in long, so large files do not overflow.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            // A cancel breaks out of the loop and falls through to the delete below.
            if (!isCancelled()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        target.delete();
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // This runs on the main thread with the latest percentage.
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        dialog.dismiss();
        if (!done) {
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
        } else if (share) {
            FileUtils.shareVideo(activity, target.getPath());
        } else {
            Toast.makeText(activity, "Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled(Boolean done) {
        // onPostExecute is not called after a cancel, so the dialog is closed here.
        dialog.dismiss();
    }
}
