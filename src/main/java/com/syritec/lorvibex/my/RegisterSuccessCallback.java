/*
 * On successful registration, shows the server message and closes with RESULT_OK, returning the
 * entered phone as "user" and the password as "pwd" in the result intent.
 */
package com.syritec.lorvibex.my;

import android.app.Activity;
import android.content.Intent;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class RegisterSuccessCallback implements CompletionCallback{

    final RegisterActivity activity;
    final String phone;
    final String pwd;

    RegisterSuccessCallback(RegisterActivity activity, String phone, String pwd){
        this.activity = activity;
        this.phone = phone;
        this.pwd = pwd;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;

        activity.showToast(base.errorMsg);

        Intent data = new Intent();
        data.putExtra("user", phone);
        data.putExtra("pwd", pwd);
        // The result must be set before finish for the calling activity to receive this intent.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
