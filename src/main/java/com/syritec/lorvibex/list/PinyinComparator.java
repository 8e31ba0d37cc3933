package com.syritec.lorvibex.list;

import com.syritec.lorvibex.bean.Friend;

import java.util.Comparator;

/**
 * Orders friends by pinyin, placing those whose sortPy starts with A–Z before all others. sortPy
 * and pinyin must be set, as computeSortLetter does.
 */
class PinyinComparator implements Comparator {

	final FriendLoadCallback callback;

	PinyinComparator(FriendLoadCallback callback) {
		this.callback = callback;
	}

	public int comparePinyin(Friend arg0, Friend arg1) {
		char char1 = arg0.sortPy.charAt(0);
		char char2 = arg1.sortPy.charAt(0);
		// Example: "B" against "3" gives -1 and "3" against "B" gives 1. Two letter initials, or
		// two non-letter initials, compare by full pinyin.
		if ((char1 >= 'A' && char1 <= 'Z') || char2 < 'A' || char2 > 'Z') {
			if ((char2 >= 'A' && char2 <= 'Z') || char1 < 'A' || char1 > 'Z') {
				return arg0.pinyin.compareTo(arg1.pinyin);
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
