/*
 * Runs on the UI thread after the chat login succeeds. It loads all groups and conversations, sets
 * the chat nickname from the session's login user and then closes the login activity.
 */
package com.syritec.lorvibex.my;

import android.text.TextUtils;
import android.util.Log;

import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class LoginChatRunnable implements Runnable {

    final LoginChatCallback callback;

    LoginChatRunnable(LoginChatCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();

        LoginUser user = SessionManager.getInstance().getLogin();
        // Uses the username when nick_name is null or empty.
        String nickname = TextUtils.isEmpty(user.nick_name) ? user.username : user.nick_name;
        EMChatManager.getInstance().updateCurrentUserNick(nickname);

        Log.d("HXSDKHelper", "登陆聊天服务器成功！");
        callback.activity.finish();
    }
}
