/*
 * Receives push broadcasts and acts on the integer "action" extra. A payload action turns the
 * bytes into a text notification that opens HomeActivity. A client id action stores the id and,
 * when a user id is known, starts a RegisterTask built with this receiver. RoboGuice injects the
 * application and ServerModule fields before handleReceive runs.
 */
package com.lorvibex.study.push.gtui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.inject.Inject;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.view.PushNotifier;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * 个推消息广播接收
 */
public class PushMessageReceiver extends RoboBroadcastReceiver {
    @Inject
    StudyApplication application;
    @Inject
    ServerModule mStub;
    String clientId;
    String userId ;
    Context context;


    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Kept in a field because the client id branch reads it when asking the application for
        // user info.
        this.context=context;
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Intent pushIntent = new Intent();
                    pushIntent.setClass(context.getApplicationContext(), HomeActivity.class);
                    // A receiver context has no activity task, so the launch intent needs
                    // NEW_TASK.
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pushIntent.putExtra("activity", 1);
                    PushNotifier.getInstance(context).showNotification(data, pushIntent);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                clientId = bundle.getString("clientid");
                userId =application.getUserInfo(this.context).getUserId();
                // Registration is skipped when the user id is null or empty, but the client id is
                // still kept in its field.
                if (null != userId&&!"".equals(userId)) {
                    RegisterTask task=   new RegisterTask(this);
                    task.execute();
                }
                break;

        }
    }



}
