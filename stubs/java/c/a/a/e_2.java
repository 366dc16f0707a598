// Stand-in for a download-manager library's client (shrunk to c.a.a.e_2), which can't be had here.
// Only cancelling is called: b(id) cancels the downloader's requests tagged with that id.
package c.a.a;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Dispatcher;

public final class e_2 {
    private final k downloader;

    private e_2(k downloader) {
        this.downloader = downloader;
    }

    /** Cancels the download with this id. */
    public void b(int id) {
        if (downloader == null) {
            return;
        }
        Dispatcher dispatcher = downloader.client.dispatcher();
        Integer tag = id;
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Builder for the client. */
    public static final class a_2 {
        private k downloader;

        /** Sets the context. */
        public a_2 f(Context context) {
            return this;
        }

        /** Sets the downloader. */
        public a_2 g(k downloader) {
            this.downloader = downloader;
            return this;
        }

        /** Sets how many downloads may run at once. */
        public a_2 h(int concurrentLimit) {
            return this;
        }

        /** Builds the client. */
        public e_2 e() {
            return new e_2(downloader);
        }
    }
}
