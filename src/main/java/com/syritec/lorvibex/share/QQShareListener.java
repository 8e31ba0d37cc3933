/*
 * Receives QQ SDK share results and shows a cancel, failure or success toast on the popup's
 * activity. Each toast appears only while the popup's shareToQzone flag is true.
 * SharePopup.onClick sets that flag for the Qzone button and clears it for every other choice.
 */
package com.syritec.lorvibex.share;

import android.widget.Toast;

import com.syritec.lorvibex.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareListener implements IUiListener {
	final SharePopup popup;
	
	QQShareListener(SharePopup popup){
		this.popup=popup;
	}

	/**
	 * 取消通知
	 */
	@Override
	public void onCancel() {
		if(popup.shareToQzone) {
			Toast.makeText(popup.activity, R.string.toast_qzone_share_canceled, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 错误通知
	 */
	@Override
	public void onError(UiError arg0) {
		if(popup.shareToQzone) {
			Toast.makeText(popup.activity, R.string.toast_qzone_share_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 完成通知
	 */
	@Override
	public void onComplete(Object arg0) {
		if(popup.shareToQzone) {
			Toast.makeText(popup.activity, R.string.toast_qzone_share_success, Toast.LENGTH_SHORT).show();
		}
	}
}
