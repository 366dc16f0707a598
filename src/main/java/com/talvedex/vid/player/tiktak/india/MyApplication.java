/*
 * Application subclass that, at process start, initialises SecurePrefs and a remote-config client,
 * then fetches remote config on a background thread. When the fetch completes, onConfigFetched
 * copies two remote values into SecurePrefs and lazily builds the ExoPlayer SimpleCache. The
 * cache, its evictor and its database provider live in static fields, so other code reads the same
 * instances for the whole process.
 */
package com.talvedex.vid.player.tiktak.india;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import app.tasks.impl.Task;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.prefs.ApiKeyType;
import com.talvedex.vid.player.tiktak.india.prefs.SecurePrefs;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.remoteconfig.f_2;
import com.google.firebase.remoteconfig.l;

import java.io.File;

public class MyApplication extends Application {
    public static SimpleCache cache;
     /**
      * Byte limit for the LRU evictor: 90 * 1024 * 1024 = 94,371,840 bytes (90 MiB), computed in
      * long arithmetic because of the long literals.
      */
     public static  Long maxCacheSize = 90 * 1024L * 1024L;
    public static LeastRecentlyUsedCacheEvictor cacheEvictor = null;
      public static ExoDatabaseProvider databaseProvider = null;
    public static boolean initialized;
    public Context context;
    public f_2 remoteConfig;

    /**
     * Deletes depth-first, removing children before their parent because File.delete fails on a
     * non-empty directory. The first child that fails aborts the walk and returns false, leaving
     * the remaining entries in place. A null path, or one that is neither file nor directory,
     * returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Deletes the entire app cache directory, which is also the directory SimpleCache is built on,
     * then requests finalization and garbage collection. A failure during deletion is only logged.
     */
    public void clearCache() {

        try {
            deleteRecursive(getCacheDir());

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void initRemoteConfig() {
        remoteConfig = f_2.e();
        l remoteConfigSettings = new l.b_2()
                .d();
        remoteConfig.n(remoteConfigSettings);

    }

    public void fetchRemoteConfig() {
        try {
            remoteConfig.d()
                    .addOnCompleteListener(this::onConfigFetched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


  /**
   * Runs when the fetch task completes. The cache setup below does not depend on task success, so
   * the cache is still built after a failed fetch.
   */
  public void onConfigFetched(Task task) {

      if (task.isSuccessful()) {
          String mygstApi = remoteConfig.g(getResources().getString(R.string.Kotlins_api));
          String mygstKey = remoteConfig.g(getResources().getString(R.string.Kotlins_key));

          // TextUtils.isEmpty treats both null and "" as unset. A stored value is never
          // overwritten, so a remote value only fills an entry that is still empty.
          if (TextUtils.isEmpty(SecurePrefs.getValue(ApiKeyType.MYGST_API))) {
              SecurePrefs.setValue(ApiKeyType.MYGST_API, mygstApi);
          }
          if (TextUtils.isEmpty(SecurePrefs.getValue(ApiKeyType.MYGST_KEY))) {
              SecurePrefs.setValue(ApiKeyType.MYGST_KEY, mygstKey);
          }
      }

      // The null checks create each object at most once per process, even if this callback runs
      // again.
      if (cacheEvictor == null) {
          cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
      }
      if (databaseProvider == null) {
          databaseProvider = new ExoDatabaseProvider(this);
      }

      if (cache == null) {
          cache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);
          // Clear the cache directory once it has grown too large
          if (cache.getCacheSpace() >= 400207768) {
              clearCache();
          }
      }
  }


    @Override
    public void onCreate() {
        super.onCreate();
        SecurePrefs.init(this);
        c.c.d.c_2.m(this.context);

        initRemoteConfig();
        // initRemoteConfig must run first, because fetchRemoteConfig uses the remoteConfig field
        // it assigns. The fetch is then started off the main thread.
        new Thread(this::fetchRemoteConfig).start();
        context = this;
        c.c.d.c_2.m(this);
    }
}
