// Stand-in for the Weibo SDK (an outside service, not served): Weibo counts as installed when the device has its package (none on this host); requests are kept, not sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every request handed to sendRequest, in order. */
    public static final List<SendMessageToWeiboRequest> sent = new ArrayList<SendMessageToWeiboRequest>();

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                sent.add(request);
                return false;
            }
        };
    }
}
