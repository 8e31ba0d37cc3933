/*
 * Holds one activity entry, read from the server's JSON by key or from a parcel. writeToParcel and
 * CREATOR carry all ten strings as one string array, and both sides must use the same positions.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 社团活动: the activity category and activity, the role and when it was.
 */
public class ActivitiesItem extends BaseItem implements Parcelable {

	/**
	 * Versions the Serializable form inherited from BaseItem.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts empty, so an entry built without JSON never holds null.
	 */
	String catId = "", catTitle = "";
	String activitiesId = "", activitiesTitle = "";
	String gradeId = "", gradeTitle = "";
	String educationId = "", educationTitle = "";
	String info = "";

	public ActivitiesItem() {
	}

	public ActivitiesItem(Context context, JSONObject json) {
		super(context, json);
		// optString yields an empty string for a missing key, so absent fields stay empty.
		catId = json.optString("cat_id");
		catTitle = json.optString("cat_title");
		activitiesId = json.optString("activities_id");
		activitiesTitle = json.optString("activities_title");
		gradeId = json.optString("grade_id");
		gradeTitle = json.optString("grade_title");
		educationId = json.optString("education_id");
		educationTitle = json.optString("education_title");
		info = json.optString("info");
	}

	public static final Parcelable.Creator<ActivitiesItem> CREATOR = new Parcelable.Creator<ActivitiesItem>() {
		@Override
		public ActivitiesItem createFromParcel(Parcel in) {
			ActivitiesItem item = new ActivitiesItem();
			// Positions follow writeToParcel, with itemId at 0 and info at 9. A new field must
			// take the same new index in both places.
			String[] values = in.createStringArray();
			item.itemId = values[0];
			item.catId = values[1];
			item.catTitle = values[2];
			item.activitiesId = values[3];
			item.activitiesTitle = values[4];
			item.gradeId = values[5];
			item.gradeTitle = values[6];
			item.educationId = values[7];
			item.educationTitle = values[8];
			item.info = values[9];
			return item;
		}

		@Override
		public ActivitiesItem[] newArray(int size) {
			return new ActivitiesItem[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeStringArray(new String[] { itemId, catId, catTitle, activitiesId, activitiesTitle, gradeId,
				gradeTitle, educationId, educationTitle, info });
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}
}
