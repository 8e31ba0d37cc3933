/*
 * Hosts a consultation chat screen. createIntent packs an optional message, optional expert fields
 * and an entry-page code into extras, and these are injected back into the fields. onCreate then
 * builds the action bar and the chat fragment from them. The entry-page code sets the right
 * action-bar icon and what a click on it does, and the expert id picks which fragment factory is
 * used. Gallery or camera images come back through onActivityResult, are resolved to a file path
 * through the media content provider, and go to an uploader whose callback holds this activity.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.myconsult.MyConsultNewActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.AppDirs;
import com.lorvibex.study.util.ImageCallback;
import com.lorvibex.study.util.ImageUploader;

import java.io.File;
import java.io.FileNotFoundException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_consulting_chat)
public class ConsultingListActivity extends BaseActivity2 {
	@InjectExtra(optional = true, value = "consultMessage")
	protected ConsultMessage consultMessage;
	@Inject
	protected StudyApplication application;
	@Inject
	protected ServerModule mStub;
	@InjectExtra(optional = true, value = "expertId")
	protected String expertId;
	@InjectExtra(optional = true, value = "expertPhoto")
	protected String expertPhoto;
	@InjectExtra(optional = true, value = "expertName")
	protected String expertName;
	/**
	 * Entry-page code: 2 and 4 make the right button open the my-consult screen, and any other
	 * value makes it dial a phone number; 1 and 4 also pick the default title.
	 */
	@InjectExtra("enterActivityPage")
	protected int enterPage = 1;

	/**
	 * Set by showFragment and later used by sendText, so sendText relies on the fragment having
	 * been created first.
	 */
	protected ConsultChatFragment fragment;
	private String userId;
	private int groupId;
	/**
	 * Created once per activity and shared by every ImageUploader made in onActivityResult.
	 */
	private ImageCallback imageCallback = new ConsultingImageCallback(this);

	/**
	 * 新建一个可以跳转到此Activity的Intent
	 */
	public static Intent createIntent(Context curActivity,
			ConsultMessage consultMessage, String expertId, String expertPhoto,
			String expertName,
			int activityEnterPages/* 定位跳转出发的Acitvity */) {
		// Only the entry-page code is always written; null arguments are skipped, so the matching
		// optional fields stay null on the receiving side. Example: MyConsultActivity passes four
		// nulls and 3, giving an Intent with only enterActivityPage=3.
		Intent intent = new Intent(curActivity, ConsultingListActivity.class);

		intent.putExtra("enterActivityPage",
				activityEnterPages);
		if (consultMessage != null) {
			intent.putExtra("consultMessage", consultMessage);
		}
		if (expertId != null) {
			intent.putExtra("expertId", expertId);
		}
		if (expertPhoto != null) {
			intent.putExtra("expertPhoto", expertPhoto);
		}
		if (expertName != null) {
			intent.putExtra("expertName", expertName);
		}
		return intent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_next_step:
			// Pages 2 and 4 open the my-consult list and close this screen so it is not left
			// underneath. Any other page starts a call intent for a fixed number, which matches
			// the phone icon that initActionBar sets for those pages.
			if (enterPage == 2
					|| enterPage == 4) {
				startActivity(MyConsultNewActivity.createIntent(this));
				finish();
			} else {
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:5550123456")));
			}
			break;
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		showFragment();

		AppUserInfo uinfo = application.getUserInfo(this);
		groupId = uinfo.getGroupId();
		userId = uinfo.getUserId();
	}

	public void showFragment() {
		// An expert id takes priority and opens the chat toward that expert with the expert's
		// photo. Otherwise the chat is built from the consult message, which is itself null when
		// no such extra was passed.
		if (expertId != null) {
			fragment = ConsultChatFragment
					.newInstance(expertId, expertPhoto, enterPage);
		} else {
			fragment = ConsultChatFragment.newInstance(consultMessage, enterPage);
		}
		// replace rather than add, so calling this again swaps the container's fragment instead of
		// stacking a second one.
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.container, fragment);
		beginTransaction.commit();
	}

	protected void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		Drawable leftIcon = getResources().getDrawable(R.drawable.back);
		Drawable rightIcon;
		// The phone icon shows for every page except 2 and 4, which get the my-consult icon; this
		// must stay in step with the branch in onClick.
		if (enterPage != 2
				&& enterPage != 4) {
			rightIcon = getResources().getDrawable(R.drawable.phone);
		} else {
			rightIcon = getResources().getDrawable(R.drawable.my_consult_icon);
		}

		// Title precedence: the expert name if given; else the consult message's user name if
		// present; else one fixed title for pages 1 and 4 and another fixed title for the rest.
		if (expertName != null) {
			ActionBarHelper.setup(this, actionBar, leftIcon, expertName, rightIcon);
		} else {
			if (enterPage != 4
					&& enterPage != 1) {
				ActionBarHelper.setup(this, actionBar, leftIcon, "公开提问",
						rightIcon);
			} else {
				ActionBarHelper.setup(this, actionBar, leftIcon, "咨询提问",
						rightIcon);
			}
			// This second setup call replaces the title chosen just above, so a known asker name
			// wins over the fixed text.
			if (consultMessage != null && consultMessage.getUserName() != null) {
				ActionBarHelper.setup(this, actionBar, leftIcon,
						consultMessage.getUserName(), rightIcon);
			}
		}
	}

	/**
	 * Forwards text to the chat fragment with type code 2; fragment is null until showFragment has
	 * run.
	 */
	void sendText(String msgStr) {
		fragment.sendMessage(msgStr, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled picks are ignored. Request code 1 carries the gallery item's content URI in
		// data. Code 2 expects the camera to have written a fixed cache file under
		// AppDirs.rootPath, which is first inserted into the media store so that it gets a content
		// URI the path lookup can query.
		if (resultCode == RESULT_OK) {
			ImageUploader uploader = new ImageUploader(imageCallback);

			if (requestCode == 1) { // 本地图库
				// upload receives an empty string if getImagePath finds no row or column.
				uploader.upload(this, getImagePath(data.getData()), true);
			} else if (requestCode == 2) { // 拍照
				File file = new File(AppDirs.rootPath + "/"
						+ "carmerCache.jpg");
				try {
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), file.getAbsolutePath(), null,
							null));
					uploader.upload(this, getImagePath(uri), true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns "" when the query has no cursor, no rows or no DATA column, and falls back to
	 * getDataPath when the DATA column is null.
	 */
	private String getImagePath(Uri fileUri) {
		String[] fileColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(fileUri, fileColumn, null,
				null, null);
		String imgPath = "";
		if (cursor == null)
			return imgPath;
		// The column check covers providers that do not expose DATA. A row whose DATA is null
		// triggers a second lookup through getDataPath with no selection.
		if (cursor.moveToFirst() && cursor.getColumnIndex(fileColumn[0]) >= 0) {
			imgPath = cursor.getString(cursor
					.getColumnIndexOrThrow(fileColumn[0]));
			// 路径为空时重新查询
			if (imgPath == null) {
				// getDataPath returns null when it also finds nothing, so this method can return
				// null as well as an empty string.
				imgPath = getDataPath(getApplicationContext(), fileUri, null,
						null);
			}
		}
		cursor.close();

		return imgPath;
	}

	/**
	 * Returns null for a null cursor, no rows or no DATA column. The cursor is closed in finally.
	 */
	public static String getDataPath(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		String path = null;

		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor == null) {
				return null;
			}
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Only the first row is read.
			if (cursor.moveToFirst() && column_index >= 0) {
				path = cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return path;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback through the AudioManager instance when the screen is no longer visible,
		// so a voice message does not keep playing behind another screen.
		AudioManager.getInstance(this).stop();
	}
}
