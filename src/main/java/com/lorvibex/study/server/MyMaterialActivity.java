/*
 * Lists the signed-in user's uploaded files and lets the user add or delete them. The list is
 * fetched with the get_my_file request on every onStart. handleListResponse, handleUploadResponse
 * and handleDeleteResponse take server replies as Messages and update items, the JSONObject list
 * the adapter shows. A new file comes either from the camera, which writes to a temp file under
 * NetworkConfig.appDir, or from the gallery; in both cases its path opens MineFileDetailActivity
 * for the remark and upload. Deleting goes through a confirm dialog, and the temp file name is
 * saved across recreation.
 */
package com.lorvibex.study.server;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ActivityHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的上传文件管理页面
 */
public class MyMaterialActivity extends BaseActivity2 {

	String title = null;
	private ListView listView = null;

	/**
	 * Shared with the adapter; change it only on the main thread and call notifyDataSetChanged
	 * afterwards.
	 */
	List<JSONObject> items = new ArrayList<JSONObject>();
	/**
	 * 临时文件名
	 * */
	private String tempFileName = "";

	/**
	 * 资料列表适配器
	 * */
	MaterialAdapter adapter = null;

	/**
	 * 进度条显示对话框
	 */
	AlertDialog progressDialog;

	ActivityHelper helper = null;

	Handler handler = new ListHandler(this);

	private void setTitleBar(String text) {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources()
				.getDrawable(R.drawable.back), text, getResources()
				.getDrawable(R.drawable.phone));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without saved state the name keeps its empty default.
		if (savedInstanceState != null)
			tempFileName = savedInstanceState.getString("tempFileName");
		setContentView(R.layout.activity_mine_files_upload);

