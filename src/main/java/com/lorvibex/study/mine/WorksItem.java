/*
 * Holds one work-experience entry: ids for field, position, employer level and length of service,
 * with their display titles and a description. It can be built from a server JSON object, from
 * explicit values, or empty, and writeToParcel writes its ten strings in a fixed order that
 * CREATOR reads back.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经历
 */
public class WorksItem extends BaseItem implements Parcelable {

	/** 工作领域id */
	String catId;
	/** 职位 	id	 */
	String positionId;
	/** 单位级别id */
	String employerGradeId;
	/** 工作时长id */
	String workExperienceMonthId;
	/** 工作领域 */
	String catTitle;
	/** 职位 */
	String title;
	/** 单位级别  */
	String gradeTitle;
	/** 工作时长  */
	String workTitle;
	/** 工作介绍 */
	String info;



	/**
	 * getString throws JSONException if any of the ten keys is missing, so a partial object yields
	 * no item.
	 */
	public WorksItem(Context context, JSONObject jobj)
			throws JSONException {
		super(context, jobj);

		this.itemId = jobj.getString("id");
		this.catId = jobj.getString("cat_id");
		this.positionId = jobj.getString("position_id");
		this.employerGradeId = jobj.getString("employer_grade_id");
		this.workExperienceMonthId = jobj.getString("work_experience_month_id");
		this.catTitle = jobj.getString("cat_title");
		this.title = jobj.getString("title");
		this.gradeTitle = jobj.getString("grade_title");
		this.workTitle = jobj.getString("work_title");
		this.info = jobj.getString("info");
	}



	/**
	 * Leaves every field null so a reader can fill them afterwards.
	 */
	public WorksItem(){}

	/**
	 * @param id
	 * @param catId 工作领域id
	 * @param positionId 职位 	id	
	 * @param employerGradeId 单位级别id
	 * @param workExperienceMonthId 工作时长id
	 * @param catTitle 工作领域
	 * @param title 职位
	 * @param gradeTitle 单位级别 
	 * @param workTitle 工作时长 
	 * @param info 工作介绍
	 */
	public WorksItem(String id, String catId, String positionId, String employerGradeId,
			String workExperienceMonthId, String catTitle, String title,
			String gradeTitle, String workTitle, String info) {
		super();
		this.itemId = id;
		this.catId = catId;
		this.positionId = positionId;
		this.employerGradeId = employerGradeId;
		this.workExperienceMonthId = workExperienceMonthId;
		this.catTitle = catTitle;
		this.title = title;
		this.gradeTitle = gradeTitle;
		this.workTitle = workTitle;
		this.info = info;
	}

	/**
	 * The creator must read the ten strings in the order writeToParcel writes them, starting with
	 * itemId.
	 */
	public static final Parcelable.Creator<WorksItem> CREATOR = new WorksItemCreator();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Adding or reordering a field here without the same change in the creator misaligns every
		// following value.
		parcel.writeString(this.itemId);
		parcel.writeString(this.catId);
		parcel.writeString(this.positionId);
		parcel.writeString(this.employerGradeId);
		parcel.writeString(this.workExperienceMonthId);
		parcel.writeString(this.catTitle);
		parcel.writeString(this.title);
		parcel.writeString(this.gradeTitle);
		parcel.writeString(this.workTitle);
		parcel.writeString(this.info);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

}
