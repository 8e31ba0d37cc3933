/*
 * Opens the comment author's profile page in WebViewActivity, titled with the given user name.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Comment;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;

class CommentAuthorClickListener implements View.OnClickListener {
	final PostDetailActivity activity;
	final String userName;
	final Comment comment;

	CommentAuthorClickListener(PostDetailActivity activity, String userName, Comment comment) {
		this.activity = activity;
		this.userName = userName;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		LoginUser login = SessionManager.getInstance().getLogin();
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", userName);
		// The target is the comment's user_id. The viewer's user_id is appended only when a
		// session login exists, so logged-out users get the page without it.
		String url = "http://www.api-host.example/api_3_2.php"
				+ "?module=anuser&action=userinfo&target_id=" + comment.user_id
				+ (login == null ? "" : ("&user_id=" + login.user_id));
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
