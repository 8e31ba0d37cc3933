/*
 * Receives the circle detail reply requested by CircleFragment.loadCircleDetail. When the reply,
 * its msg and its circleDetail are all present, it redraws the list header from them; a failure or
 * an incomplete reply leaves the header unchanged.
 */
package com.syritec.lorvibex.circle;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.CircleDetailResponse;

class CircleDetailCallback implements CompletionCallback {
	final CircleFragment fragment;

	CircleDetailCallback(CircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public <T> void onFailure() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		CircleDetailResponse res = (CircleDetailResponse) response;

		if (res != null && res.msg != null && res.msg.circleDetail != null) {
			fragment.bindHeader(res.msg.circleDetail);

		}
	}
}
