/*
 * Builds the userInfo_save query from the logged-in user's id and the edit screen's current field
 * values. It sends the query through the activity's request with progress shown, and
 * InfoSaveCallback handles the reply.
 */
package com.syritec.lorvibex.my;

import android.view.View;

import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.utils.SessionManager;

import java.net.URLEncoder;

// 保存
class InfoSaveListener implements View.OnClickListener{

    final InfoActivity activity;
    InfoSaveListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "module=user&action=userInfo_save&user_id=" + SessionManager.getInstance().getLogin().user_id;
        // Free-text fields are URL-encoded so spaces, ampersands or non-ASCII text can't break the
        // query; sex is a fixed code set by InfoGenderListener and goes in unencoded.
        url += "&nick_name=" + URLEncoder.encode(activity.nickEdit.getText().toString());
        url += "&sex=" + activity.sex;
        url += "&area=" + URLEncoder.encode(activity.areaView.getText().toString());
        url += "&signature=" + URLEncoder.encode(activity.signatureEdit.getText().toString());
        url += "&info=" + URLEncoder.encode(activity.infoEdit.getText().toString());

        activity.request(url, Base.class, new InfoSaveCallback(this), true);
    }
}
