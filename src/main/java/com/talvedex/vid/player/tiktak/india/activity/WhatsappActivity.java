/*
 * Screen with two tabs, Status and Saved, backed by StatusFragment and HistoryFragment inside a
 * ViewPager, plus an optional banner chosen from static Splash_Screen settings. onCreate inflates
 * the layout and looks up the back button, tab strip and pager before calling setupTabs, which
 * needs all three assigned. setupBanner then reads adsEnabled and the configured ad type, and each
 * matching branch adds its own view into banner_container.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.f.c.a0;
import c.f.c.h0;
import c.f.c.o1.c_2;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.tiktak.india.fragment.HistoryFragment;
import com.talvedex.vid.player.tiktak.india.fragment.StatusFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Assigned only in the "both" branch; it stays null when that branch is not taken.
     */
    h0 banner;


    /*
     * Add Banner Method
     */
    private void setupBanner() {
        // When ads are disabled, nothing is added. An ad type other than "facebook", "", "admob"
        // or "both" also adds no view.
        if (Splash_Screen.adsEnabled) {
            // An empty ad type falls back to the Facebook banner, which uses the 50 dp height
            // size.
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                // The AdMob view needs its size and unit id set before loadAd is called. The unit
                // id comes from the config's banner key.
                AdView adView = new AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")

            ) {
                a0 bannerSize = a0.d;
                final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                // Create a new banner
                banner = c.f.c.g0.a(this, bannerSize);

                // Add it to the ad container
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );

                // If banner is non-null, it is inserted at index 0 of the container with full
                // width and wrapped height; otherwise a long toast is shown instead.
                if (banner != null) {
                    adContainer.addView(banner, 0, params);
                    banner.setBannerListener(new c.f.c.r1.a_2() {
                        @Override
                        public void e() {
                        }

                        @Override
                        public void f() {
                            // Only f changes anything, making the container visible; e and b are
                            // left empty.
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void b(c_2 error) {
                        }

                    });
                    c.f.c.g0.e(banner);
                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


     /* Tab Layout Setup */

    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Indices 0 and 1 depend on setupViewPager registering exactly two pages.
        // setupWithViewPager makes one tab per page, so with fewer pages getTabAt returns null and
        // this line throws.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
        // The on-screen back arrow behaves the same as the system back key.
        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; other pages are
        // held at STARTED.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The order of these calls sets the tab order, Status at 0 and Saved at 1, which must
        // match the icons assigned in setupTabs.
        adapter.addFragment(new StatusFragment(), "Status");
        adapter.addFragment(new HistoryFragment(), "Saved");
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps the neighbouring page built, so with two pages both stay alive.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Fragments and titles are parallel lists that share an index. addFragment is their only
     * writer, so both lists always have the same size.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is expected to be below getCount; anything else throws from the list.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        backButton = (ImageView) findViewById(R.id.imBack);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The tabs are built before the banner is requested.
        setupTabs();
        setupBanner();
    }

}
