// Stand-in for the Weibo SDK (an outside service, not served): the API object.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
