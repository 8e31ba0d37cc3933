/*
 * Opens a post author's profile in WebViewActivity when the author's name or avatar is tapped. The
 * page title is the display name captured when the row was bound. The address carries the author's
 * user_id as target_id, and adds the viewer's user_id only while someone is signed in. The session
 * is read at click time, so signing in after the row was bound still adds user_id.
 */
package com.syritec.lorvibex.list;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.utils.SessionManager;

class PostAuthorClickListener implements View.OnClickListener
{
    final MessageListFragment owner;
    final String userName;
    final Post postItem;

    PostAuthorClickListener(MessageListFragment owner, String name, Post item)
    {
        super();
        this.owner = owner;
        this.userName = name;
        this.postItem = item;
    }

    @Override
    public void onClick(View v)
    {
        LoginUser user = SessionManager.getInstance().getLogin();
        Intent intent = new Intent(owner.getActivity(), WebViewActivity.class);
        intent.putExtra("title", userName);
        intent.putExtra("url",
                "http://www.service.example/api_3_2.php?module=anuser&action=userinfo&target_id=" + postItem.user_id
                        + (user == null ? "" : ("&user_id=" + user.user_id)));
        owner.startActivity(intent);
    }
}
