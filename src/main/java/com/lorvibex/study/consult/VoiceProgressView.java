/*
 * Voice-message indicator with two inflated variants, one for the user's own messages and one for
 * other people's, each with a stop icon and a progress icon. applyType picks which variant is
 * visible and resets both variants to the stopped state. showProgress and showStop then swap the
 * two icons within the variant chosen by type.
 */
package com.lorvibex.study.consult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvibex.study.R;

public class VoiceProgressView extends LinearLayout {
	private ImageView myStopIcon;
	private ImageView myProgressIcon;
	private Context context;
	/**
	 * Stays my until applyType or setType changes it.
	 */
	private VoiceType type = VoiceType.my;

	private ViewGroup myLayout;

	private ImageView otherStopIcon;
	private ImageView otherProgressIcon;
	private ViewGroup otherLayout;

	public VoiceProgressView(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public VoiceProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
	}

	@SuppressLint("NewApi")
	public VoiceProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		// Inflated without a parent and then added as this LinearLayout's child, so the layout
		// sits inside this view.
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.view_voice_progress, null);
		myStopIcon = (ImageView) view
				.findViewById(R.id.view_voice_progress_my_stop_Iv);
		myProgressIcon = (ImageView) view
				.findViewById(R.id.view_voice_progress_my_pb);
		myLayout = (ViewGroup) view
				.findViewById(R.id.view_voice_my_layout);

		otherStopIcon = (ImageView) view
				.findViewById(R.id.view_voice_progress_other_stop_Iv);
		otherProgressIcon = (ImageView) view
				.findViewById(R.id.view_voice_progress_other_pb);
		otherLayout = (ViewGroup) view
				.findViewById(R.id.view_voice_other_layout);
		
		this.addView(view);
	}

	public void applyType(VoiceType type) {
		this.type = type;

		// Exactly one of the two layouts ends up visible; any type other than my counts as other.
		int showMy = this.type == VoiceType.my ? View.VISIBLE : View.GONE;
		int showOther = this.type == VoiceType.my ? View.GONE : View.VISIBLE;

		otherLayout.setVisibility(showOther);
		// Both variants are reset to stop, including the hidden one, so either variant starts in
		// the stopped state.
		otherProgressIcon.setVisibility(View.GONE);
		otherStopIcon.setVisibility(View.VISIBLE);

		myLayout.setVisibility(showMy);
		myProgressIcon.setVisibility(View.GONE);

		myStopIcon.setVisibility(View.VISIBLE);
	}

	public void showProgress() {
		// Changes only the variant selected by type; the other variant's icons are left as they
		// are.
		this.setViewVisibility(this.type == VoiceType.my ? myStopIcon : otherStopIcon, View.GONE);
		this.setViewVisibility(this.type == VoiceType.my ? myProgressIcon : otherProgressIcon, View.VISIBLE);
	}

	private void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	public void showStop() {
		this.setViewVisibility(this.type == VoiceType.my ? myStopIcon : otherStopIcon, View.VISIBLE);
		this.setViewVisibility(this.type == VoiceType.my ? myProgressIcon : otherProgressIcon, View.GONE);
	}

	/**
	 * Changes no visibility: the visible layout stays as the last applyType left it, and only the
	 * target of showProgress and showStop changes.
	 */
	public void setType(VoiceType type) {
		this.type = type;
	}

	/**
	 * 音波控件类型
	 *
	 */
	public enum VoiceType{
		/**
		 * my selects the user's own layout; other selects the layout for other people's messages.
		 */
		my, other
	}
	
}
