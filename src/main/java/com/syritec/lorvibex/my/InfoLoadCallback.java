/*
 * On success, stores the response's result as the activity's userInfo and then calls bindUserInfo
 * to show it; a failed request changes nothing.
 */
package com.syritec.lorvibex.my;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.InfoResponse;

// 获取用户信息回调
class InfoLoadCallback implements CompletionCallback{

    final InfoActivity activity;

    InfoLoadCallback(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onFailure() {
    }

    @Override
    public <T> void onSuccess(T result) {
        InfoResponse response = (InfoResponse)result;
        activity.userInfo = response.result;
        activity.bindUserInfo();
    }
}
