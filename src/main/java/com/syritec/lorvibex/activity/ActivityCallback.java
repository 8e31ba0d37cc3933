/*
 * Parses the JSON body of a request into the response class given at construction and passes the
 * result to a CompletionCallback. When showDialog is set, the activity's loading dialog is shown
 * from the start of the request until a response or failure arrives. Three response types are
 * handled: one with a validity flag and error message, one with an action code and message, and a
 * detail type with only an action code. A network failure shows a network-error toast and never
 * reaches the callback.
 */
package com.syritec.lorvibex.activity;

import android.util.Log;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.BaseResponse;
import com.syritec.lorvibex.bean.PostDetailResponse;
import com.syritec.lorvibex.bean.SimpleResponse;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ActivityCallback extends RequestCallBack<String> {
    final BaseActivity activity;
    final boolean showDialog;
    final Class responseClass;
    final CompletionCallback callback;
    ActivityCallback(BaseActivity activity, boolean showDialog,
                     Class responseClass, CompletionCallback callback) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only open the dialog when showDialog is set; onFailure and onSuccess check the same flag
        // before dismissing it.
        if (showDialog) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showToast(R.string.network_error);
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
            // Any of the three strings "true", "1" or "ok" counts as success, and a null flag
            // counts as failure.
            if ("true".equals(baseResponse.isValid) || "1".equals(baseResponse.isValid)
                    || "ok".equals(baseResponse.isValid)) {
                callback.onSuccess(response);
            } else {
                // An error message equal to the activity's emptyText is passed to the callback's
                // onFailure and no toast is shown; any other message is shown as a toast and the
                // callback is not called.
                if (activity.emptyText.equals(baseResponse.errorMsg)) {
                    callback.onFailure();
                } else {
                    activity.showToast(baseResponse.errorMsg);
                }
            }
        } else if (response instanceof SimpleResponse) {
            SimpleResponse simpleResponse = (SimpleResponse) response;
            if ("ok".equals(simpleResponse.ac)) {
                callback.onSuccess(simpleResponse);
            } else {
                if (activity.emptyText.equals(simpleResponse.msg)) {
                    callback.onFailure();
                } else {
                    activity.showToast(simpleResponse.msg);
                }
            }
        } else if (response instanceof PostDetailResponse) {
            PostDetailResponse detailResponse = (PostDetailResponse) response;
            // A detail response that is not "ok" is dropped: neither callback method runs and no
            // toast appears.
            if ("ok".equals(detailResponse.ac)) {
                callback.onSuccess(detailResponse);
            }
        }

        // This runs after every branch, so the dialog also closes when the response matches none
        // of the three types.
        if (showDialog) {
            activity.loadingDialog.dismiss();
        }
    }
}
