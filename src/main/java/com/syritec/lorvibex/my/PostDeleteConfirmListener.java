/*
 * Dialog listener that, on confirm, passes the post held by its parent click listener to the
 * fragment's delete request.
 */
package com.syritec.lorvibex.my;

import com.syritec.lorvibex.share.MessageDialogListener;

class PostDeleteConfirmListener implements MessageDialogListener{

    final PostDeleteClickListener parent;

    PostDeleteConfirmListener(PostDeleteClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.fragment.deletePost(parent.post);
    }
}
