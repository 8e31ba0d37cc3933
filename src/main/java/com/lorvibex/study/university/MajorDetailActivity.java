/*
 * Shows the details of one major. newIntent carries two ids and the major name, and onCreate
 * titles the action bar with the name and starts a MajorDetailLoadTask. bindMajor fills the views
 * from a MajorEntity. The GPA, academic and language sections follow one rule: when both the value
 * and the same-value field are "", the whole value layout is hidden and the N/A view is shown, and
 * otherwise each sub-field is shown only when it is not "".
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.major_detail_activity)
public class MajorDetailActivity extends BaseActivity {
	
	@Inject
	ServerModule mStub;
	@InjectView(R.id.academic_value) private TextView academicValue;
	@InjectView(R.id.academic_detail) private TextView academicDetail;
	@InjectView(R.id.academic_same_value) private TextView academicSameValue;
	@InjectView(R.id.academic_same_detail) private TextView academicSameDetail;
	/**
	 * These extras are not marked optional, so newIntent always puts all three.
	 */
	@InjectExtra("leftId") String leftId;
	@InjectExtra("rightId") String rightId;
	@InjectExtra("majorName") private String majorName;
	@InjectView(R.id.major_application) private TextView majorApplication;
	@InjectView(R.id.major_degree_type) private TextView degreeType;
	@InjectView(R.id.major_duration) private TextView duration;
	@InjectView(R.id.major_fee_sundry_board) private TextView feeSundryBoard;
	@InjectView(R.id.major_fee_total) private TextView feeTotal;
	@InjectView(R.id.major_forecast) private TextView forecast;
	@InjectView(R.id.major_gdt_title) private TextView gdtTitle;
	@InjectView(R.id.major_mTitle) private TextView majorTitle;
	@InjectView(R.id.major_program_title) private TextView programTitle;
	@InjectView(R.id.gpa_na) private TextView gpaNa;
	@InjectView(R.id.gpa_value_layout) private View gpaValueLayout;
	@InjectView(R.id.gpa_value) private TextView gpaValue;
	@InjectView(R.id.gpa_same_value) private TextView gpaSameValue;
	@InjectView(R.id.lang_na) private TextView langNa;
	@InjectView(R.id.lang_value_layout) private View langValueLayout;
	@InjectView(R.id.lang_value) private TextView langValue;
	@InjectView(R.id.lang_detail) private TextView langDetail;
	@InjectView(R.id.lang_same_value) private TextView langSameValue;
	@InjectView(R.id.lang_same_detail) private TextView langSameDetail;
	@InjectView(R.id.academic_na) private TextView academicNa;
	@InjectView(R.id.academic_value_layout) private View academicValueLayout;

	public static Intent newIntent(Context packageContext, String leftId, String rightId, String majorName) {
		Intent intent = new Intent(packageContext, MajorDetailActivity.class);
		intent.putExtra("leftId", leftId);
		intent.putExtra("rightId", rightId);
		intent.putExtra("majorName", majorName);
        return intent;
    }
	
	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        Drawable back = getResources().getDrawable(R.drawable.back);
        Drawable phone = getResources().getDrawable(R.drawable.phone);
        // The bar title is the majorName extra, and the right button shows the phone drawable.
        ActionBarHelper.setup(this, actionBar, back, majorName, phone);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		
		// Loading starts only after the action bar is set up. The task is built with this activity
		// as both of its arguments.
		new MajorDetailLoadTask(this, this) .execute();
		
	}

	public void bindMajor(MajorEntity major) {
		// "RMB" is appended whatever the fee holds. For example, "500" shows as "500RMB", and ""
		// shows as "RMB".
		majorApplication.setText(major.getApplicationFee()+"RMB");
		degreeType.setText(major.getDegreeType());
		duration.setText(major.getDuration());
		feeSundryBoard.setText(major.getSundryBoardFee());
		feeTotal.setText(major.getTotalFee());
		forecast.setText(major.getForecast());
		gdtTitle.setText(major.getGdtTitle());
		// The title and the code go on two lines, for example "Physics" and "F300".
		majorTitle.setText(major.getMajorTitle()+"\n"+major.getMajorCode());
		programTitle.setText(major.getProgramTitle());
		
		// "".equals is false for null, so a null value counts as present here, not as empty.
		// Example: gpa "" and same-gpa "3.5" show the layout, hide N/A and gpaValue, and show
		// "3.5".
		if ("".equals(major.getGpaValue()) && "".equals(major.getGpaSameValue())) {
			gpaValueLayout.setVisibility(View.GONE);
			gpaNa.setVisibility(View.VISIBLE);
		} else {
			gpaValueLayout.setVisibility(View.VISIBLE);
			gpaNa.setVisibility(View.GONE);
			// Both branches set visibility explicitly, so the result never depends on the layout's
			// initial state.
			if ("".equals(major.getGpaValue())) gpaValue.setVisibility(View.GONE);
			else  {
				gpaValue.setVisibility(View.VISIBLE);
				gpaValue.setText(major.getGpaValue());
			}
			
			if ("".equals(major.getGpaSameValue())) gpaSameValue.setVisibility(View.GONE);
			else {
				gpaSameValue.setVisibility(View.VISIBLE);
				gpaSameValue.setText(major.getGpaSameValue());
			}
		}
		
		// Only the two values decide N/A. The detail fields don't count, so a detail is hidden
		// along with the layout whenever both values are "".
		if ("".equals(major.getAcademicValue()) && "".equals(major.getAcademicSameValue())) {
			academicValueLayout.setVisibility(View.GONE);
			academicNa.setVisibility(View.VISIBLE);
		} else {
			academicValueLayout.setVisibility(View.VISIBLE);
			academicNa.setVisibility(View.GONE);
			if  ("".equals(major.getAcademicValue()))  academicValue.setVisibility(View.GONE);
			else  {
				academicValue.setVisibility(View.VISIBLE);
				academicValue.setText(major.getAcademicValue());
			}
			
			// The detail is shown on its own check. For example, an academic value of "" with a
			// detail of "Bachelor" hides the value and shows the detail.
			if  ("".equals(major.getAcademicDetail()))  academicDetail.setVisibility(View.GONE);
			else {
				academicDetail.setVisibility(View.VISIBLE);
				academicDetail.setText(major.getAcademicDetail());
			}
			
			if ("".equals(major.getAcademicSameValue())) academicSameValue.setVisibility(View.GONE);
			else {
				academicSameValue.setVisibility(View.VISIBLE);
				academicSameValue.setText(major.getAcademicSameValue());
			}
			
			if ("".equals(major.getAcademicSameDetail())) academicSameDetail.setVisibility(View.GONE);
			else {
				academicSameDetail.setVisibility(View.VISIBLE);
				academicSameDetail.setText(major.getAcademicSameDetail());
			}
		}

		
		// The language section uses the same rule as the academic section: the values decide N/A,
		// and each value and detail is checked separately.
		if ("".equals(major.getLangValue()) && "".equals(major.getLangSameValue())) {
			langValueLayout.setVisibility(View.GONE);
			langNa.setVisibility(View.VISIBLE);
		} else {
			langValueLayout.setVisibility(View.VISIBLE);
			langNa.setVisibility(View.GONE);
			if ("".equals(major.getLangValue())) langValue.setVisibility(View.GONE);
			else {
				langValue.setVisibility(View.VISIBLE);
				langValue.setText(major.getLangValue());
			}
				
			if  ("".equals(major.getLangDetail())) langDetail.setVisibility(View.GONE);
			else {
				langDetail.setVisibility(View.VISIBLE);
				langDetail.setText(major.getLangDetail());
			}
			
			if ("".equals(major.getLangSameValue())) langSameValue.setVisibility(View.GONE);
			else {
				langSameValue.setVisibility(View.VISIBLE);
				langSameValue.setText(major.getLangSameValue());
			}
			
			if ("".equals(major.getLangSameDetail())) langSameDetail.setVisibility(View.GONE);
			else {
				langSameDetail.setVisibility(View.VISIBLE);
				langSameDetail.setText(major.getLangSameDetail());
			}
		}
	}

}
