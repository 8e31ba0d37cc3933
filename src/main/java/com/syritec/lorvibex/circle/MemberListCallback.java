/*
 * Turns the circle member reply into CircleMemberFragment's three grids, showing the fragment's
 * loading dialog from the start of the request until the reply or failure is handled. The reply is
 * JSON with an isValid flag and a result object whose arrays under "2", "1" and "3" fill grids 1,
 * 2 and 3 in that order.
 */
package com.syritec.lorvibex.circle;

import android.util.Log;
import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberListCallback extends RequestCallBack<String> {

	final CircleMemberFragment fragment;
	
	MemberListCallback(CircleMemberFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(HttpException exception, String error) {
		fragment.showToastResId(R.string.load_failure);
		// On failure the grids stay empty, so the next time the page is shown the load is tried
		// again.
		fragment.loadingDialog.dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		fragment.loadingDialog.show();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("result", responseInfo.result);
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			String isValid = result.getString("isValid");
			if ("true".equals(isValid) || "1".equals(isValid)) {
				JSONObject object = result.getJSONObject("result");
				// Each group is made visible here only when its array has at least one member. The
				// empty view is hidden as soon as any group has members.
				if (object.has("2")) {
					JSONArray array1 = object.getJSONArray("2");
					if (array1 != null && array1.length() > 0) {
						fragment.label1.setVisibility(View.VISIBLE);
						fragment.gridView1.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
						fragment.adapter1.setMembers(JsonMapper.fromJsonArray(array1, ArrayList.class, Friend.class));
					}
				}
				if (object.has("1")) {
					JSONArray array2 = object.getJSONArray("1");
					if (array2 != null && array2.length() > 0) {
						fragment.label2.setVisibility(View.VISIBLE);
						fragment.gridView2.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
						fragment.adapter2.setMembers(JsonMapper.fromJsonArray(array2, ArrayList.class, Friend.class));
					}
				}
				if (object.has("3")) {
					JSONArray array3 = object.getJSONArray("3");
					if (array3 != null && array3.length() > 0) {
						fragment.label3.setVisibility(View.VISIBLE);
						fragment.gridView3.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
						fragment.adapter3.setMembers(JsonMapper.fromJsonArray(array3, ArrayList.class, Friend.class));
					}
				}
			} else {
				// For an invalid reply, the server's errorMsg is shown as a toast.
				String errorMsg = result.getString("errorMsg");
				fragment.showToast(errorMsg);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key is only logged. The dialog is still closed, because
			// dismissal comes after the try block.
			e.printStackTrace();
		}
		fragment.loadingDialog.dismiss();
	}
}
