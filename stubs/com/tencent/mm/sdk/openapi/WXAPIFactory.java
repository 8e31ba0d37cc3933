// Stand-in for the WeChat open SDK (an outside service, not served): WeChat counts as installed when the device has its package (none on this host); requests are kept, not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** Every request handed to sendReq, in order. */
    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                sent.add(req);
                return false;
            }
        };
    }
}
