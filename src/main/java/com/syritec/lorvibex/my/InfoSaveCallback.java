/*
 * Ends the save started by InfoSaveListener: on success it shows errorMsg, sets RESULT_OK for the
 * calling screen and closes the info activity, while failures do nothing.
 */
package com.syritec.lorvibex.my;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class InfoSaveCallback implements CompletionCallback{


    final InfoSaveListener handler;
    InfoSaveCallback(InfoSaveListener infoSaveListener){
        handler = infoSaveListener;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        handler.activity.showToast(base.errorMsg);
        handler.activity.setResult(Activity.RESULT_OK);
        handler.activity.finish();
    }
}
