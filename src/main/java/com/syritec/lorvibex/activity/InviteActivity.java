/*
 * Shows the logged-in user's name and id and fetches the user's invite code on start. It lets the
 * user submit a 16-character code other than currentCode and shares an invite link through a share
 * popup. Both server calls are GET requests built from the session's user_id, and each is handled
 * by a callback that receives this activity. The share popup is created in onCreate, given QQ
 * results in onActivityResult and unregistered in onDestroy.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.share.SharePopup;
import com.syritec.lorvibex.utils.SessionManager;
import com.tencent.tauth.Tencent;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

	
	TextView userInfoView;
	TextView hintView;
	TextView shareTitleView;
	EditText codeInput;
	
	String codeLabel;
	String shareText;
	View shareContainer;
	
	private void loadUserCode(boolean showDialog){
	    request("module=user&action=get_user_code&type=1&user_id=" + SessionManager.getInstance().getLogin().user_id, Base.class,
	    		new InviteCallback(this), showDialog);
    }
	
	private void saveUserCode(boolean showDialog, String code){
	    // The typed code is appended to the query exactly as entered.
	    request("module=user&action=user_code_save&type=1&user_id=" + SessionManager.getInstance().getLogin().user_id + "&code=" + code, Base.class,
	    		new InviteResetCallback(this), showDialog);
    }
		
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_invite);
	}
	
	/**
	 * Compared with the typed code in onClick, so a submission equal to it is refused.
	 */
	String currentCode;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// hand QQ share results back to the Tencent SDK
		if(shareHelper != null){
			Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper.getQqListener());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_invite);
		codeLabel = getResources().getString(R.string.share_my_code);
		shareText = getResources().getString(R.string.invite_friends_use_code);
	
		shareTitleView = (TextView)findViewById(R.id.tvShareTitle);
		userInfoView = (TextView)findViewById(R.id.tvUserInfo);
		hintView = (TextView)findViewById(R.id.tvHint);
		codeInput = (EditText)findViewById(R.id.editCode);
		shareContainer = findViewById(R.id.llShareContainer);
		
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		
		LoginUser user = SessionManager.getInstance().getLogin();
		// Falls back to username when nick_name is null or empty.
		String name = TextUtils.isEmpty(user.nick_name) ? user.username : user.nick_name;
		userInfoView.setText(String.format(getResources().getString(R.string.invite_hint), name, user.user_id));
		
		String url =
			    "http://www.service.example/api_3_2.php?module=user&action=user_code_share&user_id=" + user.user_id;
			// The same title and link are given both to the constructor and to setContent.
			shareHelper = new SharePopup(this, getResources().getString(R.string.title_activity_invite), url);
		
		shareHelper.setContent(
				getResources().getString(R.string.title_activity_invite) , url);
		
		
		loadUserCode(true);
	}
	
	private SharePopup shareHelper;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnShare:
			shareHelper.show(v);
			break;
		case R.id.btnSave:
			 String code = codeInput.getText().toString();
			 // Checks run in order: empty, then a length other than 16, then equal to currentCode.
			 // Each shows its own toast, refocuses the input and returns before any request; for
			 // example, "abc" fails the length check.
			 if(TextUtils.isEmpty(code)){
				 showToast(R.string.invite_input_code);
				 codeInput.requestFocus();
				 return;
			 }
			 if(code.length() != 16){
				 showToast(R.string.invite_input_right_code);
				 codeInput.requestFocus();
				 return;				 
			 }
			 
			 if(code.equals(currentCode)){
				 showToast(R.string.invite_input_your_code);
				 codeInput.requestFocus();
				 return;
			 }
			 
			 saveUserCode(true, code);
			 break;
		}		
	}
	
	@Override
	protected void onDestroy() {
		if(shareHelper != null){
			// shareHelper is created once per activity in onCreate, so it is released once here,
			// before super.onDestroy.
			shareHelper.unregister();
		}
		super.onDestroy();
	}

}
