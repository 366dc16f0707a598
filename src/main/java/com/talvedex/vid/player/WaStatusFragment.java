/*
 * Hosts two tabs, a status page and a saved page, in a ViewPager whose FragmentPagerAdapter uses
 * the child fragment manager. onCreateView inflates the layout, applies the screen setup, finds
 * the views and calls setupTabs, which builds the adapter, links the TabLayout and then sets the
 * tab icons.
 */
package com.talvedex.vid.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;

import com.talvedex.vid.player.util.AppUtils;
import com.talvedex.vid.player.tiktak.india.fragment.HistoryFragment;
import com.talvedex.vid.player.tiktak.india.fragment.StatusFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WaStatusFragment extends Fragment implements Player.EventListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    View rootView;

    private void setupTabs() {
        setupPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs at indexes 0 and 1 exist only after setupWithViewPager has built them from the
        // adapter's two pages, and that call recreates the tabs, so icons must be set after it.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
    }

    private void setupPagerAdapter(ViewPager pager) {
        // With this behavior only the visible page reaches RESUMED; the other page stays at
        // STARTED.
        StatusPagerAdapter adapter = new StatusPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new StatusFragment(), "Status");
        adapter.addFragment(new HistoryFragment(), "Saved");

        pager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive while either is showing.
        pager.setOffscreenPageLimit(1);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wastatus_fragment, container, false);
        AppUtils.setupStatusScreen(getActivity());

        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        setupTabs();

        return rootView;
    }

    /**
     * fragments and titles are parallel lists kept aligned by index through addFragment. Pages
     * must be added before the adapter is set, since nothing here notifies the pager of changes.
     */
    static class StatusPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        StatusPagerAdapter(FragmentManager manager, int behaviour) {
            super(manager, behaviour);
        }


        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; FragmentPagerAdapter calls this only when no fragment
            // exists yet for that position.
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }


    }

}
