/*
 * Callback for the chat server login: success hands the follow-up work to LoginChatRunnable on the
 * UI thread, while an error is logged and closes the login activity.
 */
package com.syritec.lorvibex.my;

import android.util.Log;

import com.easemob.EMCallBack;

class LoginChatCallback implements EMCallBack{

    final LoginActivity activity;
    LoginChatCallback(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoginChatRunnable(this));
    }

    @Override
    public void onError(int i, String s) {
        Log.d("HXSDKHelper", "登陆聊天服务器失败！");
        activity.finish();
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