		setTitleBar("我的材料");
		helper = new ActivityHelper(this);
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);
		adapter = new MaterialAdapter(this, items, handler);

		listView = (ListView) findViewById(R.id.uploaded_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlast this screen: its photo is found again by this name.
		outState.putString("tempFileName", tempFileName);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so returning from the detail screen reloads
		// the list.
		loadMaterialList();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog window does not outlive the activity.
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 生成临时文件名
	 * */
	private void generateTempFileName() {
		// Yields "tem" plus an integer from 0 to 999999. For example, Math.random() of 0.1234567
		// gives "tem123456.jpg". Names are random and not checked for clashes.
		tempFileName = "tem" + (int) (Math.random() * 1000000) + ".jpg";
	}

	private StudyApplication getStudyApplication() {
		return (StudyApplication) this.getApplication();
	}

	/**
	 * 加载资料列表
	 */
	private void loadMaterialList() {
		// 进度条显示
		progressDialog.show();
		// Set after show() so the spinner layout replaces the dialog's own content.
		progressDialog.getWindow().setContentView(
				R.layout.spinner_progress_bar_dialog);
		// When NetworkConfig.debug is set, user id "7" is sent instead of the signed-in user's.
		String userId = NetworkConfig.debug ? "7" : getStudyApplication()
				.getUserInfo(this).getUserId();
		// 封装数据
		List<RequestParameter> paramList = new ArrayList<RequestParameter>();

		paramList.add(new RequestParameter("action", "get_my_file"));
		paramList.add(new RequestParameter("user_id", userId));

		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=my",
				paramList, new ListCallback(this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	/**
	 * 处理资料列表响应
	 * */
	protected void handleListResponse(Message msg) {
		String result = (String) msg.obj;
		try {
			// Old entries are dropped before parsing, so a reply without a "result" array leaves
			// the list empty.
			items.clear();
			JSONObject jsonObj = new JSONObject(result);
			JSONArray results = jsonObj.optJSONArray("result");
			for (int i = 0; results != null && i < results.length(); i++) {
				JSONObject itemObj = results.optJSONObject(i);
				// Every item gets an is_del flag set to false before it reaches the adapter.
				itemObj.put("is_del", false);
				items.add(itemObj);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "服务器返回数据格式错误！")
					.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "处理服务器返回的结果出错！")
					.sendToTarget();
		}
	}

	/**
	 * 处理上传返回响应
	 * */
	protected void handleUploadResponse(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		String filePath = data.getString("filePath");
		Log.i(MyMaterialActivity.class.getName(), "result:" + result
				+ ";filePath:" + filePath);
		try {
			JSONObject jsonObj = new JSONObject(result);
			// A missing isValid counts as false, and a missing errorMsg gives an empty message.
			if (!jsonObj.optBoolean("isValid")) {
				handler.obtainMessage(ListHandler.ERROR,
						jsonObj.optString("errorMsg")).sendToTarget();
			} else {
				ToastUtil.show(this, "上传成功！");
				// 删除临时文件
				try {
					// Removes the camera temp file named by the current tempFileName. A missing
					// file is skipped, and a failure is only logged.
					File tempFile = new File(NetworkConfig.appDir
							+ File.separator + "tem", tempFileName);
					if (tempFile != null && tempFile.exists()) {
						tempFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(MyMaterialActivity.class.getName(), "文件删除失败！！！！");
				}
				// 刷新资料列表
				loadMaterialList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "服务器返回数据格式错误！")
					.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "处理服务器返回的结果出错！")
					.sendToTarget();
		}
	}

	/** 处理删除返回响应 */
	final void handleDeleteResponse(Message msg) {

		Bundle data = msg.getData();
		String result = data.getString("result");
		// pos is a list index, checked against items together with the id before anything is
		// removed.
		int pos = data.getInt("pos");
		Log.i("results", "result:" + result + ";pos:" + pos);
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (!jsonObj.optBoolean("isValid")) {
				handler.obtainMessage(ListHandler.ERROR,
						jsonObj.optString("errorMsg")).sendToTarget();
			} else {
				// 删除成功
				if (pos < items.size() && data.getString("id").equals(items.get(pos).optString("id"))) {
					// An item is removed only when the deleted file still sits at pos, since the
					// list may have been reloaded after the delete was requested.
					items.remove(pos);
					adapter.notifyDataSetChanged();
				}

				ToastUtil.show(this, "删除成功！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "服务器返回数据格式错误！")
					.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(ListHandler.ERROR, "处理服务器返回的结果出错！")
					.sendToTarget();
		}

	}

	private boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> list = getPackageManager()
				.queryIntentActivities(intent, 1);
		// True when at least one activity can handle the intent.
		return list.size() > 0;
	}

	/**
	 * 拍摄照片
	 * */
	public void fromCamera(View view) {
		// 判断sdcard是否被挂载
		if (!Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			ToastUtil.show(this, "您的存储卡目前不可用,不可以使用拍照功能!");
		} else {
			File tempDir = new File(NetworkConfig.appDir + File.separator
					+ "tem");
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			// 随机生成照片文件名
			generateTempFileName();
			File imgFile = new File(NetworkConfig.appDir + File.separator
					+ "tem", tempFileName);
			if (!imgFile.exists()) {
				try {
					// Pre-creates the empty file; if that fails, the camera is not started.
					imgFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.show(this, "临时文件创建失败!");
					return;
				}
			}
			// 打开相机，拍摄相片
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera writes its photo to this file instead of returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			// 32 marks camera results in onActivityResult, and 16 marks gallery results.
			startActivityForResult(intent, 32);
		}
	}

	/**
	 * 从本地获得照片
	 * */
	public void fromLocal(View view) {
		// 打开本地相册，选取照片
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, 16);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 16 && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			// A picked image whose path cannot be resolved is ignored without a message.
			String picPath = ConsultingListActivity.getDataPath(this, selectedImage, null, null);
			if (picPath == null)
				return;

			Intent intent = new Intent(this, MineFileDetailActivity.class);
			intent.putExtra("path", picPath);
			startActivity(intent);
			Log.i(MyMaterialActivity.class.getName(), "picPath:" + picPath);
		} else if (requestCode == 32 && resultCode == RESULT_OK) {
			// Found again by tempFileName, which onCreate restores if the activity was recreated
			// while the camera ran.
			File imgFile = new File(NetworkConfig.appDir + File.separator
					+ "tem", tempFileName);
			if (imgFile == null || !imgFile.exists()) {
				ToastUtil.show(this, "拍照文件不存在!");
			} else {
				Log.i(MyMaterialActivity.class.getName(), "imgFile exists:"
						+ imgFile.getPath());
				Intent intent = new Intent(this, MineFileDetailActivity.class);
				intent.putExtra(
						"path",
						NetworkConfig.appDir + File.separator
								+ "tem" + File.separator + tempFileName);
				startActivity(intent);
			}
		}

	}

	/**
	 * 删除文件时的删除确认
	 */
	void confirmDelete(final String fileId, final int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MyMaterialActivity.this);
		// The file id and list position go to ConfirmListener; cancelling goes to CancelListener.
		builder
				.setTitle("删除确认")
				.setMessage("您确定要删除该文件吗?")
				.setPositiveButton("确定", new ConfirmListener(this, fileId, pos))
				.setNegativeButton("取消", new CancelListener(this))
				.show();
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent keyEvent) {
		if (key == KeyEvent.KEYCODE_BACK) {
			// Before closing, broadcasts refresh_file_list_action for any receiver listening for
			// it. False is returned for every key.
			sendBroadcast(new Intent("refresh_file_list_action"));
			finish();
		}
		return false;
	}

}
