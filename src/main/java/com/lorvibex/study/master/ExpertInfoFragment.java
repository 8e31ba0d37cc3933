/*
 * Shows an expert's profile. Once the view exists, it fetches the detail for the expertId argument
 * in the background. It then fills the photo and six text views and sets the host activity's title
 * to the name. The host must be a BaseDetailActivity, because show casts to it.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.imageloader.core.ImageLoader;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * An expert's profile: photo, background, plan, state, country, program and education; the name
 * goes into the title.
 */
public class ExpertInfoFragment extends RoboSherlockFragment {

	@Inject
	ServerModule mStub;
	@InjectView(R.id.pic_img)
	private ImageView picImage;
	@InjectView(R.id.background_text)
	private TextView backgroundText;
	@InjectView(R.id.plan_text)
	private TextView planText;
	@InjectView(R.id.state_text)
	private TextView stateText;
	@InjectView(R.id.country_text)
	private TextView countryText;
	@InjectView(R.id.program_text)
	private TextView programText;
	@InjectView(R.id.education_text)
	private TextView educationText;

	public static ExpertInfoFragment newInstance(String expertId) {
		Bundle args = new Bundle();
		args.putString("expertId", expertId);
		ExpertInfoFragment fragment = new ExpertInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.expter_detail_info_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The super call comes first so that RoboGuice fills the InjectView fields before the task
		// can write into them.
		super.onViewCreated(view, savedInstanceState);
		new RoboAsyncTask<ExpterDetailEntity>(getActivity()) {
			@Override
			public ExpterDetailEntity call() throws Exception {
				// The expertId argument is read on the background thread, from the arguments set
				// by newInstance.
				return new ExpterDetailEntity().fromJson(mStub.getExpterDetail(getArguments().getString("expertId")));
			}

			@Override
			protected void onSuccess(ExpterDetailEntity detail) {
				// The task can finish after the fragment is detached. isAdded then skips show,
				// whose getActivity cast and view writes need an attached fragment.
				if (isAdded()) {
					show(detail);
				}
			}

			@Override
			protected void onException(Exception e) {
				// The toast uses the task's context, which is the activity the task was created
				// with.
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	/**
	 * The host activity must be a BaseDetailActivity, or the cast on the next line throws a
	 * ClassCastException.
	 */
	private void show(ExpterDetailEntity detail) {
		((BaseDetailActivity) getActivity()).setActionTitle(detail.getName());
		// An empty URL skips the image loader, so the image set by the layout stays.
		if (!"".equals(detail.getPhotoUrl())) {
			ImageLoader.getInstance(getActivity()).displayImage(detail.getPhotoUrl(), picImage);
		}
		// The text views are filled in order from the detail's getters, with no checks for empty
		// values.
		backgroundText.setText(detail.getBackground());
		planText.setText(detail.getPlan());
		stateText.setText(detail.getState());
		countryText.setText(detail.getCountry());
		programText.setText(detail.getProgram());
		educationText.setText(detail.getEducation());
	}
}
