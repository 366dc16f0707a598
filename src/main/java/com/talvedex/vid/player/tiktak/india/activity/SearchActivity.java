/*
 * Shows videos for one tag in a two-column staggered grid and pages through more results as the
 * user scrolls. The tag comes from the trimmed "tag_search" extra and defaults to "Latest".
 * loadCategoryVideos fetches the current page with getCatVideo, replaces the videos list, and
 * builds a new adapter and layout manager. Reaching the end of the grid raises page and calls
 * searchVideos. That method posts the page to getSearchedVideo, appends the answer to the same
 * list, and uses the loading flag so only one page request is outstanding. A swipe refresh resets
 * page to 1 and reloads. Back always starts MainActivity.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.f.c.a0;
import c.f.c.h0;

import com.airbnb.lottie.LottieAnimationView;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.data.model.VideoResponse;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.Retrofit.RetrofitClient;
import com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. Used as the context for the adapter and the toasts inside the
     * network callbacks.
     */
    private Activity activity;
    ConnectionChecker connectionChecker;
    h0 mBannerSmartAd;
    private String searchTag = "Latest";
    /**
     * Created only when a loadCategoryVideos answer arrives. searchVideos calls setVideos on it,
     * so appending pages depends on that first load having completed.
     */
    private VideoAdapter videoAdapter;
    private ImageView backButton;
    /**
     * Shared by both loaders: loadCategoryVideos and reloadVideos replace it with a new list,
     * while searchVideos appends to it in place.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private TextView searchedTermText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView videosRecycler;
    private LinearLayout noDataLayout;
    private LottieAnimationView loadingAnimation;
    /**
     * Read on every scroll event. Because loadCategoryVideos installs a new manager and updates
     * this field, the scroll listener always measures the current one.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * page starts at 1 and increases with each page. A refresh sets it back to 1.
     */
    private int page = 1, visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Blocks new page requests while one is pending. The search's answer clears it; after a failure
     * the same page is requested again at the next scroll to the end.
     */
    private boolean loading = false;
    private LinearLayout progressLayout;

    /**
     * Same banner selection as in the save screen. An empty type falls into the first branch, and
     * an unlisted type adds no banner.
     */
    private void setupBannerAd() {

        if (Splash_Screen.adsEnabled) {

            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {

                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.banner_container);
                relativeLayout.addView(adView);
                adView.loadAd();

            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());

                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.banner_container);
                relativeLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {

                a0 size = a0.d;

                RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
                // May return null, which the branch below handles with a toast.
                mBannerSmartAd = c.f.c.g0.a(this, size);
                FrameLayout.LayoutParams bannerLayoutParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);


                if (mBannerSmartAd != null) {
                    // Added as the container's first child, at full width and wrapped height.
                    bannerContainer.addView(mBannerSmartAd, 0, bannerLayoutParam);

                    mBannerSmartAd.setBannerListener(new c.f.c.r1.a_2() {

                        @Override
                        public void e() {
                        }

                        @Override
                        public void b(c.f.c.o1.c_2 error) {

                        }

                        @Override
                        public void f() {
                            // Only this callback changes the container's visibility.
                            bannerContainer.setVisibility(View.VISIBLE);

                        }

                    });

                    c.f.c.g0.e(mBannerSmartAd);
                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();

                }
            }

        }

    }

    /**
     * Binds the views used by the later setup steps. It must run before setupRecycler and before
     * the listeners are attached, since both dereference these fields.
     */
    private void initViews() {

        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videosRecycler = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        LottieAnimationView noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        progressLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);


    }

    /**
     * Starts over from page 1 with a fresh list. The spinner is stopped right after the request is
     * queued, not when its answer arrives, because the call is asynchronous.
     */
    private void reloadVideos() {
        videos = new ArrayList<>();
        page = 1;
        loadCategoryVideos(searchTag);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Routes the back arrow through the overridden onBackPressed, so it also opens MainActivity.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Requests one more page for the tag. The JSON body holds the app id, the search term and the
     * current page, which the scroll listener has already increased. Retrofit runs the callbacks
     * on the main thread, so they can touch views directly. Example: if the request for page 3
     * fails, page returns to 2 and loading clears. The next scroll to the end raises it back to 3
     * and asks again.
     */
    private void searchVideos(String tag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.talvedex.vid.player");
        jsonObject.addProperty("search", tag);
        jsonObject.addProperty("page", Integer.valueOf(page));
        try {
            RetrofitClient.createSwUserService().getSearchedVideo(jsonObject).enqueue(new Callback<VideoResponse>() {
                public void onFailure(Call<VideoResponse> call, Throwable th) {
                    page--;
                    loading = false;
                }

                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A failed or empty response shows a toast, and the same page is asked for again.
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);
                        // Both branches append every returned item in server order. Unlike the
                        // first load, there is no shuffle here.
                        if (tag.equals("funny")) {
                            for (int i = 0; i < body.getVideos().size(); i++) {
                                videos.add(body.getVideos().get(i));
                            }
                        } else {
                            for (int i = 0; i < body.getVideos().size(); i++) {
                                videos.add(body.getVideos().get(i));
                            }
                        }
                        // The whole grid is redrawn rather than only the appended range.
                        videoAdapter.setVideos(videos);
                        videoAdapter.notifyDataSetChanged();
                        loading = false;
                        return;
                    }
                    Toast.makeText(activity, "No More videos Found", Toast.LENGTH_SHORT).show();
                    page--;
                    loading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two spans in vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL).
     */
    private void setupRecycler() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = layoutManager = new StaggeredGridLayoutManager(2, 1);
        videosRecycler.setLayoutManager(staggeredGridLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it skips
        // relayout of itself on each change.
        videosRecycler.setHasFixedSize(true);
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // Passing null lets the manager allocate one slot per span. Only the first span's
                // position is used.
                int[] firstItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstItems != null && firstItems.length > 0) {
                    firstVisibleItem = firstItems[0];
                }
                // Fetch the next page once the end of the list comes into view
                if (!loading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    // The flag and the page are set before the request is scheduled. Scroll events
                    // during the 100 ms delay then cannot queue a second request, and the request
                    // sends the new page number.
                    loading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    new Handler(getMainLooper()).postDelayed(() -> {
                        loadMore();
                    }, 100);
                }
            }

            // The progress row is hidden as soon as the request is queued, before its answer
            // arrives, because searchVideos returns immediately.
            private void loadMore() {
                searchVideos(searchTag);
                progressLayout.setVisibility(View.GONE);
            }
        });
        // With a connection, the first page is requested now. Without one, the loading animation
        // plays and nothing loads until a swipe refresh.
        if (connectionChecker.isConnected()) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCategoryVideos(searchTag);
            return;
        }
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    /**
     * Fetches the current page from the category endpoint and rebuilds the grid from scratch. Any
     * exception in the response handler, such as a null body, is swallowed, so the screen stays as
     * it was. A network failure is ignored, and page and loading are left unchanged.
     */
    public void loadCategoryVideos(String tag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.talvedex.vid.player");
        jsonObject.addProperty("search", tag);
        jsonObject.addProperty("page", Integer.valueOf(page));
        try {
            RetrofitClient.createSwUserService().getCatVideo(jsonObject).enqueue(new Callback<VideoResponse>() {
                public void onFailure(Call<VideoResponse> call, Throwable th) {
                }

                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    try {
                        VideoResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);
                        videos = new ArrayList<>();
                        if (tag.equals("funny")) {
                            for (int i = 0; i < body.getVideos().size(); i++) {
                                videos.add(body.getVideos().get(i));
                            }
                            // Only the exact tag "funny" is shuffled; the match is case-sensitive
                            // after the trim in onCreate.
                            Collections.shuffle(videos);
                        } else {
                            for (int i = 0; i < body.getVideos().size(); i++) {
                                videos.add(body.getVideos().get(i));
                            }
                        }
                        videoAdapter = new VideoAdapter(activity, videos);
                        // A fresh adapter and layout manager replace the previous ones. This drops
                        // the old scroll position, which suits a reload from page 1.
                        layoutManager = new StaggeredGridLayoutManager(2, 1);
                        videosRecycler.setLayoutManager(layoutManager);
                        videosRecycler.setAdapter(videoAdapter);
                    } catch (Exception unused) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so this activity is not finished and stays on the stack beneath
        // MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);


        connectionChecker = new ConnectionChecker(this);

        // Must come first, because the rest of onCreate and setupRecycler use the views it binds.
        initViews();
        // This must be assigned before setupRecycler, which uses activity for the toasts
        // and the adapter.
        activity = this;
        Intent intent = getIntent();
        // If extras exist but "tag_search" is absent, requireNonNull throws NullPointerException
        // and creation fails. Without extras the default "Latest" is kept.
        if (intent.getExtras() != null) {
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            String stringExtra = intent.getStringExtra("tag_search");
            Objects.requireNonNull(stringExtra);
            // Trimmed before it is sent to the server; the label above shows the untrimmed text.
            searchTag = stringExtra.trim();
        }
        // Both listeners are attached before setupRecycler, which may already start the first
        // load.
        refreshLayout.setOnRefreshListener(this::reloadVideos);
        backButton.setOnClickListener(this::onBackClicked);
        setupRecycler();


        // The banner is requested only after the first video load has been started, and only when
        // a connection is reported.
        if (connectionChecker.isConnected()) {
            setupBannerAd();
        }

    }
}
