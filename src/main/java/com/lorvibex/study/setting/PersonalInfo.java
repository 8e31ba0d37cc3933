/*
 * Profile screen that shows the logged-in user's details and lets them replace the avatar from the
 * gallery or the camera. onResume binds the cached AppUserInfo from the application and then
 * starts LoadUserInfoTask. bindUserInfo is package-visible and reads the userInfo field, so the
 * screen can be redrawn after that field changes. The picker dialog hands choices to
 * PickSourceListener, and the public fromLocal and fromCamera methods start the gallery (request
 * 16) or the camera (request 32). onActivityResult turns either result into a File, and
 * uploadAvatar shows a spinner dialog and hands the file to UploadAvatarThread.
 */
package com.lorvibex.study.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.apply.UploadFilesActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.personal_info)
public class PersonalInfo extends BaseActivity {

	@Inject
	private StudyApplication application;
	@InjectView(R.id.pi_zhanghao)
	private TextView accountView;
	@InjectView(R.id.pi_youxiang)
	private TextView emailView;
	@InjectView(R.id.pi_shouji)
	private TextView phoneView;
	@InjectView(R.id.pi_qq)
	private TextView qqView;
	@InjectView(R.id.pi_xingming)
	private TextView realNameView;
	@InjectView(R.id.pi_xingbie)
	private TextView genderView;
	@InjectView(R.id.pi_shengri)
	private TextView birthdayView;
	@Inject
	ServerModule mStub;
	@InjectView(R.id.pi_dizhi)
	private TextView addressView;

	@InjectView(R.id.email_layout)
	private View emailLayout;
	@InjectView(R.id.phone_layout)
	private View phoneLayout;
	@InjectView(R.id.address_layout)
	private View addressLayout;

	@InjectView(R.id.pi_userphoto)
	ImageView avatarView;

	AlertDialog progressDialog;

	/**
	 * Null until onResume finds a logged-in user; bindUserInfo and loadAvatar dereference it, so
	 * they must not run before then.
	 */
	AppUserInfo userInfo = null;

	/**
	 * Name of the current camera output inside the tem folder under NetworkConfig.appDir.
	 */
	String tempFileName = null;
	File imageFile = null;

	/**
	 * Passed to ImageLoader together with the user id; it lasts only as long as this activity
	 * instance.
	 */
	Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

	/**
	 * Created during construction on the main thread, so messages sent to it run there;
	 * ImageLoader receives it.
	 */
	Handler handler = new PersonalInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onActivityResult is delivered after onCreate, so the restored name is in place when a
		// camera result arrives after recreation.
		if (savedInstanceState != null)
			tempFileName = savedInstanceState.getString("tempFileName");

		initActionBar();
		hideRestrictedFields();

		avatarView.setOnClickListener(this);

