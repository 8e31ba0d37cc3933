package com.syritec.lorvibex.my;

import com.syritec.lorvibex.share.MessageDialogListener;

class PostDeleteConfirmListener implements MessageDialogListener{

    final PostDeleteClickListener parent;

    PostDeleteConfirmListener(PostDeleteClickListener parent1){
        parent = parent1;
    }

    @Override
    public void onConfirm() {
        parent.fragment.deletePost(parent.post);
    }
}
