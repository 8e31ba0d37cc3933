// Stand-in for the EaseMob chat SDK (an outside service, not served): the callback of its calls.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
