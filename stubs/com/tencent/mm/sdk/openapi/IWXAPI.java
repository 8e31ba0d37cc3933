// Stand-in for the WeChat open SDK (an outside service, not served): the API object.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
