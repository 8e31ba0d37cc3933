// Stand-in for the Weibo SDK (an outside service, not served): no Weibo app on this host; requests are kept, not sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every request handed to sendRequest, in order. */
    public static final List<SendMessageToWeiboRequest> sent = new ArrayList<SendMessageToWeiboRequest>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                sent.add(request);
                return false;
            }
        };
    }
}
