/*
 * Handles an HTTP string response for a BaseFragment. When asked, it shows the fragment's loading
 * dialog on start, maps the JSON body to the given type and routes it by response kind. A valid
 * response reaches callback.onSuccess, the fragment's not-logged-in message reaches
 * callback.onFailure, and any other error is toasted. The dialog is dismissed after both success
 * and failure.
 */
package com.syritec.lorvibex.activity;

import android.util.Log;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.BaseResponse;
import com.syritec.lorvibex.bean.CircleDetailResponse;
import com.syritec.lorvibex.bean.SimpleResponse;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FragmentCallback extends RequestCallBack<String> {

    final BaseFragment fragment;

    final boolean showDialog;

    final Class type;

    final CompletionCallback callback;

    FragmentCallback(BaseFragment fragment, boolean showDialog, Class type, CompletionCallback callback) {
        this.fragment = fragment;
        this.showDialog = showDialog;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // Transport failures show a generic server-error toast; the completion callback is not
        // told.
        fragment.showToastResId(R.string.prompt_server_error);
        if (showDialog) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        Log.d("result", response.result);

        Object value = JsonMapper.fromJson(response.result, type);

        if (value instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) value;
            // isValid is a string, so both "true" and "1" count as valid.
            if ("true".equals(baseResponse.isValid) || "1".equals(baseResponse.isValid)) {
                callback.onSuccess(value);
            } else if (fragment.notLoginMessage.equals(baseResponse.errorMsg)) {
                callback.onFailure();
            } else {
                fragment.showToast(baseResponse.errorMsg);
            }
        } else if (value instanceof SimpleResponse) {
            SimpleResponse simpleResponse = (SimpleResponse) value;
            // A SimpleResponse signals success with ac equal to "ok" and carries its error text in
            // msg.
            if ("ok".equals(simpleResponse.ac)) {
                callback.onSuccess(simpleResponse);
            } else if (fragment.notLoginMessage.equals(simpleResponse.msg)) {
                callback.onFailure();
            } else {
                fragment.showToast(simpleResponse.msg);
            }
        } else if (value instanceof CircleDetailResponse) {
            // A CircleDetailResponse that is not "ok" gets neither a callback nor a toast.
            CircleDetailResponse detailResponse = (CircleDetailResponse) value;
            if ("ok".equals(detailResponse.ac)) {
                callback.onSuccess(detailResponse);
            }
        }
        if (showDialog) {
            fragment.loadingDialog.dismiss();
        }
    }

}
