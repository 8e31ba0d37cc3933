/*
 * Shows one counsellor's profile and lets the user add it to or remove it from favourites.
 * onCreate reads the counsellor id and starts LoadExpterDetailTask. That task reports through
 * detailCallback, which stores the entity and favourite flag, updates the action bar icon and
 * fills the views. The favourite button starts a CollectTask or a CancelTask based on isFavorite,
 * and their callbacks flip the flag and the icon. Tapping the header opens that counsellor's case
 * list.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.imageloader.core.ImageLoader;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.CollectTask;
import com.lorvibex.study.api.task.CancelListener;
import com.lorvibex.study.api.task.CancelTask;
import com.lorvibex.study.api.task.CollectListener;
import com.lorvibex.study.api.task.DetailCallback;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.DisplayOptions;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.expter_detail_info_fragment)
public class ExpterDetailActivity extends BaseActivity2 {

    @Inject
    private StudyApplication application;
    
    @InjectView(R.id.pic_img)
    private ImageView picImage;
    @InjectView(R.id.search_btn)
    private RelativeLayout headerLayout;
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
    
    @Inject
    ServerModule mStub;

    private ImageLoader imageLoader;
    
    /**
     * Taken from the "counselor_id" extra. It is used both to load the detail and as the target of
     * the favourite tasks.
     */
    private String counselorId = null;
    /**
     * Kept so the anonymous click listener can start activities and load images with the activity
     * as context.
     */
    Context activityContext;
    /**
     * Decides both the icon drawn and which task the favourite button starts. It is set by the
     * detail callback and by the add and remove callbacks.
     */
    boolean isFavorite;
    ExpterDetailEntity detail = null; 
    
    /**
     * Receives the loaded detail. It updates the icon before binding so the action bar shows the
     * correct state even if the detail is null.
     */
    DetailCallback detailCallback = new DetailCallback() {

        @Override
        public void setDetail(ExpterDetailEntity entity, boolean isFavorite) {
            detail = entity;
            ExpterDetailActivity.this.isFavorite = isFavorite;
            ExpterDetailActivity.this.updateFavoriteIcon();
            bindDetail();
        }
    };
    
    /**
     * Runs after a successful add and marks the counsellor as favourited.
     */
    CollectListener addFavoriteCallback = new CollectListener() {
        
        @Override
        public void collectSuccess() {
            isFavorite = true;
            updateFavoriteIcon();
        }
    };
    
    /**
     * Runs after a successful removal and clears the favourite state.
     */
    CancelListener removeFavoriteCallback = new CancelListener() {

        @Override
        public void cancelSuccess() {
            isFavorite = false;
            updateFavoriteIcon();
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        counselorId = getIntent().getStringExtra("counselor_id");      
        setupActionBar();
        new LoadExpterDetailTask(this, this, counselorId).execute();
    }
    
    
    /**
     * Does nothing while detail is null. The photo is requested only for a non-empty URL, so an
     * empty "pic" leaves the image view unchanged.
     */
    final void bindDetail() {    
        if (detail != null) {
            setActionBarTitle(detail.getName());
            imageLoader = ImageLoader.getInstance(activityContext);
            String picUrl = detail.getPhotoUrl();
            
            if (picUrl != null && !"".equals(picUrl))
                imageLoader.displayImage(picUrl, picImage, DisplayOptions.create(activityContext));
            
            // The listener reads detail when it is clicked. It passes the counsellor's id and name
            // plus "[留学方案]" as the case list id and title.
            headerLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    String caseId = detail.getId();
                    String caseName = detail.getName() + "[留学方案]";
                        
                    startActivity(ConsultaionCaseListActivity.createIntent(activityContext, caseId, caseName));
                }
            });
        
            backgroundText.setText(detail.getBackground());
            planText.setText(detail.getPlan());
            stateText.setText(detail.getState());
            countryText.setText(detail.getCountry());
            programText.setText(detail.getProgram());
            educationText.setText(detail.getEducation());
        }
    }
    
    private void setupActionBar() {
        ActionBarHelper.setup(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.back),
                "老师",
                getResources().getDrawable(R.drawable.shoucang)
                );
    }
    
    /**
     * Finds the title view inside the custom action bar layout and appends "老师" to the name.
     */
    private void setActionBarTitle(String title) {
        View actionBarLayout = getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
        TextView actionBarTitle = (TextView) actionBarLayout;
        actionBarTitle.setText(title + "老师");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn: 
            this.finish();
            break;
        case R.id.actionbar_next_step:
            // The user id serves as the token for the favourite tasks. A null or empty id opens
            // the login screen and sends no request.
            String token =  application.getUserInfo(this).getUserId();
            if(token ==null || "".equals(token)){
                Intent intent =  new Intent(this,LoginActivity.class);
                startActivity(intent );
                break;
            }
            
            // The literal 1 is passed to both tasks alongside the counsellor id and token.
            if (!isFavorite) {
                new CollectTask(this, counselorId, token, 1, addFavoriteCallback).execute();
            } else {
                new CancelTask(this, counselorId, token, 1, removeFavoriteCallback).execute();
            }
            break; 
        }       
    }
    
    /**
     * The favourite icon is the action bar's next-step image. It is looked up on each call, so the
     * custom action bar view must already be set up.
     */
    public void updateFavoriteIcon() {
        ImageView imageView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
        
        if (isFavorite) {
            imageView.setImageResource(R.drawable.yishoucang);
        } else {
            imageView.setImageResource(R.drawable.shoucang);
        }
    }
}
