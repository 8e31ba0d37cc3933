/*
 * Rebuilds a WorksItem from a Parcel by reading ten strings and passing them to the WorksItem
 * constructor in the order they were read.
 */
package com.lorvibex.study.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a WorksItem back in the order WorksItem.writeToParcel writes it.
 */
class WorksItemCreator implements Parcelable.Creator<WorksItem> {

	@Override
	public WorksItem createFromParcel(Parcel in) {
		// Java evaluates arguments from left to right, so the reads follow the order in which the
		// strings were written.
		return new WorksItem(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString());
	}

	@Override
	public WorksItem[] newArray(int size) {
		return new WorksItem[size];
	}
}
