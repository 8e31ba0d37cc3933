/*
 * Hosts three swipeable tabs, MessageListFragment, FriendListFragment and CircleListFragment.
 * TabPagerAdapter pairs a TabHost's row of indicators with a CustomViewPager and keeps the two in
 * step. createContentView builds the indicators, adds the tabs in order and restores the selected
 * tab from saved state. onSaveInstanceState stores the selected tab under "tab_index". Activity
 * results and visibility hints that reach this fragment are passed on to the fragment behind the
 * current tab.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.list.CircleListFragment;
import com.syritec.lorvibex.list.FriendListFragment;
import com.syritec.lorvibex.list.MessageListFragment;
import com.syritec.lorvibex.view.CustomViewPager;

public class MainTabFragment extends BaseFragment {

    private Context context = null;
    private TabHost tabHost = null;
    protected TabWidget tabWidget = null;
    protected CustomViewPager viewPager = null;

    private TabPagerAdapter tabAdapter = null;

    /**
     * The tab id selects the label text and the left, middle or right box background. An unknown
     * id keeps the layout's defaults. Only the first tab hides its background view.
     */
    private View createTabIndicator(LayoutInflater inflater, String tabId) {
        View indicatorView = inflater.inflate(R.layout.listitem_tabindicator, null);

        TextView label = (TextView) indicatorView.findViewById(R.id.label);
        View background = indicatorView.findViewById(R.id.background);

        if (tabId.equals("tab_newest")) {
            label.setText(R.string.label_tab_newest);
            indicatorView.setBackgroundResource(R.drawable.box_tab_left);
            background.setVisibility(View.GONE);

        } else if (tabId.equals("tab_friend")) {
            label.setText(R.string.label_tab_friend);
            indicatorView.setBackgroundResource(R.drawable.box_tab_middle);

        } else if (tabId.equals("tab_circle")) {
            label.setText(R.string.label_tab_circle);
            indicatorView.setBackgroundResource(R.drawable.box_tab_right);

        }

        return indicatorView;
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab, container, false);

        context = getActivity();

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        // A TabHost obtained through findViewById needs setup() before any tab is added.
        tabHost.setup();
        tabHost.setHorizontalScrollBarEnabled(false);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);

        // A limit of 4 is more than the three tabs, so the pager keeps every tab page alive once
        // it has been created.
        viewPager.setOffscreenPageLimit(4);

        LayoutInflater tabInflater = LayoutInflater.from(context);
        // Constructing the adapter attaches it to the pager and registers the tab and page
        // listeners, so it must exist before addTab is called.
        tabAdapter = new TabPagerAdapter(this, getActivity(), tabHost, viewPager);

        // The order of the addTab calls fixes the positions: 0 for tab_newest (messages), 1 for
        // tab_friend and 2 for tab_circle. selectTab and the saved "tab_index" both use these
        // positions, and these ids must match the strings checked in createTabIndicator.
        String idArray[] = new String[]{"tab_newest", "tab_friend", "tab_circle"};

        // add tab
        tabAdapter.addTab(tabHost.newTabSpec(idArray[0]).setIndicator(
                createTabIndicator(tabInflater, idArray[0])), MessageListFragment.class, null);

        tabAdapter.addTab(tabHost.newTabSpec(idArray[1]).setIndicator(
                createTabIndicator(tabInflater, idArray[1])), FriendListFragment.class, null);

        tabAdapter.addTab(tabHost.newTabSpec(idArray[2]).setIndicator(
                createTabIndicator(tabInflater, idArray[2])), CircleListFragment.class, null);

        tabWidget = (TabWidget) rootView.findViewById(android.R.id.tabs);

        //restore tabHost, set selected state
        if (savedInstanceState != null) {
            // The saved tab is restored only after the tabs exist, because setCurrentTab needs a
            // valid index.
            tabHost.setCurrentTab(savedInstanceState.getInt("tab_index"));    //set the tab as per the saved state
        }
        return rootView;
    }

    @Override
    public void initViews() {

    }

    /**
     * Changing the current tab also moves the pager through TabPagerAdapter.onTabChanged. For tab
     * 0, that tab's fragment also receives onActivityResult with request code 999, RESULT_OK and
     * no data.
     */
    public void selectTab(int i) {
        if (tabHost != null) {
            tabHost.setCurrentTab(i);
            if (i == 0 && tabAdapter != null) {
                tabAdapter.getItem(0).onActivityResult(999, Activity.RESULT_OK, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This uses tabAdapter and tabHost without checks, so it relies on createContentView
        // having run. The result goes only to the fragment of the current tab.
        tabAdapter.getItem(tabHost.getCurrentTab()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index saved here is the one that createContentView reads back.
        outState.putInt("tab_index", tabHost.getCurrentTab());    //save the tab selected
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible is forwarded, and only to the current tab's fragment; a false hint
        // is not passed on.
        if (isVisibleToUser && tabHost != null) {
            tabAdapter.getItem(tabHost.getCurrentTab()).setUserVisibleHint(true);
        }
    }
}
