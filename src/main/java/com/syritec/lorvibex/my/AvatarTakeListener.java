/*
 * Click handler that sets the info activity up to take a new photo for the avatar.
 */
package com.syritec.lorvibex.my;

import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.share.ThreeButtonDialog;

class AvatarTakeListener implements View.OnClickListener{

    final InfoActivity activity;
    AvatarTakeListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // AvatarUploadCallback reads this flag, so it must be set before the dialog opens for the
        // upload to land in avatarPath.
        activity.editingAvatar = true;
        new ThreeButtonDialog(activity, activity, true, activity.getResources().getString(R.string.take_photo)).show();
    }
}
