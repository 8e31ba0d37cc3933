// Stand-in for xUtils' RequestCallBack (not served by any registry): the result of an HttpUtils request.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called on the caller's thread before the request goes out. */
    public void onStart() {
    }

    /** Called on the main thread with the response body. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** Called on the main thread when the request failed or got a status outside 2xx. */
    public abstract void onFailure(HttpException error, String msg);
}
