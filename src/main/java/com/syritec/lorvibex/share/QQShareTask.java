/*
 * Runnable that sends the prepared params to Qzone through the popup's Tencent instance, with
 * results going to the popup's qqListener.
 */
package com.syritec.lorvibex.share;

import android.os.Bundle;

class QQShareTask implements Runnable
{
	final Bundle params;
	final SharePopup owner;

	QQShareTask(SharePopup owner, Bundle params)
	{
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run()
	{
		owner.tencent.shareToQzone(owner.activity, params, owner.qqListener);
	}
}
