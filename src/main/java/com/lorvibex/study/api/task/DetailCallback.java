package com.lorvibex.study.api.task;

import com.lorvibex.study.master.ExpterDetailEntity;

/**
 * Told the favourite state of an item (LoadStateTask: favorState 1 = a favourite), or a
 * counsellor's detail with that state. Screens override the form they use.
 */
public interface DetailCallback {

	default void success(String workAcademyId, int state, int favorState, int signState) {
	}

	default void fail(String error) {
	}

	default void setDetail(ExpterDetailEntity entity, boolean isFavorite) {
	}
}
