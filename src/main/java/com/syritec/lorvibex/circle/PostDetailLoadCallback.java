/*
 * Handles one page of post detail. On a response with a message it stores the response, rebinds
 * the header, appends the page's comments and advances pageIndex; an empty page or a failed
 * request marks the list as having no more.
 */
package com.syritec.lorvibex.circle;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.PostDetailResponse;

/**
 * Binds the post header and adds one page of comments; an empty page means there is no more.
 */
class PostDetailLoadCallback implements CompletionCallback {

	final PostDetailActivity activity;

	/**
	 * True for a reload from page 1, so the old comments are dropped only once the new page has
	 * arrived.
	 */
	final boolean clear;

	PostDetailLoadCallback(PostDetailActivity activity, boolean clear) {
		this.activity = activity;
		this.clear = clear;
	}

	@Override
	public <T> void onSuccess(T response) {
		PostDetailResponse detailResponse = (PostDetailResponse) response;
		if (detailResponse != null && detailResponse.msg != null) {
			activity.postDetail = detailResponse;
			activity.bindPostHeader(detailResponse.msg.schary);
			if (clear) {
				activity.postComments.clear();
			}
			if (detailResponse.msg.comment_list != null && detailResponse.msg.comment_list.size() > 0) {
				activity.postComments.addAll(detailResponse.msg.comment_list);
				activity.pageIndex++;
			} else {
				activity.isLoading = true;
				activity.listView.setNoMoreText(activity.isLoading);
			}
			activity.commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public <T> void onFailure() {
		// A failed load also stops further paging.
		activity.isLoading = true;
		activity.listView.setNoMoreText(activity.isLoading);
	}
}
