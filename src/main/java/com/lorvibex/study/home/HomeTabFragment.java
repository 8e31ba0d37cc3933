/*
 * Builds the home tab. Once the view exists, six section buttons are wired to this fragment's
 * click handler and LoadHomeTask starts. That task fetches a HomeEntity from the injected server
 * module off the main thread and, while the fragment is still attached, hands it to showHome.
 * showHome fills today's counters and appends one tappable row for each ad, service and
 * counsellor, plus the officer and interview when present; each row carries its own Intent. Rows
 * are only appended, so every call to showHome adds to what the layouts already hold.
 */
package com.lorvibex.study.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.apply.ApplyPropagandaActivity;
import com.lorvibex.study.assessment.AssessHallActivity2;
import com.lorvibex.study.assessment.InterviewDetailActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.master.ExpterDetailActivity;
import com.lorvibex.study.master.MasterActivity;
import com.lorvibex.study.master.RecruitDetailActivity;
import com.lorvibex.study.server.ServiceListActivity;
import com.lorvibex.study.strategy.StrategySearchActivity;
import com.lorvibex.study.university.UniversityListActivity;

import roboguice.inject.InjectView;

/**
 * 主页: the ads, today's figures, the app's sections, the special-offer services, counsellors,
 * the admission officer and the interview of the day (HomeEntity).
 */
public class HomeTabFragment extends RoboSherlockFragment implements View.OnClickListener {

	/**
	 * Package-visible so that LoadHomeTask can call getHome on it.
	 */
	@Inject
	ServerModule mStub;

	@InjectView(R.id.ad_layout)
	private LinearLayout adLayout;
	@InjectView(R.id.today_text)
	private TextView todayText;
	@InjectView(R.id.service_layout)
	private LinearLayout serviceLayout;
	@InjectView(R.id.consultant_layout)
	private LinearLayout consultantLayout;
	@InjectView(R.id.officer_layout)
	private LinearLayout officerLayout;
	@InjectView(R.id.interview_layout)
	private LinearLayout interviewLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.home_tab_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The superclass injects the @InjectView fields here, so this call must come before
		// anything that touches them.
		super.onViewCreated(view, savedInstanceState);
		// Each id must exist in home_tab_fragment, or findViewById returns null and
		// setOnClickListener throws.
		for (int id : new int[] { R.id.university_btn, R.id.assess_btn, R.id.apply_btn, R.id.master_btn,
				R.id.strategy_btn, R.id.service_btn }) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Started only after the views are injected, because its result is written into them.
		new LoadHomeTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.university_btn: {
			Intent intent = new Intent(getActivity(), UniversityListActivity.class).putExtra("from", 1);
			// Every filter key is present in the extras as an empty string, together with from=1.
			for (String name : new String[] { "ctId", "stateId", "programId", "majorId", "grade", "degree", "title" }) {
				intent.putExtra(name, "");
			}
			startActivity(intent);
			break;
		}
		case R.id.assess_btn:
			startActivity(new Intent(getActivity(), AssessHallActivity2.class));
			break;
		case R.id.apply_btn:
			startActivity(new Intent(getActivity(), ApplyPropagandaActivity.class));
			break;
		case R.id.master_btn:
			startActivity(new Intent(getActivity(), MasterActivity.class));
			break;
		case R.id.strategy_btn:
			startActivity(new Intent(getActivity(), StrategySearchActivity.class));
			break;
		case R.id.service_btn:
			// The service rows in showHome use the same extra value, 11, so both open the list in
			// the same way.
			startActivity(new Intent(getActivity(), ServiceListActivity.class).putExtra("ServiceListActivity.from", 11));
			break;
		}
	}

	/**
	 * Runs on the main thread from LoadHomeTask.onSuccess and writes straight into the injected
	 * views.
	 */
	final void showHome(HomeEntity home) {
		todayText.setText("今日提问 " + home.getTodayAsk() + "　今日回答 " + home.getTodayAnswer() + "\n今日新增 "
				+ home.getTodayAdd() + "　今日下载 " + home.getTodayDown());
		for (HomeEntity.HomeADEntity ad : home.getAds()) {
			// Each ad row opens WebActivity with the ad's URL under the key web_url.
			addRow(adLayout, ad.getTitle(), new Intent(getActivity(), WebActivity.class).putExtra("web_url", ad.getUrl()));
		}
		for (HomeEntity.HomeServiceEntity service : home.getServices()) {
			// A service row shows only its price after a yuan sign, so price 99 gives "¥99". Every
			// service row opens the same service list, not that particular service.
			addRow(serviceLayout, "¥" + service.getPrice(),
					new Intent(getActivity(), ServiceListActivity.class).putExtra("ServiceListActivity.from", 11));
		}
		for (ConsultantEntity consultant : home.getConsultants()) {
			addRow(consultantLayout, consultant.getRealname() + "　" + consultant.getAbility(),
					new Intent(getActivity(), ExpterDetailActivity.class).putExtra("counselor_id", consultant.getCounselorId()));
		}
		// The officer and the interview are single objects that may be absent, so a null skips
		// their row instead of failing.
		OfficerEntity officer = home.getOfficer();
		if (officer != null) {
			addRow(officerLayout, officer.getRealname() + "　" + officer.getTitle(),
					new Intent(getActivity(), RecruitDetailActivity.class).putExtra("officer_id", officer.getOfficerId()));
		}
		InterviewEntity interview = home.getInterview();
		if (interview != null) {
			addRow(interviewLayout, interview.getTitle() + "　" + interview.getTimes(),
					new Intent(getActivity(), InterviewDetailActivity.class).putExtra("id", interview.getId()));
		}
	}

	private void addRow(LinearLayout layout, CharSequence text, final Intent intent) {
		// The row is inflated against the layout without being attached, so it gets that parent's
		// layout params, and addView then puts it at the end.
		TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_row, layout, false);
		row.setText(text);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured final Intent gives each row its own target.
				startActivity(intent);
			}
		});
		layout.addView(row);
	}
}
