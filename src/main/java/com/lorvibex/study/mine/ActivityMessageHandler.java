package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 the user's traits, 2 to 7 the answers to saving a work experience,
 * research, hobby, activity, competition or the traits; 90 an error's text.
 */
class ActivityMessageHandler extends Handler {

	private final AddCompreItemActivity activity;

	ActivityMessageHandler(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleFeaturesMessage(msg);
			break;
		case 2:
			activity.handleWorkSaveMessage(msg);
			break;
		case 3:
			activity.handleResearchSaveMessage(msg);
			break;
		case 4:
			activity.handleHobbySaveMessage(msg);
			break;
		case 5:
			activity.handleActivitySaveMessage(msg);
			break;
		case 6:
			activity.handleCompetitionSaveMessage(msg);
			break;
		case 7:
			activity.handleFeatureSaveMessage(msg);
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
