/*
 * Shows the personal tab: the logged-in user's nickname, username and avatar, plus entries for
 * profile, posting, consulting, inviting friends, collections and settings. Every entry except
 * settings first checks the session login and, when there is none, starts LoginActivity with
 * request code 999. onActivityResult branches on the request code: 1 (profile) fetches the user
 * again from the server through LoginResultCallback, while 2 (settings) and 999 (login) only
 * redraw from the session. refreshUserInfo reads the session singleton each time, so it shows
 * whatever login was stored last.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginResponse;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.my.InfoActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.my.PostActivity;
import com.syritec.lorvibex.set.SetActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.RoundImageView;
import com.lidroid.xutils.BitmapUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set true only after a logged-in user's details have been drawn. setUserVisibleHint checks it
	 * to decide whether a redraw is needed when the tab becomes visible.
	 */
	private boolean loaded = false;
	private TextView hintView;
	private TextView usernameView;
	private RoundImageView bigAvatarView;
	private TextView nickNameView;


	/**
	 * Needs the views found in createContentView. With a login, it fills the nickname, the
	 * prefixed username and the avatar, which BitmapUtils loads from login.avatar. Without one, it
	 * hides the hint and shows the login and registration prompts.
	 */
	final void refreshUserInfo(){
		LoginUser login = SessionManager.getInstance().getLogin();
		if (login != null){
			getResources().getStringArray(R.array.levels_list);
			nickNameView.setText(login.nick_name);
			usernameView.setText(getString(R.string.hint_username) + login.username);
			new BitmapUtils(getActivity()).display(bigAvatarView, login.avatar);
			loaded = true;
		}else{
			hintView.setVisibility(View.GONE);
			nickNameView.setText(R.string.please_login);
			usernameView.setText(getString(R.string.hint_registe));
		}
	}
	
	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_main_mine,
				container, false);
		contentView.findViewById(R.id.ll_mine_info).setOnClickListener(this);
		contentView.findViewById(R.id.ll_post_question).setOnClickListener(this);
		contentView.findViewById(R.id.ll_my_consulting).setOnClickListener(this);
		contentView.findViewById(R.id.ll_invite_friends).setOnClickListener(this);
		contentView.findViewById(R.id.ll_set).setOnClickListener(this);
		contentView.findViewById(R.id.ll_my_collection).setOnClickListener(this);
		bigAvatarView = (RoundImageView) contentView.findViewById(R.id.riv_bigavatar);
		nickNameView = (TextView) contentView.findViewById(R.id.tv_nickname);
		hintView = (TextView) contentView.findViewById(R.id.tv_hint);
		usernameView = (TextView) contentView.findViewById(R.id.tv_username);
		// Filled at once, so the header is correct the first time the view is shown.
		refreshUserInfo();
		return contentView;
	}

	@Override
	public void initViews() {
		setMessageText(R.string.my_center);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK){
			// Code 1 is only started when a login existed, so getLogin() is dereferenced directly
			// here. For user_id 42 the query is "module=login&action=get_user_info&user_id=42",
			// and LoginResultCallback handles the response.
			String url = "module=login&action=get_user_info&user_id=" + SessionManager.getInstance().getLogin().user_id;
			sendRequest(url, LoginResponse.class, new LoginResultCallback(this), true);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK){
			if (data == null){
				refreshUserInfo();
			}else{
				refreshUserInfo();
			}
		}else if (requestCode == 999 && resultCode == Activity.RESULT_OK){//用户返回登录成功
			refreshUserInfo();
		}
	}
	
	@Override
	public void onClick(View v) {
		LoginUser login = SessionManager.getInstance().getLogin();
		switch (v.getId()){
		case R.id.ll_mine_info:
			if (login != null){
				// Code 1 brings the result back to onActivityResult, which then fetches the
				// updated user info.
				startActivityForResult(new Intent(getActivity(), InfoActivity.class), 1);
			}else{
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 999);
			}
			break;
		case R.id.ll_post_question:
			if (login != null){
				startActivity(new Intent(getActivity(), PostActivity.class));
			}else{
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 999);
			}
			break;
		case R.id.ll_my_consulting:
			if (login == null){
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 999);
			}
			break;
		case R.id.ll_invite_friends:
			if (login == null){
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 999);
			}else{
				startActivity(new Intent(getActivity(), InviteActivity.class));
			}
			break;
		case R.id.ll_my_collection:
			if (login == null){
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 999);
			}else{
				Intent collectionIntent = new Intent(getActivity(), WebViewActivity.class);
				collectionIntent.putExtra("content_type", 4);
				// This branch runs only when login is non-null, so the conditional always appends
				// &user_id= followed by the session user id.
				collectionIntent.putExtra("url", "http://www.api-host.example/api_3_2.php?module=ancloudaide&action=servicelist" + (login == null ? "" : "&user_id=" + SessionManager.getInstance().getLogin().user_id));
				startActivity(collectionIntent);
			}
			break;
		case R.id.ll_set:
			// Settings opens whether or not anyone is logged in; its result code 2 only triggers a
			// redraw.
			startActivityForResult(new Intent(getActivity(), SetActivity.class), 2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance, including its loaded flag, across configuration changes.
		setRetainInstance(true);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Redraws only while nothing has been drawn for a logged-in user.
		if (isVisibleToUser && !loaded){
			refreshUserInfo();
		}
	}
}
