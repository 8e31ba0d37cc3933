/*
 * Message-centre screen that places a MessageListFragment in the container of the shared fragment
 * layout, with back and phone icons in the action bar.
 */
package com.lorvibex.study.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.base_fragment_activity)
public class MessageCenterActivity extends BaseActivity2  {

	private Fragment fragment;
	
	public static Intent createIntent(Context context){
		return new Intent(context, MessageCenterActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActionBar();
		showMessageFragment();
	}

	
	/**
	 * Public, so it can be called again; each call replaces the container's fragment with a fresh
	 * MessageListFragment. Because it runs in every onCreate, it also replaces any fragment the
	 * system restored.
	 */
	public void showMessageFragment(){
		fragment = new MessageListFragment();
		
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
	
	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(
				R.drawable.back), "消息中心",
				getResources().getDrawable(R.drawable.phone));
	}
}
