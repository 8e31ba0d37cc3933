// Stand-in for the Weibo SDK (an outside service, not served): Weibo counts as installed when the device has its package (none on this host), its supported API being that package's version code; requests are kept, not sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every request handed to sendRequest, in order. */
    public static final List<BaseRequest> sent = new ArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            private PackageInfo weibo() {
                try {
                    return context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return weibo() != null;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return weibo() != null;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return weibo() == null ? 0 : weibo().versionCode;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                sent.add(request);
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                sent.add(request);
                return false;
            }
        };
    }
}
