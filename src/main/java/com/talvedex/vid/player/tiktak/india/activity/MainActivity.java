/*
 * Shows a home screen with a row of categories and a two-column grid of videos fetched from a
 * server through RetrofitClient, plus paging, pull-to-refresh, search and a banner ad. onCreate
 * binds the views, fills the static icon list, reads the type extra into videoType and calls
 * initVideoList. initVideoList installs the scroll listener and, when online, calls loadCategories
 * and loadVideos. loadVideos builds the first page and the adapter; later pages come from the
 * scroll listener through loadVideoPage, which appends to the same videoList and reuses that
 * adapter. pageNumber and isLoading are shared by these paths and by the Retrofit callbacks, which
 * Retrofit runs on the main thread on Android.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.f.c.a0;
import c.f.c.h0;

import com.airbnb.lottie.LottieAnimationView;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.data.model.CategoryItem;
import com.talvedex.vid.player.data.model.CategoryResponse;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.data.model.VideoResponse;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.MyApplication;
import com.talvedex.vid.player.tiktak.india.Retrofit.RetrofitClient;
import com.talvedex.vid.player.tiktak.india.adapter.CategoryAdapter;
import com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds both the paging state and the views it updates, so every network callback below reads and
 * writes fields of this instance directly.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean isFirstLaunch = true;
    /**
     * Set in onCreate from the "type" extra and defaults to "create_video". Videos are requested
     * only for "create_video" and "funny_video"; any other value loads categories but no videos.
     */
    public static String videoType;

    /**
     * Static, so it outlives this activity. Each onCreate appends 32 drawable ids to it, and
     * loadCategories passes it to CategoryAdapter together with the server's category list.
     */
    public static ArrayList<Integer> categoryIcons = new ArrayList<>();

    /**
     * Written by loadCategories from selectedCategory, with "funny" turned into "category_funny".
     */
    public static String currentCategory = "Latest";
    /**
     * Reset to 0 whenever a loadVideoPage response arrives, whether or not it succeeded; nothing
     * else in this class writes it.
     */
    public static int resultOffset = 0;
    /**
     * The one list behind every adapter made here: loadVideos and loadVideoPage append to it, and
     * refreshVideos empties it.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    private Activity activity;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView saveWpButton;
    private LottieAnimationView loadingAnimation;
    private LinearLayout progressLayout;
    private LinearLayout noDataLayout;
    private RecyclerView categoryRecycler = null;
    private RecyclerView videoRecycler = null;
    private LottieAnimationView noDataAnimation;
    private DrawerLayout drawerLayout;
    private ImageView homeButton;
    private EditText searchBar;
    ActionBarDrawerToggle drawerToggle;
    private VideoAdapter videoAdapter;

    ConnectionChecker connectionChecker;

    /**
     * Holds the view returned by c.f.c.g0.a in the "both" ad branch; it stays null when any other
     * branch runs.
     */
    h0  ironSourceBanner;


    /**
     * Category sent to the server for "create_video". It changes when a category is tapped, so
     * later refreshes and pages use the new name.
     */
    private String selectedCategory = "Latest";
    /**
     * loadVideos replaces this on every successful response. The scroll listener reads the field
     * on each event, so it always measures the current manager.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Written only by the scroll listener, to test whether the grid's end is on screen.
     */
    private int visibleCount, totalCount, firstVisible;
    /**
     * True from the moment a next-page load is scheduled until loadVideoPage's callback runs. It
     * blocks duplicate page requests.
     */
    private boolean isLoading = false;
    /**
     * Page number sent with each video request. It starts at 1, is raised by the scroll listener
     * and is lowered again when a page fails.
     */
    private int pageNumber = 1;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tik);

        activity = this;
        connectionChecker = new ConnectionChecker(this);
        swipeRefresh = findViewById(R.id.refreshLayout);
        saveWpButton = findViewById(R.id.save_wp);
        loadingAnimation = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        noDataLayout = findViewById(R.id.no_data);
        videoRecycler = findViewById(R.id.all_videos);
        categoryRecycler = findViewById(R.id.all_category);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        drawerLayout = findViewById(R.id.drawer_layout);
        homeButton = findViewById(R.id.home);
        searchBar = findViewById(R.id.search_bar_edit_text);


        // Keeps the keyboard closed when the screen first appears, even if the search field holds
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Icons are added in a fixed order and repeat some drawables. Their position in the list
        // is what CategoryAdapter receives.
        categoryIcons.add(R.drawable.cat_latest);
        categoryIcons.add(R.drawable.cat_love);
        categoryIcons.add(R.drawable.cat_particle);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_news);
        categoryIcons.add(R.drawable.cat_magical);
        categoryIcons.add(R.drawable.cat_janmashtami);
        categoryIcons.add(R.drawable.cat_indian);
        categoryIcons.add(R.drawable.cat_ganesha);
        categoryIcons.add(R.drawable.cat_friendship);
        categoryIcons.add(R.drawable.cat_diwali);
        categoryIcons.add(R.drawable.cat_dialogue);
        categoryIcons.add(R.drawable.cat_birthday);
        categoryIcons.add(R.drawable.cat_annivarsary);
        categoryIcons.add(R.drawable.cat_newyear);
        categoryIcons.add(R.drawable.cat_rakhi);
        categoryIcons.add(R.drawable.cat_navratri);
        categoryIcons.add(R.drawable.cat_mahadev);
        categoryIcons.add(R.drawable.cat_popular);
        categoryIcons.add(R.drawable.cat_friendship);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);
        categoryIcons.add(R.drawable.cat_lyrical);

        // A missing extra gives null, which is replaced below so the later equals calls on
        // videoType cannot throw.
        videoType = getIntent().getStringExtra("type");
        if (videoType == null) {
            videoType = "create_video";
        }


        // syncState makes the toggle's indicator match whether the drawer is already open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        noDataAnimation.playAnimation();

        saveWpButton.setOnClickListener(this::openWhatsapp);

        homeButton.setOnClickListener(this::openDrawer);

        // A builder with nothing enabled yields a VM policy with no checks or penalties, and it
        // replaces whatever policy was set before.
        StrictMode.VmPolicy.Builder builder =
                new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Copies the asset into the cache directory on every start, overwriting any earlier copy.
        copyAssetToCache("blankimage.jpg");

        // Scrolling, categories and the first page of videos are all set up here.
        initVideoList();

        swipeRefresh.setOnRefreshListener(this::refreshVideos);

        searchBar.setOnEditorActionListener(this::onSearchAction);



        // Offline, no banner is requested now; this class makes no later attempt.
        if (connectionChecker.isConnected()) {
            loadBannerAd();
        }

    }

    private void loadBannerAd() {
        if (Splash_Screen.adsEnabled) {
            // "admob" gives an AdMob banner and "both" the banner built below. "facebook" or an
            // empty name gives a Facebook banner, and any other value adds nothing. Nothing loads
            // unless adsEnabled is set.
            if (!Splash_Screen.adConfig.getAdType().equals("facebook") && !Splash_Screen.adConfig.getAdType().equals("")) {
                if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                    RelativeLayout adContainer = this.findViewById(R.id.banner_container);
                    adContainer.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else if (Splash_Screen.adConfig.getAdType().equals("both")) {

                    a0 bannerSize = a0.d;

                    RelativeLayout adContainer = findViewById(R.id.banner_container);
                    // Uses a0.d as the size. A null result is reported by the Toast below instead
                    // of adding a view.
                    ironSourceBanner = c.f.c.g0.a(this, bannerSize);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (ironSourceBanner != null) {
                        // Index 0 puts the banner first in the container, with full width and its
                        // own height.
                        adContainer.addView(ironSourceBanner, 0, layoutParams);
                        // Only f() acts: it shows the container. The other two callbacks do
                        // nothing.
                        ironSourceBanner.setBannerListener(new c.f.c.r1.a_2() {
                            @Override
                            public void b(c.f.c.o1.c_2 error) {

                            }

                            @Override
                            public void e() {

                            }

                            @Override
                            public void f() {
                                adContainer.setVisibility(View.VISIBLE);

                            }
                        });
                        // Called after the listener is attached, so f() can run on whatever this
                        // call produces.
                        c.f.c.g0.e(ironSourceBanner);
                    } else
                        Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();

                }
            } else {
                // Uses the placement id from getFbBanner with a fixed 50dp-high banner size.
                com.facebook.ads.AdView fbbanner = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(fbbanner);
                fbbanner.loadAd();
            }
        }
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1, then flushes and closes both
     * streams.
     */
    private void copyAssetToCache(String fileName) {
        try {
            InputStream inputStream = getAssets().open(fileName);
            File file = getCacheDir();
            FileOutputStream outputStream = new FileOutputStream(file + "/" + fileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Any exception ends the copy silently, because the result of getMessage is thrown
            // away.
            e.getMessage();
        }
    }


    /**
     * Requests the category list and shows it as one horizontal row whose taps open
     * SearchActivity.
     */
    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.talvedex.vid.player");
        // The "cat" filter is sent only for the two known types; any other type sends just the app
        // field.
        if (videoType.equals("create_video")) {
            jsonObject.addProperty("cat", "Latest");
        } else if (videoType.equals("funny_video")) {
            jsonObject.addProperty("cat", "funny");
        }

        RetrofitClient.createSwUserService().getAllCategory(jsonObject).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse res = response.body();

                // A null body, a null list or an empty list shows the no-data layout and leaves
                // the category row as it was.
                if (res == null || res.getCategories() == null || res.getCategories().isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }

                noDataLayout.setVisibility(View.GONE);
                ArrayList<CategoryItem> categoryItems = res.getCategories();
                CategoryAdapter adapter = new CategoryAdapter(MainActivity.this.activity, categoryItems, MainActivity.categoryIcons);

                // One span laid out horizontally gives a single row that scrolls sideways.
                GridLayoutManager glm = new GridLayoutManager(MainActivity.this.activity, 1, GridLayoutManager.HORIZONTAL, false);
                categoryRecycler.setLayoutManager(glm);
                categoryRecycler.setAdapter(adapter);

                // For example, selectedCategory "funny" makes currentCategory "category_funny",
                // while "Latest" stays "Latest".
                if (selectedCategory != null && !selectedCategory.isEmpty()) {
                    currentCategory = selectedCategory.equals("funny") ? "category_funny" : selectedCategory;
                }

                // A tap does not reload this grid. It stores the tapped name for later refreshes
                // and pages, and passes it to SearchActivity as "tag_search".
                adapter.setOnCategoryListener((position, categories) -> {
                    selectedCategory = categories.get(position).getName();
                    currentCategory = selectedCategory.equals("funny") ? "category_funny" : selectedCategory;
                    Intent intent = new Intent(MainActivity.this.activity, SearchActivity.class);
                    intent.putExtra("tag_search", selectedCategory);
                    MainActivity.this.startActivity(intent);
                });
            }

            // A failed request changes nothing on screen; the no-data layout keeps its current
            // visibility.
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

            }
        });

    }


    private void openWhatsapp(View view) {
        startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
    }

    private void openDrawer(View view) {
        // The second argument animates the drawer as it opens.
        drawerLayout.openDrawer(GravityCompat.START, true);
    }


    /**
     * Empties the list and tells the adapter at once, so the grid stops showing rows that were
     * removed.
     */
    private void refreshVideos() {

        videoList.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        // Reloads from page 1. Any other videoType only clears the list.
        pageNumber = 1;
        if (videoType.equals("create_video")) {
            loadVideos(selectedCategory);
        } else if (videoType.equals("funny_video")) {
            loadVideos("funny");
        }

        // The spinner stops as soon as the request is queued, not when its answer arrives;
        // progressLayout covers the wait instead.
        swipeRefresh.setRefreshing(false);

    }

    /**
     * Search opens SearchActivity with the typed text. An empty query only shows a hint. Other
     * editor actions are ignored.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String queryText = searchBar.getText().toString();
            if (!queryText.isEmpty()) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("tag_search", queryText);
                startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            // Returns false on every path, so the event is reported as not consumed.
            return false;
        }

        return false;
    }

    /**
     * Fetches the page in pageNumber and appends it to videoList, reusing the adapter that
     * loadVideos created.
     */
    private void loadVideoPage(String catName) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.talvedex.vid.player");
        jsonObject.addProperty("cat", catName);
        jsonObject.addProperty("page", pageNumber);
        try {
            RetrofitClient.createSwUserService().getCatVideo(jsonObject).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    MainActivity.resultOffset = 0;

                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponse res = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoRecycler.setVisibility(View.VISIBLE);
                        // Items are appended in server order with no shuffle, unlike the first
                        // "funny" page in loadVideos.
                        for (int i = 0; i < res.getVideos().size(); i++) {
                            videoList.add(res.getVideos().get(i));

                        }
                        videoAdapter.setVideos(videoList);
                        // Redraws the whole list rather than just the new range.
                        videoAdapter.notifyDataSetChanged();
                        isLoading = false;


                    } else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                        // The same page is asked for again at the next scroll to the end.
                        pageNumber--;
                        isLoading = false;
                    }
                }


                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // Lowering pageNumber means the same page is asked for at the next scroll to
                    // the end.
                    Toast.makeText(activity, "failed fetching data", Toast.LENGTH_SHORT).show();
                    pageNumber--;
                    isLoading = false;


                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while the call is built or queued; errors inside the
            // callbacks are not caught here.
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress layout, requests pageNumber for catName, and installs a fresh adapter and
     * layout manager when the answer is good.
     */
    public void loadVideos(String catName) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject obj = new JsonObject();
        obj.addProperty("app", "com.talvedex.vid.player");
        obj.addProperty("cat", catName);
        obj.addProperty("page", pageNumber);

        try {
            RetrofitClient.createSwUserService().getCatVideo(obj).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // The throwable's text is shown directly, and pageNumber is left unchanged.
                    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show();
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponse res = response.body();
                        ArrayList<VideoItem> items = res.getVideos();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoRecycler.setVisibility(View.VISIBLE);

                        // For "funny", the whole videoList is shuffled after appending, including
                        // any items that were already in it.
                        if(catName.equals("funny")){
                            for (int i = 0; i < items.size(); i++) {
                                videoList.add(items.get(i));
                            }
                            Collections.shuffle(videoList);

                        }else {
                            for (int i = 0; i < items.size(); i++) {
                                videoList.add(items.get(i));

                            }
                        }

                        // A new adapter and manager on each success set the grid back to the top,
                        // and they replace the manager the scroll listener uses.
                        videoAdapter = new VideoAdapter(MainActivity.this.activity, videoList);
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videoRecycler.setLayoutManager(layoutManager);
                        videoRecycler.setAdapter(videoAdapter);

                    } else {
                        // An error status or empty body hides the progress layout but leaves the
                        // no-data layout and the grid as they were.
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the two-column grid, adds the paging listener and starts the first loads when
     * online.
     */
    public void initVideoList() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecycler.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        videoRecycler.setHasFixedSize(true);

        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 6 child views shown, first visible position 14 and 20 items give 6 + 14
                // >= 20, so the next page is requested.
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                int[] firstItems = layoutManager.findFirstVisibleItemPositions(null);

                if (firstItems != null && firstItems.length > 0) {
                    // Only the first column's position is used; with two staggered columns the
                    // other column may start elsewhere.
                    firstVisible = firstItems[0];
                }

                // Fetch the next page once the end of the list is reached
                if (!isLoading && visibleCount + firstVisible >= totalCount) {
                    // Set before the delay so that scroll events during the 1000 ms wait and the
                    // request do not queue more pages. It is cleared when loadVideoPage's answer
                    // arrives.
                    isLoading = true;
                    // Incremented before the request so loadVideoPage asks for the next page.
                    // refreshVideos sets it back to 1.
                    pageNumber++;
                    progressLayout.setVisibility(View.VISIBLE);

                    // The next page is loaded 1000 ms later on the main thread, and progressLayout
                    // stays visible during that wait.
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(this::loadMore, 1000);
                }


            }

            // Picks the category the same way refreshVideos does: selectedCategory for
            // "create_video", "funny" for "funny_video".
            void loadMore() {

                if (videoType.equals("create_video")) {
                    loadVideoPage(selectedCategory);
                } else if (videoType.equals("funny_video")) {
                    loadVideoPage("funny");

                }
                // Hides progress right after queuing, before loadVideoPage's answer arrives.
                progressLayout.setVisibility(View.GONE);

            }

        });

        if (connectionChecker.isConnected()) {
            // Online: the offline animation is stopped and hidden before categories and the first
            // page are requested.
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCategories();
            if (videoType.equals("create_video")) {
                loadVideos(selectedCategory);
            } else if (videoType.equals("funny_video")) {
                loadVideos("funny");
            }

        } else {
            // Offline: only the animation plays. Nothing is fetched until a pull-to-refresh, which
            // clears the list and requests page 1 without checking the connection.
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back opens StartActivity instead of running the default back
        // behaviour that would finish this screen.
        startActivity(new Intent(this, StartActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared initialized flag on every return to this screen, and the keyboard is
        // hidden again as in onCreate.
        MyApplication.initialized = false;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


    }


}
