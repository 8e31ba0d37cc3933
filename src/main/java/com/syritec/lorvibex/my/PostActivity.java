/*
 * Shows the user's posts in a TabHost paired with a CustomViewPager through TabPagerAdapter. Only
 * one tab is added, with PostListFragment as its page, and the tab strip is hidden. The current
 * tab index and the session's login user go into the saved state and are restored in onCreate, so
 * a recreated activity puts the login user back into SessionManager.
 */
package com.syritec.lorvibex.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.CustomViewPager;

public class PostActivity extends FragmentActivity{

    private Context context = null;
    private TabHost tabHost = null;
    protected TabWidget tabWidget = null;
    protected CustomViewPager viewPager = null;
    private TabPagerAdapter tabPagerAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        context = this;

        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
        // The TabHost is found by id rather than supplied by a TabActivity, so setup() must run
        // before any tab is added.
        tabHost.setup();
        tabHost.setHorizontalScrollBarEnabled(false);

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // Keeps up to four pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(4);

        LayoutInflater inflater = LayoutInflater.from(context);
        tabPagerAdapter = new TabPagerAdapter(this, this, tabHost, viewPager);
        tabPagerAdapter.addTab(tabHost.newTabSpec("tab_hot").setIndicator(createTabView(inflater, "tab_hot")),
                PostListFragment.class, null);

        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        tabWidget.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            // Restores the selected tab and sets the saved login user back into SessionManager for
            // the fragments that read user_id from it.
            tabHost.setCurrentTab(savedInstanceState.getInt("tab_index"));
            LoginUser login = (LoginUser) savedInstanceState.getSerializable("login");
            SessionManager.getInstance().setLogin(login);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("tab_index", tabHost.getCurrentTab());
        outState.putSerializable("login", SessionManager.getInstance().getLogin());
        super.onSaveInstanceState(outState);
    }
    /**
     * Builds a tab indicator; only the "tab_hot" tag gets a title and background, and any other
     * tag returns the bare layout.
     */
    private View createTabView(LayoutInflater inflater, String tag) {
        View result = inflater.inflate(R.layout.tab_indicator, null);
        TextView textView = (TextView) result.findViewById(R.id.text);
        if (tag.equals("tab_hot")) {
            textView.setText(R.string.title_hot);
            result.setBackgroundResource(R.drawable.guide_tab_first_bg);
        }

        return result;
    }
}
