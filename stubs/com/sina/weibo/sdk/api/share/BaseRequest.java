// Stand-in for the Weibo SDK (an outside service, not served): the shared part of a request.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
