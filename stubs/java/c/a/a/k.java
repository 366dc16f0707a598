// Stand-in for a download-manager library's OkHttp downloader (shrunk to c.a.a.k), which can't be
// had here.
package c.a.a;

import okhttp3.OkHttpClient;

public final class k {
    final OkHttpClient client;

    private k(OkHttpClient client) {
        this.client = client;
    }

    /** A downloader that runs its requests on the given client. */
    public static k f(OkHttpClient client) {
        return new k(client);
    }
}
