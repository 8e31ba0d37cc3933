/*
 * Opens the post author's profile page in WebViewActivity when the author area is tapped, titled
 * with the author's nick name or, if that is empty, the username.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.PostDetailInfo;
import com.syritec.lorvibex.utils.SessionManager;

class PostAuthorClickListener implements View.OnClickListener {
	final PostDetailActivity activity;
	final PostDetailInfo post;

	PostAuthorClickListener(PostDetailActivity activity, PostDetailInfo post) {
		this.activity = activity;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		LoginUser login = SessionManager.getInstance().getLogin();
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", TextUtils.isEmpty(post.nick_name) ? post.username : post.nick_name);
		// target_id names the post's author, and the viewer's user_id is appended only when a
		// login exists, so logged-out viewers get the page without it.
		String url = "http://www.api-host.example/api_3_2.php"
				+ "?module=anuser&action=userinfo&target_id=" + post.user_id
				+ (login == null ? "" : ("&user_id=" + login.user_id));
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
