/*
 * Turns the followed-users response into section and friend rows. Each friend gets its sort
 * letter, the list is sorted letters-first by pinyin, and a section row is written before each
 * change of letter. Letters seen are added to indexLetters and handed to the side bar. A refresh
 * clears rows and letters first; otherwise rows are appended. A null or empty response leaves
 * everything unchanged.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.bean.FriendResponse;

import java.util.ArrayList;
import java.util.Collections;

class FriendLoadCallback implements CompletionCallback {
	final FriendListFragment fragment;
	final boolean isRefresh;

	FriendLoadCallback(FriendListFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public <T> void onFailure() {
		// The loading view is shown only when no rows remain to display.
		if (fragment.friendItems.size() <= 0) {
			fragment.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T obj) {
		FriendResponse response = (FriendResponse) obj;
		if (response != null && response.result != null && response.result.size() > 0) {
			fragment.loadingView.setVisibility(View.GONE);
			if (isRefresh) {
				fragment.friendItems.clear();
				fragment.indexLetters.clear();
			}
			ArrayList<Friend> items = response.result;
			for (int ii = 0; ii < items.size(); ii++) {
				fragment.computeSortLetter(items.get(ii));
			}
			// 排序
			Collections.sort(items, new PinyinComparator(this));
			// The first friend's letter opens the first section; a value outside A to Z becomes
			// "#".
			String tag = items.get(0).sortPy;
			if (tag.charAt(0) < 'A' || tag.charAt(0) > 'Z') {
				tag = "#";
			}
			if (!fragment.indexLetters.contains(tag)) {
				fragment.indexLetters.add(tag);
			}
			// An appended page that goes on in the last section gets no second header for it.
			int last = fragment.friendItems.size() - 1;
			if (last < 0 || !tag.equals(fragment.friendItems.get(last).title)) {
				fragment.friendItems.add(new SectionItem(fragment, tag));
			}
			for (int ii = 0; ii < items.size(); ii++) {
				Friend item = items.get(ii);
				String currentTag = item.sortPy;
				// A new section starts only while the current tag is a letter and the friend's
				// letter differs. Once "#" is reached, every later friend stays under it, and the
				// letters-first sort puts those friends last. For example, sort letters A, A, B, 3
				// give rows A, f1, f2, B, f3, #, f4.
				if (!"#".equals(tag) && !tag.equals(currentTag) && tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z') {
					if (currentTag.charAt(0) < 'A' || currentTag.charAt(0) > 'Z') {
						currentTag = "#";
					}
					if (!fragment.indexLetters.contains(currentTag)) {
						fragment.indexLetters.add(currentTag);
					}
					fragment.friendItems.add(new SectionItem(fragment, currentTag));
				} else {
					currentTag = tag;
				}
				fragment.friendItems.add(new SectionItem(fragment, currentTag, item));
				tag = currentTag;
			}

			fragment.sideBar.setVisibility(View.VISIBLE);
			fragment.sideBar.setIndexList(fragment.indexLetters.toArray(new String[fragment.indexLetters.size()]));
			fragment.indexArray = fragment.sideBar.getIndexList();

			fragment.adapter.notifyDataSetChanged();
		}
	}
}
