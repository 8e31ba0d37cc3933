/*
 * Main assessment screen with a slide-out menu that switches the main_fragment container between
 * AssessScopeFragment (tab "assess") and AssessRecordFragment (tab "school"). The menu also opens
 * web pages for the user's CV and the help center, and its last entry returns to HomeActivity.
 * currentTab remembers the active tab so that tapping it again does not rebuild its fragment, and
 * it survives recreation through onSaveInstanceState and onCreate. The header, the menu button and
 * the back key close or toggle the menu. setTitleText lets other code change the header text.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.view.SlideMenu;

public class AssessMainActivity extends FragmentActivity implements View.OnClickListener {

    private TextView titleView;
    private SlideMenu slideMenu;

    private ImageView myInfoButton, backButton;
    private ImageView scopeButton, schoolButton, helpButton;

    /**
     * Holds "assess", "school" or "help"; "help" is set without changing the fragment, so it can
     * differ from what is on screen.
     */
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_main);

        initViews();

        // Only a fresh start adds the first fragment, because on recreation the FragmentManager
        // restores the previous one itself and a replace here would swap it for a new instance.
        if (savedInstanceState == null) {
            currentTab = "assess";
            switchFragment(new AssessScopeFragment());
        } else {
            // getString returns null if the key was never saved.
            currentTab = savedInstanceState.getString("currentTab");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTab", currentTab);
    }

    private void initViews() {
        findViewById(R.id.rl_header).setOnClickListener(this);
        findViewById(R.id.btn_open_menu).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);

        slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
        slideMenu.attachActivity(this);

        myInfoButton = (ImageView) findViewById(R.id.iv_myinfo);
        myInfoButton.setOnClickListener(this);

        scopeButton = (ImageView) findViewById(R.id.iv_assess_scope);
        scopeButton.setOnClickListener(this);

        schoolButton = (ImageView) findViewById(R.id.iv_school);
        schoolButton.setOnClickListener(this);

        helpButton = (ImageView) findViewById(R.id.iv_help_center);
        helpButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.iv_back_first);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.rl_header: {
                // A header tap only closes an open menu and never opens it.
                if (!slideMenu.isMenuClosed()) {
                    slideMenu.closeMenu();
                }
                break;
            }

            case R.id.btn_open_menu: {
                if (slideMenu.isMenuClosed()) {
                    slideMenu.openMenu();
                } else {
                    slideMenu.closeMenu();
                }
                break;
            }

            case R.id.iv_phone: {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            }

            // 我的简历
            case R.id.iv_myinfo: {
                // The CV page URL carries the stored user id as a query parameter, read from
                // AppUserInfo on each tap.
                intent = WebActivity.newIntent(this, "http://www.study-portal.example/app2/index.php?module=assessment&action=my_cv&user_id=" + AppUserInfo.load(this).getUserId(), 1);
                startActivity(intent);
                break;
            }

            case R.id.iv_school: {
                // Replaces the fragment only when another tab is active. Example: after the help
                // entry sets currentTab to "help", tapping this entry builds a new
                // AssessRecordFragment even if one is already shown.
                if (!currentTab.equals("school")) {
                    switchFragment(new AssessRecordFragment());
                    currentTab = "school";
                }
                // The menu closes either way, including when the tab was already active.
                slideMenu.closeMenu();

                break;
            }

            case R.id.iv_assess_scope: {
                if (!currentTab.equals("assess")) {
                    switchFragment(new AssessScopeFragment());
                    currentTab = "assess";
                }
                slideMenu.closeMenu();

                break;
            }

            // 帮助中心
            case R.id.iv_help_center: {
                slideMenu.closeMenu();

                // Marks the tab before leaving for the web page; the fragment in main_fragment
                // stays as it was.
                currentTab = "help";
                intent = WebActivity.newIntent(this, "http://www.study-portal.example/app2/index.php?module=help&action=index&user_id=" + AppUserInfo.load(this).getUserId());
                startActivity(intent);

                break;
            }

            case R.id.iv_back_first: {
                intent = new Intent(this, HomeActivity.class);
                startActivity(intent);

                // finish() only schedules the close, so the closeMenu call below still runs.
                finish();
                slideMenu.closeMenu();

                break;
            }
        }
    }

    private void switchFragment(Fragment fragment) {
        // replace removes whatever fragment sits in main_fragment, and commit is asynchronous, so
        // the swap takes effect on a later pass of the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen only when the menu is closed and otherwise just closes the
        // menu. super.onKeyDown is never called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slideMenu.isMenuClosed()) {
                finish();
            } else {
                slideMenu.closeMenu();
            }
        }

        // Returns false for every key, so no key is reported as consumed.
        return false;
    }

    /**
     * 设置标题
     * @param title:标题栏文字
     */
    public void setTitleText(String title) {
        // titleView is assigned in initViews, so this works only after onCreate has run.
        titleView.setText(title);
    }

}
