/*
 * Click handler on a post row's corner icon. It asks for confirmation in a MessageDialog, and
 * confirming reaches PostListFragment.deletePost for this post through PostDeleteConfirmListener.
 */
package com.syritec.lorvibex.my;

import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.share.MessageDialog;

class PostDeleteClickListener implements View.OnClickListener{

    final PostListFragment fragment;
    final Post post;

    PostDeleteClickListener(PostListFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        new MessageDialog(fragment.getActivity(), new PostDeleteConfirmListener(this), true, fragment.getResources().getString(R.string.post_delete_confirm)).show();

    }
}
