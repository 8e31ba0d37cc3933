/*
 * Detail screen for one success case. It shows the counsellor, the case text, department rows,
 * vote counts and appraisals, and offers share, consult, vote and appraise actions. onCreate
 * starts LoadCaseDetailTask, and bindCaseDetail later fills the views and stores the counsellor
 * data that onClick needs. Voting and appraising first try to load the logged-in user's id. A
 * successful return from the appraisal screen reloads the appraisal list.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.imageloader.core.ImageLoader;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.share.ShareActivity;
import com.lorvibex.study.university.CaseDetail;
import com.lorvibex.study.university.DeptListAdapter;
import com.lorvibex.study.university.SuccessCaseEntity;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.expert_success_case_detail_activity)
public class ExpertSuccessCaseDetailActivity extends BaseActivity {

    @InjectView(R.id.case_title)
    private TextView caseTitleText;
    
    @InjectView(R.id.guwen_name)
    private TextView consultantNameView;
    
    @InjectView(R.id.base_info)
    private TextView baseInfoText;
    
    @InjectView(R.id.apply_raider)
    private TextView applyRaider;
    
    @InjectView(R.id.case_dept_list)
    private ListView caseDeptList;
    
    @InjectView(R.id.guwen_photo)
    private ImageView consultantPhoto;
    
    @InjectView(R.id.consult_btn)
    private View consultButton;
    
    @InjectView(R.id.apprise_list)
    ListView appriseList;
    
    @InjectView(R.id.zan)
    TextView zanText;
    
    @InjectView(R.id.cai)
    private TextView caiText;
    
    @InjectView(R.id.apprise_btn)
    private View appriseButton;
    
    @Inject
    ServerModule mStub;
    
    @Inject
    private StudyApplication application;
    
    /**
     * Case id and title come from the extras written by createIntent. The id is used for the share
     * address and for submitting an appraisal.
     */
    @InjectExtra("success_case_entity_id")
    String successCaseEntityId;
    
    @InjectExtra("success_case_entity_title")
    private String successCaseEntityTitle;
    
    private String consultantName;
    
    private String consultantPhotoUrl;
    
    /**
     * Set only by loadUserId when the user is logged in. Otherwise it keeps its earlier value,
     * which is null if it was never set.
     */
    String userId;
    
    CaseDetail caseDetail;
    
    /**
     * Starts empty, so the consult button reports that consulting is unavailable until
     * bindCaseDetail stores the case's consult id.
     */
    private String consultId = "";
    
    /**
     * Convenience overload that takes the id and title from an existing case entity.
     */
    public static Intent createIntent(Context context, SuccessCaseEntity entity) {
        return createIntent(context, entity.getId(), entity.getTitle());
    }
    
    public static Intent createIntent(Context context, String caseId, String caseTitle) {
        Intent intent = new Intent(context, ExpertSuccessCaseDetailActivity.class);
        intent.putExtra("success_case_entity_id", caseId);
        intent.putExtra("success_case_entity_title", caseTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        
        consultButton.setOnClickListener(this);
        appriseButton.setOnClickListener(this);
        zanText.setOnClickListener(this);
        caiText.setOnClickListener(this);
        
        // The detail loads asynchronously. Until bindCaseDetail runs, caseDetail is null and the
        // consult fields keep their initial values.
        new LoadCaseDetailTask(this, this).execute();
    }
    
    protected void setupActionBar() {
        ActionBarHelper.setup(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.back),
                "成功案例",
                getResources().getDrawable(R.drawable.icon_share)
                );
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The request code is not checked, so any RESULT_OK reply reloads the appraisal list. In
        // this class only the appraisal screen is started for a result.
        if (resultCode == RESULT_OK) {
            new LoadAppriseListTask(this).execute();
        }
    }
    
    /**
     * Keeps the detail, plus the counsellor name, photo and consult id used later by onClick. The
     * consult button is shown only when the consult status is exactly "1". A null status hides it.
     */
    void bindCaseDetail(CaseDetail detail) {  
        caseDetail = detail;
        
        caseTitleText.setText(detail.getTitle());
        consultantNameView.setText(detail.getCounselorName());
        ImageLoader.getInstance(this).displayImage(detail.getPhotoUrl(), consultantPhoto); 
        baseInfoText.setText(detail.getBaseInfo());
        applyRaider.setText(detail.getApplyStrategy());
        
        zanText.setText(detail.getZanCount());
        caiText.setText(detail.getCaiCount());
        caseDeptList.setAdapter(new DeptListAdapter(this, detail.getDeptList()));
        consultId = detail.getConsultId();
        this.consultantName = detail.getCounselorName();
        this.consultantPhotoUrl = detail.getPhotoUrl();
        if ("1".equals(detail.getConsultStatus()))
            consultButton.setVisibility(View.VISIBLE);
        else
            consultButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_next_step:
            // The share title gets the counsellor's name as a prefix when one is known. For
            // example, name "A" and title "B" give "A: B-最好用的留学APP".
            String title = successCaseEntityTitle;
            
            if (!StringUtils.isEmpty(consultantName)) {
                title = consultantName + ": " + title;
            }
            
            startActivity(ShareActivity.createIntent(this, "留学掌中宝", title + "-最好用的留学APP", "http://www.studyabroad.example/app2/index.php?module=case&action=share&case_id=" + successCaseEntityId));
            break;
        case R.id.consult_btn:
            // Checks run in order: no consult id shows a toast, a logged-in user opens the
            // consulting list, and otherwise the login screen opens.
            if ("".equals(consultId)) {
                ToastUtil.show(this, "该顾问暂不支持咨询功能");
            } else if (((StudyApplication)getApplication()).isLoggedIn(this)){
                startActivity(ConsultingListActivity.createIntent(this,null,this.consultId,this.consultantPhotoUrl,consultantName,2));
            }else
            { 
                startActivity(new Intent(this,LoginActivity.class));
            }
            break;
        case R.id.zan:
            // The vote task starts whether or not loadUserId found a logged-in user. Only the
            // literal passed differs between the two buttons: "1" here and "3" for cai.
            loadUserId();
            new CaseVoteTask(this, this, "1").execute();
            break;
        case R.id.cai:
            loadUserId();
            new CaseVoteTask(this, this, "3").execute();
            break; 
        case R.id.apprise_btn:
            loadUserId();
            // Request code 1. The RESULT_OK reply is handled in onActivityResult.
            startActivityForResult(CaseSubmitAppriseActivity.createIntent(this, successCaseEntityId), 1);
            break;    
        // Ids not handled here, including the action bar's back button, go to the base class
        // handler.
        default:
            super.onClick(v);
            break;
        }
    }
    
    /**
     * Besides reading the id, this opens the login screen when no user is logged in, but it does
     * not stop the action that called it.
     */
    private void loadUserId() {
        if (application.isLoggedIn(this)) {
            userId = application.getUserInfo(this).getUserId();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