		// One AlertDialog reused for every upload; uploadAvatar fills its window with the spinner
		// layout after showing it.
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlast this screen: its photo is found again by this name.
		outState.putString("tempFileName", tempFileName);
	}

	private void hideRestrictedFields() {
		// 用户组为 3 时不显示邮箱、手机号、联系地址
		if (application.getUserInfo(this).getGroupId() == 3) {
			emailLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When no user is logged in, nothing is bound and no load starts.
		if (application.isLoggedIn(this)) {
			userInfo = application.getUserInfo(this);
			bindUserInfo();
			// The cached info is shown at once, and LoadUserInfoTask is started again on every
			// resume.
			new LoadUserInfoTask(this).execute();
		}
	}

	final void bindUserInfo() {
		accountView.setText(userInfo.getUsername());
		emailView.setText(userInfo.getEmail());
		// A mobileTest of 0 shows a prompt instead of the number; any other value shows the stored
		// mobile.
		if (userInfo.getMobileTest() == 0)
			phoneView.setText("亲，您还不是手机验证用户");
		else
			phoneView.setText(userInfo.getMobile());
		qqView.setText(userInfo.getQq());
		realNameView.setText(userInfo.getRealName());
		// Only the string "1" maps to male; null, "0" or any other value shows female.
		genderView.setText("1".equals(userInfo.getSex()) ? "男" : "女");
		birthdayView.setText(userInfo.getBirthday());
		addressView.setText(userInfo.getAddress());
		loadAvatar(userInfo.getAvatarUrl());
	}

	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), "个人信息", "修改");
	}

	private void loadAvatar(String url) {
		Log.i("header url", "header url:" + url);
		try {
			// Any exception is printed and swallowed, so bindUserInfo still completes.
			ImageLoader.loadImage(this, avatarView, url, handler, imageCache,
					userInfo.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// When the edit screen closes, this activity's onResume runs and rebinds the info.
			startActivity(new Intent(this, PersonalInfoModify.class));
			break;
		case R.id.pi_userphoto:
			showAvatarPicker();
			break;
		default:
			break;
		}
	}

	private void generateTempFileName() {
		// Example: Math.random() of 0.4213 gives 421300 and the name tem421300.jpg; the number
		// ranges from 0 to 999999 with no leading zeros.
		tempFileName = "tem" + (int) (Math.random() * 1000000) + ".jpg";
	}

	public void fromCamera() {
		// Camera capture needs mounted external storage; otherwise only a toast is shown.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			ToastUtil.show(this, "您的存储卡目前不可用,不可以使用拍照功能!");
		} else {
			String dirPath = NetworkConfig.appDir + File.separator + "tem";
			File dir = new File(dirPath);
			// If the folder cannot be made, createNewFile below throws and the toast branch
			// returns without starting the camera.
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// A new name is made for each shot before the file is created, so onSaveInstanceState
			// and onActivityResult see the same name.
			generateTempFileName();

			File tempFile = new File(dirPath, tempFileName);
			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.show(this, "临时文件创建失败!");
					return;
				}
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file instead of returning it in the result
			// Intent, which is why the code-32 branch ignores data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, 32);
		}
	}

	public void fromLocal() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// 16 must match the gallery branch of onActivityResult.
		startActivityForResult(intent, 16);
	}

	private void showAvatarPicker() {
		new AlertDialog.Builder(this)
				.setTitle("上传头像")
				.setItems(new String[] { "本地上传", "拍照上传" },
						new PickSourceListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 16：从相册选择，32：拍照
		if (requestCode == 16 && resultCode == Activity.RESULT_OK
				&& data != null) {
			Uri fileUri = data.getData();
			// The content Uri is resolved to a file path by ConsultingListActivity.getDataPath; a
			// null path ends handling with no upload and no message.
			String picturePath = ConsultingListActivity.getDataPath(this, fileUri, null, null);
			if (picturePath == null)
				return;
			imageFile = new File(picturePath);
			uploadAvatar(imageFile);
			Log.i(UploadFilesActivity.class.getName(), "picPath:" + picturePath);
		} else if (requestCode == 32
				&& resultCode == Activity.RESULT_OK) {
			// The path is rebuilt from the same folder and tempFileName that fromCamera used;
			// after recreation the name comes from the saved state.
			String imagePath = NetworkConfig.appDir + File.separator + "tem"
					+ File.separator + tempFileName;
			imageFile = new File(imagePath);
			// imageFile is never null here; the exists check catches a missing folder or a name
			// that was not restored.
			if (imageFile != null && imageFile.exists()) {
				Log.i(UploadFilesActivity.class.getName(), "imgFile exists:"
						+ imageFile.getPath());
				uploadAvatar(imageFile);
			} else {
				ToastUtil.show(this, "拍照文件不存在!");
			}
		}

	}

	private void uploadAvatar(File imageFile) {
		// The spinner layout is set after show, because an AlertDialog installs its own content
		// when first shown and would replace it.
		progressDialog.show();
		progressDialog.getWindow().setContentView(
				R.layout.spinner_progress_bar_dialog);

		// The upload runs off the main thread; this method returns at once with the dialog still
		// showing.
		UploadAvatarThread thread = new UploadAvatarThread(this, imageFile);
		thread.start();
	}
}
