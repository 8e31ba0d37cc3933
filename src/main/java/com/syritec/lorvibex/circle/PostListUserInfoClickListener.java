/*
 * Opens a post author's profile page in WebViewActivity from the post list, titled with the nick
 * name the list row passed in.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.utils.SessionManager;

class PostListUserInfoClickListener implements View.OnClickListener {

	final PostListFragment fragment;
	
	final String nickName;
	
	final Post post;
	
	PostListUserInfoClickListener(PostListFragment fragment, String nickName, Post post) {
		this.fragment = fragment;
		this.nickName = nickName;
		this.post = post;
	}
	
	@Override
	public void onClick(View v) {
		LoginUser user = SessionManager.getInstance().getLogin();
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("title", nickName);
		// target_id always names the post's author, and the viewer's user_id is added only when
		// someone is logged in.
		intent.putExtra("url", "http://www.api-server.example/api_3_2.php?module=anuser&action=userinfo&target_id="
				+ post.user_id + (user == null ? "" : ("&user_id=" + user.user_id)));
		fragment.startActivity(intent);
	}
}
