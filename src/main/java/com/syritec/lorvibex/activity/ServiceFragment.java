/*
 * Builds the service screen and routes the clicks of seven entries to one handler. Three of those
 * entries open WebViewActivity with a service page URL and a content_type code. When a user is
 * logged in, a user_id query parameter is appended to the URL. Clicks on the other four entries
 * reach the default branch and do nothing.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_service, container, false);
        view.findViewById(R.id.rl_qualification).setOnClickListener(this);
        view.findViewById(R.id.rl_mechanism).setOnClickListener(this);
        view.findViewById(R.id.rl_file_recognition).setOnClickListener(this);
        view.findViewById(R.id.rl_insurance).setOnClickListener(this);
        view.findViewById(R.id.rl_apply_query).setOnClickListener(this);
        view.findViewById(R.id.rl_more).setOnClickListener(this);
        view.findViewById(R.id.rl_tuwen).setOnClickListener(this);
        return view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View view) {
        // The login is read once per click; when it is null, the URL is sent without a user_id
        // parameter.
        LoginUser login = SessionManager.getInstance().getLogin();
        String url;
        switch (view.getId()) {
            // The three handled entries differ in content_type: 1 for apply query, 6 for mechanism
            // and 4 for insurance.
            case R.id.rl_apply_query : {
                url = "http://www.app-api.example/api_3_2.php?module=anservice&action=search";
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Only this entry sets a title, taken from the qualification string; the other two
                // entries pass none.
                intent.putExtra("title", getResources().getString(R.string.qualification));
                intent.putExtra("content_type", 1);
                intent.putExtra("url", url + (login == null ? "" : ("&user_id=" + SessionManager.getInstance().getLogin().user_id)));
                startActivity(intent);
                break;
            }
            case R.id.rl_mechanism : {
                url = "http://www.app-api.example/api_3_2.php?module=anuni&action=index";
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("content_type", 6);
                intent.putExtra("url", url + (login == null ? "" : ("&user_id=" + SessionManager.getInstance().getLogin().user_id)));
                startActivity(intent);
                break;
            }
            case R.id.rl_insurance : {
                url = "http://www.app-api.example/api_3_2.php?module=anguwen&action=counselors";
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("content_type", 4);
                intent.putExtra("url", url + (login == null ? "" : ("&user_id=" + SessionManager.getInstance().getLogin().user_id)));
                startActivity(intent);
                break;
            }
            // Taps on rl_qualification, rl_file_recognition, rl_more and rl_tuwen end here and
            // have no effect.
            default:
                break;
        }
    }
}
