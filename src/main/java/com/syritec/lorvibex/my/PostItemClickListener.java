/*
 * Opens the poster's profile page in WebViewActivity when a post's avatar or nickname is tapped,
 * using the displayed name as the title.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.utils.SessionManager;

class PostItemClickListener implements View.OnClickListener{

    final PostListFragment fragment;
    final String nickname;
    final Post post;

    PostItemClickListener(PostListFragment fragment, String nickname, Post post) {
        this.fragment = fragment;
        this.nickname = nickname;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        LoginUser user = SessionManager.getInstance().getLogin();
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("title", nickname);
        // target_id is the post's author; the viewer's user_id is appended only when a login user
        // exists, so a tap without a login still opens the page.
        intent.putExtra("url", "http://www.app-server.example/api_3_2.php?module=anuser&action=userinfo&target_id=" +
                post.user_id + (user == null ? "" : ("&user_id=" + user.user_id)));
        fragment.startActivity(intent);
    }
}
