/*
 * On a successful login, stores the user in SessionManager and replays request 999 with RESULT_OK
 * to the first main tab's fragment. It then posts the activity's registrationId as the device id
 * for the user without waiting for a reply, and logs in through EaseMobManager with the returned
 * credentials. Failures are ignored.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.LoginResponse;
import com.syritec.lorvibex.easemob.EaseMobManager;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.http.client.HttpRequest;

class LoginCallback implements CompletionCallback {
    final TSMainActivity activity;

    LoginCallback(TSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T result) {
        LoginResponse response = (LoginResponse)result;
        SessionManager.getInstance().setLogin(response.result);
        // getItem returns the cached fragment while its weak reference holds; if that fragment has
        // been collected, a new instance is built and receives the result instead.
        activity.pagerAdapter.getItem(0).onActivityResult(999, Activity.RESULT_OK, null);
        //绑定设备
        String url = "http://www.app-api.example/api_3_2.php?module=user&action=bindapp&device_id="
                + activity.registrationId + "&user_id=" + response.result.user_id;
        activity.httpUtils.send(HttpRequest.HttpMethod.POST, url, null);
        //登录环信
        EaseMobManager.getInstance().login(activity, response.result.ease_user,response.result.ease_pass);
    }

    @Override
    public <T> void onFailure() {

    }
}
