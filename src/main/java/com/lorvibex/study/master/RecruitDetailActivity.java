/*
 * Shows one recruitment officer's details and lets a logged-in user favorite or unfavorite them.
 * onCreate reads "officer_id" and starts LoadRecruitTask; bindRecruit then fills the picture,
 * texts and title from recruit. The action bar's right button checks for a user id and runs
 * CollectTask or CancelTask depending on favorited, with results going to the callback fields;
 * updateFavoriteIcon redraws that button from the same flag.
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
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.api.task.CollectTask;
import com.lorvibex.study.api.task.CancelListener;
import com.lorvibex.study.api.task.CancelTask;
import com.lorvibex.study.api.task.CollectListener;
import com.lorvibex.study.api.task.DetailCallback;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.DisplayOptions;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.recruit_detail_activity)
public class RecruitDetailActivity extends BaseActivity2 {
	
	@Inject
	private StudyApplication application;
	@Inject
	ServerModule mStub;
	
	Context context;
	@InjectView(R.id.pic_img)
	private ImageView picImage;
	@InjectView(R.id.state_text)
	private TextView stateText;
	@InjectView(R.id.plan_text)
	private TextView planText;
	@InjectView(R.id.background_text)
	private TextView backgroundText;
	@InjectView(R.id.search_btn)
	private RelativeLayout searchButton;
	private com.imageloader.core.ImageLoader imageLoader;
	
	private String officerId=null;
	RecruitEntity recruit=null;
	/**
	 * Decides which task the favorite button runs and which icon updateFavoriteIcon shows; it
	 * starts false.
	 */
	boolean favorited;
	
	//回调
	DetailCallback favoriteListener=new FavoriteCallback(this);
	CollectListener collectListener=new CollectCallback(this);
	CancelListener cancelListener=new CancelCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// May be null if the extra is missing; it is passed unchanged to the load and favorite
		// tasks.
		officerId=getIntent().getStringExtra("officer_id");
		initActionBar();
		new LoadRecruitTask(this,this,officerId).execute();
	}
	final void bindRecruit(){
		// Does nothing while no officer has been loaded, leaving the views empty.
		if(recruit!=null){
			setActionBarTitle(recruit.getTitle());
			imageLoader=com.imageloader.core.ImageLoader.getInstance(context);
			String url=recruit.getPicUrl();
			// An empty or null picture URL skips loading, leaving picImage as the layout drew it.
			if(url!=null && !"".equals(url)){
				imageLoader.displayImage(url, picImage,DisplayOptions.create(context));
			}
			searchButton.setOnClickListener(new ShowDetailListener(this));
			backgroundText.setText(recruit.getBackground());
			// The plan view shows the plan detail and the state on two lines, while the view named
			// for state shows the city.
			planText.setText(recruit.getPlanDetail() + "\n" + recruit.getState());
			stateText.setText(recruit.getCity());
		}
	}
	private void initActionBar() {
		ActionBarHelper.setup(this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"招生官",
				getResources().getDrawable(R.drawable.shoucang));
	}
	private void setActionBarTitle(String title) {
		TextView t=(TextView)getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
		// Example: a title of "Li" is shown as "Li招生官".
		t.setText(title+"招生官");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home_btn:finish();break;
			case R.id.actionbar_next_step:{//收藏
				String uid=application.getUserInfo(this).getUserId();//用户是否登录
				Intent i;
				// A null or empty user id counts as not logged in and opens the login screen
				// instead of changing the favorite.
				if(uid!=null && !"".equals(uid)){
					// When not favorited, CollectTask runs and reports to collectListener.
					// When favorited, CancelTask runs and reports to cancelListener.
					if(!favorited){
						new CollectTask(this, officerId, uid, 1, collectListener).execute();
					}else{
						new CancelTask(this, officerId, uid, 1, cancelListener).execute();
					}
				}else{//未登录
					i=new Intent(this,LoginActivity.class);
					startActivity(i);
				}
				break;
			}
		}
	}

	public void updateFavoriteIcon(){
		// The icon is looked up in the custom action bar view set up by initActionBar, so this
		// must run after onCreate.
		ImageView collect=(ImageView)getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
		if(favorited){
			collect.setImageResource(R.drawable.yishoucang);
		}else{
			collect.setImageResource(R.drawable.shoucang);
		}
	}
}
