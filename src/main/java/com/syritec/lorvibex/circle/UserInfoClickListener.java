/*
 * Opens a web page with a post author's profile when the author's name or avatar is tapped. The
 * page title is the display name chosen in createItemView, the target is post.user_id, and the
 * viewer's user_id is added only when someone is logged in.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.utils.SessionManager;

class UserInfoClickListener implements View.OnClickListener {
	final CircleFragment fragment;
	final String userName;
	final Post post;

	UserInfoClickListener(CircleFragment fragment, String userName, Post post) {
		this.fragment = fragment;
		this.userName = userName;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		LoginUser login = SessionManager.getInstance().getLogin();
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("title", userName);
		String url = "http://www.postboard.example/api_3_2.php"
				+ "?module=anuser&action=userinfo&target_id=" + post.user_id
				+ (login == null ? "" : ("&user_id=" + login.user_id));
		intent.putExtra("url", url);
		fragment.startActivity(intent);
	}
}
