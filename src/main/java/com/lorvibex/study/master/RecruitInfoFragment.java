/*
 * Shows an officer's profile from the RecruitEntity serialised into its arguments, so it makes no
 * network call. Once the view is created, it fills the photo and three text views and sets the
 * host's title from the entity. The host must be a BaseRecruitDetailActivity, because the code
 * casts to it.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.imageloader.core.ImageLoader;
import com.lorvibex.study.R;

import roboguice.inject.InjectView;

/**
 * An admission officer's profile: photo, background, plan and where they are; the name goes into
 * the title.
 */
public class RecruitInfoFragment extends RoboSherlockFragment {

	@InjectView(R.id.pic_img)
	private ImageView picImage;
	@InjectView(R.id.background_text)
	private TextView backgroundText;
	@InjectView(R.id.plan_text)
	private TextView planText;
	@InjectView(R.id.state_text)
	private TextView stateText;

	public static RecruitInfoFragment newInstance(RecruitEntity recruit) {
		Bundle args = new Bundle();
		// The entity is stored in the arguments as a Serializable, so it must stay serialisable;
		// it is restored with the fragment after recreation.
		args.putSerializable("recruit", recruit);
		RecruitInfoFragment fragment = new RecruitInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recruit_detail_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The super call comes first so that RoboGuice fills the InjectView fields before they are
		// written below.
		super.onViewCreated(view, savedInstanceState);
		// The object is cast back from the Serializable stored by newInstance. The title on the
		// next line is the officer's title with a fixed suffix, and the cast to the host throws if
		// the activity is of another type.
		RecruitEntity recruit = (RecruitEntity) getArguments().getSerializable("recruit");
		((BaseRecruitDetailActivity) getActivity()).setActionTitle(recruit.getTitle() + "招生官");
		// A null or empty URL skips the image loader and leaves the image set by the layout.
		if (recruit.getPicUrl() != null && !"".equals(recruit.getPicUrl())) {
			ImageLoader.getInstance(getActivity()).displayImage(recruit.getPicUrl(), picImage);
		}
		backgroundText.setText(recruit.getBackground());
		// The plan detail and the state share one view, on two lines: the plan detail, a newline,
		// then the state. The state view gets the city.
		planText.setText(recruit.getPlanDetail() + "\n" + recruit.getState());
		stateText.setText(recruit.getCity());
	}
}
