/*
 * Holds one exam result as plain strings, filled from a JSON object by key or rebuilt from a
 * Parcel so it can be passed between screens.
 */
package com.lorvibex.study.mine;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The user's result in one exam: the state of the score (1 taken, 2 estimated), the state of the
 * optional subjects, the total of the required subjects and the average of the optional ones.
 */
public class UserScore implements Parcelable {

	String examId;
	String examName;
	/**
	 * These fields start as "" when the empty constructor is used, and the JSON constructor's
	 * optString gives "" for a missing key. examId and examName have no default and start null.
	 */
	String scoreState = "";
	String optionState = "";
	String mustScore = "";
	String optionScore = "";
	String type = "";

	public UserScore() {
	}

	public UserScore(JSONObject json) {
		examId = json.optString("exam_id");
		examName = json.optString("exam_name");
		scoreState = json.optString("score_state");
		optionState = json.optString("option_state");
		mustScore = json.optString("must_score");
		optionScore = json.optString("option_score");
		type = json.optString("type");
	}

	public static final Parcelable.Creator<UserScore> CREATOR = new Parcelable.Creator<UserScore>() {
		@Override
		public UserScore createFromParcel(Parcel in) {
			// Reads the fields in exactly the order writeToParcel writes them, so adding a field
			// means changing both methods.
			UserScore score = new UserScore();
			score.examId = in.readString();
			score.examName = in.readString();
			score.scoreState = in.readString();
			score.optionState = in.readString();
			score.mustScore = in.readString();
			score.optionScore = in.readString();
			score.type = in.readString();
			return score;
		}

		@Override
		public UserScore[] newArray(int size) {
			return new UserScore[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(examId);
		parcel.writeString(examName);
		parcel.writeString(scoreState);
		parcel.writeString(optionState);
		parcel.writeString(mustScore);
		parcel.writeString(optionScore);
		parcel.writeString(type);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so this returns 0.
		return 0;
	}
}
