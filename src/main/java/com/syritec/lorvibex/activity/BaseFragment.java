/*
 * Base class for the app's support-library fragments, which share a common header and an HTTP
 * helper. onCreate reads two prompt strings and builds a PromptDialog. onCreateView then asks the
 * subclass for its root view through createContentView, looks up the optional header views in that
 * view, and finally calls initViews. sendRequest issues GET requests through one lazily created
 * HttpUtils per fragment and passes each result to a FragmentCallback. handleKeyDown returns false
 * unless a subclass overrides it.
 */
package com.syritec.lorvibex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.share.PromptDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public abstract class BaseFragment extends Fragment {

    public Circle circle;
    /**
     * Created on the first sendRequest call and reused for every later request from this fragment.
     */
    public HttpUtils http;
    private ImageView backButton;
    private TextView subtitleView;
    private ImageView menuIcon;
    /**
     * Built in onCreate, so it is null until onCreate has run.
     */
    public PromptDialog loadingDialog;

    private String loadingMessage;
    String notLoginMessage;


    private TextView messageView;
    /**
     * Shared paging flag: BaseListFragment clears it on refresh and checks it before loading more.
     */
    public boolean noMoreData = false;


    /**
     * Does nothing before onCreateView has run, or when the layout has no back_button.
     */
    public void setBackVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * Takes a string resource id; does nothing if the layout has no message_view.
     */
    public void setMessageText(int messageResId) {
        if (messageView != null) {
            messageView.setText(messageResId);
        }
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToastResId(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }


    public Circle getCircle() {
        return circle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources are read here rather than in a field initializer because they are only
        // reachable once the fragment is attached.
        loadingMessage = getResources().getString(R.string.action_wait);
        notLoginMessage = getResources().getString(R.string.prompt_not_login);
        loadingDialog = new PromptDialog(getActivity(), null, true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the subclass returns null, the header lookups and initViews are all skipped and no
        // view is shown.
        View rootView = createContentView(inflater, container, savedInstanceState);
        if (null == rootView) {
            return null;
        }

        // findViewById returns null when the layout lacks an id; these fields then stay null, and
        // the setters above skip them.
        messageView = (TextView) rootView.findViewById(R.id.message_view);

        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        if (null != backButton) {
            // The back button always starts hidden, so a subclass must call
            // setBackVisibility(View.VISIBLE) to show it.
            setBackVisibility(View.INVISIBLE);
            backButton.setOnClickListener(new FragmentFinishClickListener(this));
        }

        subtitleView = (TextView) rootView.findViewById(R.id.subtitle_view);


        menuIcon = (ImageView) rootView.findViewById(R.id.menu_icon);

        // Runs after the header lookups, so a subclass can call setMessageText or
        // setBackVisibility from initViews.
        initViews();

        return rootView;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initViews();

    /**
     * Sends a GET request to the API and hands the parsed response to the callback.
     */
    public <T> void sendRequest(String params, final Class<T> valueType, CompletionCallback callback, boolean showLoading) {

        // The client is set to an HTTP cache size of 0 and then kept for later requests.
        if (http == null) {
            http = new HttpUtils();
            http.configHttpCacheSize(0);
        }
        // params is logged under the tag "params" and appended unchanged after "?". The caller
        // must therefore pass a ready query string, such as "module=x&action=lists".
        Log.d("params", params);
        // A new FragmentCallback is built for each request and carries showLoading, the expected
        // result class and the caller's callback.
        http.send(HttpMethod.GET,
                "http://www.apiserver.example/api_3_2.php?" + params,
                new FragmentCallback(this, showLoading, valueType, callback));
    }

    /**
     * The default return of false means the key was not handled; StrategyFragment overrides this
     * to handle back presses.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


}
