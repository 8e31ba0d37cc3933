/*
 * Detail screen for one expert, chosen by the expertId extra. It has four header tabs (info, card,
 * case, appraisal) whose fragments fill R.id.container, plus a favorite toggle in the action bar.
 * initTabs shows the info fragment at start. A tab click sets currentTab, recolors the headers
 * through highlightTab and swaps the fragment through showTab, which builds each tab's fragment
 * once and caches it by index. This class never sets favorited itself; the favorite click only
 * reads it to pick add or remove, and updateFavoriteIcon redraws the icon from it.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.CollectTask;
import com.lorvibex.study.api.task.CancelTask;
import com.lorvibex.study.api.task.CancelListener;
import com.lorvibex.study.api.task.CollectListener;
import com.lorvibex.study.api.task.DetailCallback;
import com.lorvibex.study.api.task.LoadStateTask;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.base_detail_activity)
public class BaseDetailActivity extends BaseActivity2 {

    @Inject
    private StudyApplication application;

    @InjectView(R.id.info_layout)
    private RelativeLayout infoLayout;

    @InjectView(R.id.mingpian_layout)
    private RelativeLayout cardLayout;

    @InjectView(R.id.case_layout)
    private RelativeLayout caseLayout;

    @InjectView(R.id.pingjia_layout)
    private RelativeLayout appraiseLayout;

    /**
     * The header layout currently highlighted. It starts as infoLayout so the first highlightTab
     * call has a view to dim.
     */
    private View currentView;

    /**
     * Cache from tab index (0 to 3) to its fragment, filled lazily so revisiting a tab reuses the
     * same instance.
     */
    private HashMap<Integer, Fragment> fragments;

    /**
     * Defaults to 0, which is why initTabs stores the info fragment under key 0.
     */
    private int currentTab;

    /**
     * Package-private and false until something outside this class sets it, so a fresh screen
     * treats the expert as not favorited.
     */
    boolean favorited;

    @InjectExtra("expertId")
    private String expertId;

    /**
     * The callback objects are built at field initialization with this activity, before onCreate
     * runs.
     */
    CollectListener favoriteCallback = new FavoriteListener(this);

    CancelListener cancelFavoriteCallback = new CancelFavoriteListener(this);

    DetailCallback loadCallback = new LoadDetailCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("达人");
        bindClicks();
        initTabs();
        // Only logged-in users start the state load; for anyone else favorited stays false.
        if (application.isLoggedIn(this)) {
            new LoadStateTask(this, expertId, "", 1, loadCallback).execute();
        }
    }

    public static Intent createIntent(Context context, String expertId) {
        Intent intent = new Intent(context, BaseDetailActivity.class);
        intent.putExtra("expertId", expertId);
        return intent;
    }

    private void setupActionBar(String title) {
        // The right-hand action is the favorite icon. updateFavoriteIcon later finds it by
        // actionbar_next_step, the same id onClick handles.
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), title, getResources().getDrawable(R.drawable.shoucang));
    }

    private void bindClicks() {
        caseLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
    }

    private void initTabs() {
        // Must run before any tab click, because showTab reads the fragments map created here.
        currentView = infoLayout;
        ExpertInfoFragment fragment = ExpertInfoFragment.newInstance(expertId);
        fragments = new HashMap<Integer, Fragment>();
        fragments.put(currentTab, fragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn :
                finish();
                break;
            case R.id.actionbar_next_step:
                // A missing or empty token sends the user to LoginActivity instead of calling the
                // server. Otherwise the current favorited value picks CollectTask to add or
                // CancelTask to remove.
                String userToken = application.getUserInfo(this).getToken();
                if (userToken == null || "".equals(userToken)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!favorited) {
                        new CollectTask(this, expertId, userToken, 1, favoriteCallback).execute();
                    } else {
                        new CancelTask(this, expertId, userToken, 1, cancelFavoriteCallback).execute();
                    }
                }
                break;
            case R.id.info_layout :
                currentTab = 0;
                highlightTab(v);
                showTab();
                break;
            case R.id.mingpian_layout :
                currentTab = 1;
                highlightTab(v);
                showTab();
                break;
            case R.id.case_layout :
                currentTab = 2;
                highlightTab(v);
                showTab();
                break;
            case R.id.pingjia_layout :
                currentTab = 3;
                highlightTab(v);
                showTab();
                break;
        }
    }

    /**
     * Public way to jump back to the info tab. From the case tab it dims the case header,
     * highlights info and shows the fragment cached under 0.
     */
    public void selectInfoTab() {
        currentTab = 0;
        highlightTab(infoLayout);
        showTab();
    }

    /**
     * Example: the first click on the case tab sets currentTab to 2, misses the cache, builds an
     * ExpertCaseFragment and stores it under 2; a later click finds it. currentTab is only ever
     * set to 0 to 3 here, so the switch always produces a fragment.
     */
    private void showTab() {
        Fragment fragment = fragments.get(currentTab);
        if (fragment == null) {
            switch (currentTab) {
                case 0 :
                    fragment = ExpertInfoFragment.newInstance(expertId);
                    break;
                case 1 :
                    fragment = ExpertCardFragment.newInstance(expertId);
                    break;
                case 2 :
                    fragment = ExpertCaseFragment.newInstance(expertId);
                    break;
                case 3 :
                    fragment = ExpertAppraiseFragment.newInstance(expertId);
                    break;
            }
            fragments.put(currentTab, fragment);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Every header layout must contain children with ids text and img. The previous header is
     * dimmed before the new one is lit, so clicking the already-selected tab still ends
     * highlighted.
     */
    private void highlightTab(View view) {
        Resources resources = getResources();

        TextView currentText = (TextView) currentView.findViewById(R.id.text);
        currentText.setTextColor(resources.getColor(R.color.gray_tip));
        View currentImg = currentView.findViewById(R.id.img);
        currentImg.setVisibility(View.GONE);

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setTextColor(resources.getColor(R.color.orange_normal));
        View img = view.findViewById(R.id.img);
        img.setVisibility(View.VISIBLE);

        currentView = view;
    }

    public void updateFavoriteIcon() {
        // Relies on the custom action bar view holding an ImageView with id actionbar_next_step;
        // the cast fails otherwise.
        ImageView favoriteBtn = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
        if (favorited) {
            favoriteBtn.setImageResource(R.drawable.yishoucang);
        } else {
            favoriteBtn.setImageResource(R.drawable.shoucang);
        }
    }

    public void setActionTitle(String title) {
        // Public so other code can replace the title set in onCreate; the actionbar_title_layout
        // view must be a TextView.
        TextView viewById = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
        viewById.setText(title);
    }
}
