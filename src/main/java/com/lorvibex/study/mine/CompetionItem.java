/*
 * Holds one competition entry, read from the server's JSON by key or from a parcel. Its twelve
 * strings, with itemId first, travel in one string array, and writeToParcel and CREATOR must use
 * the same order.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 学科竞赛: the subject category and subject, the level, the award and when it was won.
 */
public class CompetionItem extends BaseItem implements Parcelable {

	/**
	 * Versions the Serializable form inherited from BaseItem.
	 */
	private static final long serialVersionUID = 1L;

	/** 学科类别 */
	String catId = "", catTitle = "";
	/** 学科 */
	String competitionId = "", subjectTitle = "";
	/** 竞赛级别 */
	String gradeId = "", levelTitle = "";
	/** 获得奖项 */
	String awardsId = "", awardsTitle = "";
	/** 何时参加 */
	String educationId = "", educationTitle = "";
	/**
	 * Free text. Like the other fields it starts empty, so an entry made by the no-argument
	 * constructor holds no null.
	 */
	String info = "";

	public CompetionItem() {
	}

	public CompetionItem(Context context, JSONObject json) {
		super(context, json);
		catId = json.optString("cat_id");
		catTitle = json.optString("cat_title");
		// The subject's id comes from the key com_id.
		competitionId = json.optString("com_id");
		subjectTitle = json.optString("subject_title");
		gradeId = json.optString("grade_id");
		levelTitle = json.optString("level_title");
		awardsId = json.optString("awards_id");
		awardsTitle = json.optString("awards_title");
		educationId = json.optString("education_id");
		educationTitle = json.optString("education_title");
		info = json.optString("info");
	}

	public static final Parcelable.Creator<CompetionItem> CREATOR = new Parcelable.Creator<CompetionItem>() {
		@Override
		public CompetionItem createFromParcel(Parcel in) {
			CompetionItem item = new CompetionItem();
			// values[0] is itemId and values[11] is info. A field added at index 12 must also be
			// written at 12 in writeToParcel, or the array read back is a position short.
			String[] values = in.createStringArray();
			item.itemId = values[0];
			item.catId = values[1];
			item.catTitle = values[2];
			item.competitionId = values[3];
			item.subjectTitle = values[4];
			item.gradeId = values[5];
			item.levelTitle = values[6];
			item.awardsId = values[7];
			item.awardsTitle = values[8];
			item.educationId = values[9];
			item.educationTitle = values[10];
			item.info = values[11];
			return item;
		}

		@Override
		public CompetionItem[] newArray(int size) {
			return new CompetionItem[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeStringArray(new String[] { itemId, catId, catTitle, competitionId, subjectTitle, gradeId,
				levelTitle, awardsId, awardsTitle, educationId, educationTitle, info });
	}

	@Override
	public int describeContents() {
		// Nothing written holds a file descriptor.
		return 0;
	}
}
