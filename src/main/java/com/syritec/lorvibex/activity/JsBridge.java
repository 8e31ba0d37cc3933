/*
 * Exposes two JavaScript-callable methods. Each one starts LoginActivity for result with request
 * code 999 when SessionManager has no login. This is the same code that LoginCallback passes to
 * the first tab's fragment.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.syritec.lorvibex.easemob.ChatActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

public class JsBridge {
    final BaseActivity activity;
    public JsBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void callAndroidMethod(String params) {
        // Only the exact string "login" has an effect, and only while logged out; any other
        // argument is ignored.
        if ("login".equals(params) && SessionManager.getInstance().getLogin() == null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 999);
        }
    }

    @JavascriptInterface
    public void sendmsg(String title, String talktoSn, String userimg, String talktoUserID) {
        if (SessionManager.getInstance().getLogin() == null){
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 999);
        }else{
            // Parameter names differ from the extra keys: talktoUserID becomes target_id, title
            // becomes userId, talktoSn becomes nick_name, and userimg becomes use_img.
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("target_id", talktoUserID);//对方ID
            intent.putExtra("userId", title);//用户ID
            intent.putExtra("nick_name", talktoSn);//对方名称
            intent.putExtra("use_img", userimg);//对方头像
            activity.startActivity(intent);
        }
    }
}
