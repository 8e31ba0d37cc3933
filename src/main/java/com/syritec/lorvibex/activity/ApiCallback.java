/*
 * Follows the same request-to-callback flow as the BaseActivity variant but is bound to
 * TSMainActivity and reports less. Only a BaseResponse whose validity flag is "true", "1" or "ok"
 * reaches the callback. Invalid responses and network failures end without a toast or an onFailure
 * call.
 */
package com.syritec.lorvibex.activity;

import android.util.Log;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.BaseResponse;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ApiCallback extends RequestCallBack<String> {
    final TSMainActivity activity;
    final boolean showDialog;
    final Class responseClass;
    final CompletionCallback callback;

    ApiCallback(TSMainActivity activity, boolean showDialog,
                Class responseClass, CompletionCallback callback) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed request only closes the dialog opened in onStart, so the caller is not told of
        // the failure.
        if (showDialog) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d("result", responseInfo.result);
        Object response = JsonMapper.fromJson(responseInfo.result, responseClass);
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse)response;
            if ("true".equals(baseResponse.isValid) || "1".equals(baseResponse.isValid)
                    || "ok".equals(baseResponse.isValid)) {
                callback.onSuccess(response);
            }
        }
        // The dialog is dismissed after the type check, so it also closes when the response is not
        // a BaseResponse.
        if (showDialog) {
            activity.loadingDialog.dismiss();
        }
    }
}
