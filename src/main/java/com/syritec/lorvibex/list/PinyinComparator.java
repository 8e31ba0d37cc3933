/*
 * Orders friends so that those whose sortPy starts with A to Z come before the rest. Within each
 * group they are ordered by full pinyin. "B" against "#" gives -1. sortPy must be non-empty and
 * pinyin non-null.
 */
package com.syritec.lorvibex.list;

import com.syritec.lorvibex.bean.Friend;

import java.util.Comparator;

class PinyinComparator implements Comparator {

	final FriendLoadCallback callback;

	PinyinComparator(FriendLoadCallback callback) {
		this.callback = callback;
	}

	public int comparePinyin(Friend first, Friend second) {
		char char1 = first.sortPy.charAt(0);
		char char2 = second.sortPy.charAt(0);
		if ((char1 >= 'A' && char1 <= 'Z') || char2 < 'A' || char2 > 'Z') {
			if ((char2 >= 'A' && char2 <= 'Z') || char1 < 'A' || char1 > 'Z') {
				return first.pinyin.compareTo(second.pinyin);
			} else {
				return -1;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return comparePinyin((Friend) o1, (Friend) o2);
	}
}
