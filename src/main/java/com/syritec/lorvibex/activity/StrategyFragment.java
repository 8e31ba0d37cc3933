/*
 * Shows the anstrategy list page in a ProgressWebView. The page is loaded with the logged-in
 * user's id when SessionManager has a login, and without one otherwise. If it was first loaded
 * without a user, it reloads with the user id the next time it becomes visible while a login
 * exists. After that, loaded blocks any further reload. Back presses step back through the WebView
 * history, and clicked links are handled by StrategyWebViewClient.
 */
package com.syritec.lorvibex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.ProgressWebView;

public class StrategyFragment extends BaseFragment {

    private ProgressWebView webView;
    /**
     * Set to true only once a URL that includes user_id has been requested.
     */
    private boolean loaded = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_strategy, container, false);

        webView = (ProgressWebView) rootView.findViewById(R.id.web_view);
        webView.setWebViewClient(new StrategyWebViewClient(this));

        LoginUser loginUser = SessionManager.getInstance().getLogin();
        if (loginUser != null) {
            loaded = true;
            webView.loadUrl("http://www.apiserver.example/api_3_2.php?module=anstrategy&action=lists&user_id=" + loginUser.user_id);
        } else {
            webView.loadUrl("http://www.apiserver.example/api_3_2.php?module=anstrategy&action=lists");
        }

        return rootView;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back is consumed only while the WebView has history to go back to; otherwise the
        // BaseFragment default of false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isHandled = true;
        } else {
            isHandled = super.handleKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public void initViews() {
        // Called from BaseFragment.onCreateView after createContentView, when message_view has
        // already been looked up.
        setMessageText(R.string.fragment_strategy);
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the fragment's view; createContentView builds a new
        // one if the view is created again.
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers visibility hints that arrive before createContentView has created
        // the WebView.
        if (isVisibleToUser && !loaded && webView != null) {
            LoginUser loginUser = SessionManager.getInstance().getLogin();
            if (loginUser != null) {
                loaded = true;
                webView.loadUrl("http://www.apiserver.example/api_3_2.php?module=anstrategy&action=lists&user_id=" + loginUser.user_id);
            }
        }
    }
}
