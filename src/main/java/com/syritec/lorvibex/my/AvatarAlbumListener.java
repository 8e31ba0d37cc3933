/*
 * Click handler that sets the info activity up to pick an existing photo for the background image.
 */
package com.syritec.lorvibex.my;

import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.share.ThreeButtonDialog;

class AvatarAlbumListener implements View.OnClickListener{

    final InfoActivity activity;
    AvatarAlbumListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // AvatarUploadCallback reads this flag, so it must be cleared before the dialog opens for
        // the upload to land in backgroundPath.
        activity.editingAvatar = false;
        new ThreeButtonDialog(activity, activity, true, activity.getResources().getString(R.string.choose_photo)).show();
    }
}
