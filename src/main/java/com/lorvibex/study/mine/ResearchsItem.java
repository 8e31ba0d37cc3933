/*
 * Holds one research project from the user's profile: ids for role, stage, period and major, with
 * their display titles and a description. It can be built from a server JSON object, from explicit
 * values, or empty, and it is written to a Parcel field by field so it can be passed between
 * components. CREATOR rebuilds instances from that Parcel.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科研项目
 */
public class ResearchsItem extends BaseItem implements Parcelable {

	/** 用户id */
	String userId;
	/** 项目id */
	String researchId;
	/** 地位id */
	String impactId;
	/** 阶段id */
	String gradeId;
	/** 项目周期id */
	String programId;
	/** 专业方向id */
	String majorId;
	/** 类别专业 	如:基金	 */
	String catTitle;
	/** 科研项目名称  */
	String title;
	/** 研究阶段 	如:主持	 */
	String gradeTitle;
	/** 项目周期  */
	String programTitle;
	/** 专业方向  */
	String majorTitle;
	/** 项目介绍  */
	String info;

	/**
	 * getString throws JSONException if any of the thirteen keys is missing, so the item is built
	 * only when every field is present. The base constructor receives the same object first.
	 */
	public ResearchsItem(Context context, JSONObject jobj)
			throws JSONException {
		super(context, jobj);

		this.itemId = jobj.getString("id");
		this.userId = jobj.getString("user_id");
		this.researchId = jobj.getString("research_id");
		this.impactId = jobj.getString("impact_id");
		this.gradeId = jobj.getString("grade_id");
		this.programId = jobj.getString("program_id");
		this.majorId = jobj.getString("major_id");
		this.catTitle = jobj.getString("cat_title");
		this.title = jobj.getString("title");
		this.gradeTitle = jobj.getString("grade_title");
		this.programTitle = jobj.getString("program_title");
		this.majorTitle = jobj.getString("major_title");
		this.info = jobj.getString("info");
	}

	/**
	 * Leaves every field null. This is useful for a reader that fills the fields afterwards.
	 */
	public ResearchsItem() {
	}
	public ResearchsItem(String id, String userId, String researchId, String impactId,
			String gradeId, String programId, String majorId, String catTitle,
			String title, String gradeTitle, String programTitle, String majorTitle,
			String info) {
		super();
		this.itemId = id;
		this.userId = userId;
		this.researchId = researchId;
		this.impactId = impactId;
		this.gradeId = gradeId;
		this.programId = programId;
		this.majorId = majorId;
		this.catTitle = catTitle;
		this.title = title;
		this.gradeTitle = gradeTitle;
		this.programTitle = programTitle;
		this.majorTitle = majorTitle;
		this.info = info;
	}

	/**
	 * Parcel data is read back in the order writeToParcel wrote it, so this creator must read the
	 * thirteen strings in exactly that sequence.
	 */
	public static final Parcelable.Creator<ResearchsItem> CREATOR = new ResearchsItemCreator();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Changing this order, or adding a field here without adding it to the creator, shifts
		// every later value when the item is read back.
		parcel.writeString(this.itemId);
		parcel.writeString(this.userId);
		parcel.writeString(this.researchId);
		parcel.writeString(this.impactId);
		parcel.writeString(this.gradeId);
		parcel.writeString(this.programId);
		parcel.writeString(this.majorId);
		parcel.writeString(this.catTitle);
		parcel.writeString(this.title);
		parcel.writeString(this.gradeTitle);
		parcel.writeString(this.programTitle);
		parcel.writeString(this.majorTitle);
		parcel.writeString(this.info);
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors are involved.
		return 0;
	}

}
