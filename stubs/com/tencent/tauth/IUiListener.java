// Stand-in for the QQ open SDK (an outside service, not served): the listener of its calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
