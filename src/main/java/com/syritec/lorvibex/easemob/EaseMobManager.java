/*
 * Logs the current session into the Easemob chat server. After a successful login it moves to the
 * main thread, loads all groups and conversations, and sets the logged-in user's nick name, or the
 * username when the nick name is empty, as the chat nick name. A failure is only logged.
 */
package com.syritec.lorvibex.easemob;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;

/**
 * 环信登陆
 */
public class EaseMobManager {
    private static EaseMobManager instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized EaseMobManager getInstance() {
        if (instance == null) {
            instance = new EaseMobManager();
        }
        return instance;
    }

    public void login(Context context, String easeUser, String easePass) {
        // Built from the context's main looper, so the success work below runs on the main thread
        // whichever thread the SDK calls back on.
        final Handler handler = new Handler(context.getMainLooper());
        EMChatManager.getInstance().login(easeUser, easePass, new EMCallBack() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        LoginUser user = SessionManager.getInstance().getLogin();
                        String nickname = TextUtils.isEmpty(user.nick_name) ? user.username : user.nick_name;
                        EMChatManager.getInstance().updateCurrentUserNick(nickname);

                        Log.d("HXSDKHelper", "登陆聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                Log.d("HXSDKHelper", "登陆聊天服务器失败！");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }
}
