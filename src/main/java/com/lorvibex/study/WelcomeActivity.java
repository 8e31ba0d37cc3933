/*
 * Shows the welcome layout after sending a broadcast with a fixed action string. It then posts an
 * empty message with code 0 to its own handler two seconds later, and that handler decides what
 * comes next.
 */
package com.lorvibex.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class WelcomeActivity extends BaseActivity
{
	private Handler handler = new WelcomeHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sendPushBroadcast();
		setContentView(R.layout.gh_activity_welcome);
		handler.sendEmptyMessageDelayed(0, 2000);

	}

	private void sendPushBroadcast(){
		Intent intent = new Intent("com.lorvibex.study.push.server");
		sendBroadcast(intent);
	}

}
