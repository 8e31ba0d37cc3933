// Stand-in for the WeChat open SDK (an outside service, not served): no WeChat app on this host; requests are kept, not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** Every request handed to sendReq, in order. */
    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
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
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                sent.add(req);
                return false;
            }
        };
    }
}
