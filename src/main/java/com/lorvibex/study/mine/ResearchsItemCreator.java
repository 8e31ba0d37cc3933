/*
 * Rebuilds a ResearchsItem from a parcel by reading thirteen strings in turn.
 */
package com.lorvibex.study.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ResearchsItem back in the order ResearchsItem.writeToParcel writes it.
 */
class ResearchsItemCreator implements Parcelable.Creator<ResearchsItem> {

	@Override
	public ResearchsItem createFromParcel(Parcel in) {
		// Arguments are evaluated left to right, so the reads follow write order; each written
		// field needs its read in the same place here.
		return new ResearchsItem(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString());
	}

	@Override
	public ResearchsItem[] newArray(int size) {
		return new ResearchsItem[size];
	}
}
