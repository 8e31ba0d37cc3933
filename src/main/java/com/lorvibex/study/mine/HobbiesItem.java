/*
 * Holds one hobby entry: its category, hobby and level, each as id and title, plus free text info.
 * It is built from a JSON object or from a parcel. The parcel form is a single string array of
 * eight values, whose order must be the same in writeToParcel and createFromParcel.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 兴趣爱好: the hobby category and hobby, and its level.
 */
public class HobbiesItem extends BaseItem implements Parcelable {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty by default, so a new item being filled in has no null ids or titles.
	 */
	String catId = "", catTitle = "";
	String hobbyId = "", hobbyTitle = "";
	String gradeId = "", gradeTitle = "";
	String info = "";

	public HobbiesItem() {
	}

	public HobbiesItem(Context context, JSONObject json) {
		super(context, json);
		catId = json.optString("cat_id");
		catTitle = json.optString("cat_title");
		hobbyId = json.optString("hob_id");
		hobbyTitle = json.optString("hob_title");
		gradeId = json.optString("grade_id");
		gradeTitle = json.optString("grade_title");
		info = json.optString("info");
	}

	public static final Parcelable.Creator<HobbiesItem> CREATOR = new Parcelable.Creator<HobbiesItem>() {
		@Override
		public HobbiesItem createFromParcel(Parcel in) {
			HobbiesItem item = new HobbiesItem();
			String[] values = in.createStringArray();
			// Index 0 is itemId from BaseItem; indexes 1 to 7 follow the order written in
			// writeToParcel.
			item.itemId = values[0];
			item.catId = values[1];
			item.catTitle = values[2];
			item.hobbyId = values[3];
			item.hobbyTitle = values[4];
			item.gradeId = values[5];
			item.gradeTitle = values[6];
			item.info = values[7];
			return item;
		}

		@Override
		public HobbiesItem[] newArray(int size) {
			return new HobbiesItem[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeStringArray(new String[] { itemId, catId, catTitle, hobbyId, hobbyTitle, gradeId, gradeTitle,
				info });
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
