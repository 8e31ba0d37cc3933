// Stand-in for the Weibo SDK (an outside service, not served): the answer of the Weibo app.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
