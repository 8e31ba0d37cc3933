// Stand-in for the Weibo SDK (an outside service, not served): the handlers of the Weibo app's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
