/*
 * After the server accepts a post deletion, shows its message, removes that post from the
 * fragment's items and refreshes the adapter; a failure leaves the list unchanged.
 */
package com.syritec.lorvibex.my;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.Post;

class PostDeleteCallback implements CompletionCallback{

    final PostListFragment fragment;
    final Post item;

    PostDeleteCallback(PostListFragment fragment, Post item){
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        fragment.showToast(base.errorMsg);
        fragment.items.remove(item);
        fragment.adapter.notifyDataSetChanged();
    }
}
