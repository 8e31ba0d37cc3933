/*
 * Shows the files already uploaded for one entry and lets the user add another picture from the
 * camera or the gallery. onCreate reads freeId and fileId from the launching intent, and
 * loadUploadRecords sends them to the server. handleRecordsResult parses the reply into
 * uploadRecords, the list that the adapter displays. A picked or newly taken picture goes to
 * FileDetailActivity with the same two ids, and the records reload on each onRestart. The camera
 * path needs tempFileName to stay set from fromCamera until onActivityResult.
 */
package com.lorvibex.study.apply;

import android.app.Activity;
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
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActivityHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFilesActivity extends Activity {
	
	AlertDialog loadingDialog;
	/**
	 * Both ids come only from the launching intent and are sent with every record request and
	 * forwarded to FileDetailActivity.
	 */
	private String freeId = null, fileId = null;
	String savedPath = null;
	private String title = null;
	private ListView uploadedListView = null;
	/**
	 * The adapter holds this same list object, so the handlers change it in place and then notify
	 * the adapter rather than assigning a new list.
	 */
	List<JSONObject> uploadRecords = new ArrayList<JSONObject>();
	private String tempFileName = null;
	UploadRecordAdapter adapter = null;
	ActivityHelper activityHelper = null;

	/**
	 * Handed to the adapter as well; what 4 carries an error text in obj.
	 */
	Handler uiHandler = new UploadFilesHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the photo's file name when the system recreates the activity while the camera
		// is in front; without it onActivityResult could not find the photo.
		if (savedInstanceState != null)
			tempFileName = savedInstanceState.getString("tempFileName");
		setContentView(R.layout.activity_files_upload);
		activityHelper = new ActivityHelper(this);
		
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCanceledOnTouchOutside(false);
		title = getIntent().getStringExtra("title");
		freeId = getIntent().getStringExtra("freeId");
		fileId = getIntent().getStringExtra("fileId");
		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.iv_phone).setOnClickListener(new PhoneClickListener(this));
		((TextView)findViewById(R.id.textView)).setText(title);
		adapter = new UploadRecordAdapter(this, uploadRecords, uiHandler);
		uploadedListView = (ListView)findViewById(R.id.uploaded_lv);
		uploadedListView.setAdapter(adapter);
		loadUploadRecords(); // 加载已经上传文件的记录
		
		uploadedListView.setOnItemClickListener(new ItemClickListener(this));
		uploadedListView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlast this screen: its photo is found again by this name.
		outState.putString("tempFileName", tempFileName);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs each time the screen comes back from being stopped, such as after
		// FileDetailActivity or the camera closes, so the list shows any change.
		loadUploadRecords(); // 加载已经上传文件的记录
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 产生临时文件的文件名
	 */
	private void generateTempFileName() {
		// Takes a random integer in 0..999999, so 0.4271 gives tem427100.jpg; a repeated name
		// makes fromCamera reuse the file that already exists.
		tempFileName = "tem" + (int)(Math.random()*1000000) + ".jpg";
	}
	
	/**
	 * 加载已经上传的文件的记录
	 */
	private void loadUploadRecords() {
		// show() comes first so that the spinner layout set on its window replaces the default
		// dialog content.
		loadingDialog.show();
		Window window = loadingDialog.getWindow();
		window.setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		
		list.add(new RequestParameter("apply_school_id", freeId));
		list.add(new RequestParameter("file_id", fileId));
		AsyncHttpGet httpGet = new AsyncHttpGet("/app/free/apply.php", "getUploadRecord", list, new UploadRecordCallback(this));
		// The full URL is set here, with the request name repeated as the inf query parameter.
		httpGet.setUrl(NetworkConfig.baseUrl + "/app/free/apply.php?inf=getUploadRecord");
		RequestManager.getInstance().execute(httpGet);
		BaseRequest.getRequests().add(httpGet);
	}
	
	/**
	 * 加载已经上传的文件记录时，处理回调的结果
	 * @param msg
	 */
	void handleRecordsResult(Message msg) {
		String result = (String) msg.obj;
		JSONObject json;
		JSONArray jsonArr; 
		
		try {
			// Clearing first means a malformed reply leaves an empty list; notifyDataSetChanged
			// below runs after success and failure alike, so the view always matches the list.
			uploadRecords.clear();
			json = new JSONObject(result);
			jsonArr = json.optJSONArray("result");
			// A missing or non-array "result" gives null, which yields an empty list rather than
			// an error.
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject object = jsonArr.optJSONObject(i);
				// Each row starts with is_del false; a non-object entry gives null here, and the
				// put then throws into the generic catch, keeping the rows already added.
				object.put("is_del", false);
				uploadRecords.add(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 上传文件时的回调
	 * @param msg
	 */
	final void handleUploadResult(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		String path = data.getString("filePath");
		Log.i(UploadFilesActivity.class.getName(), "result:" + result + ";filePath:" + path);
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Only an explicit isValid true counts as success; a missing flag is a failure, and
			// errorMsg, or an empty string if it is absent, is passed on.
			if (!json.optBoolean("isValid")) {
				uiHandler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
			} else {
				ToastUtil.show(this, "上传成功！");
				//删除临时目录下的图片文件
				try {
					// Deletes the file named by tempFileName, not the filePath from the message; a
					// failure here is only logged and the reload still runs.
					File file = new File(NetworkConfig.appDir + File.separator + "tem", tempFileName);
					if (file != null && file.exists()) {
						file.delete();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.i(UploadFilesActivity.class.getName(), "文件删除失败！！！！");
				}
				loadUploadRecords();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}
	
	/**
	 * 删除文件时的回调
	 * @param msg
	 */
	final void handleDeleteResult(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		int pos = data.getInt("pos");
		Log.i("results", "result:" + result + ";pos:" + pos);
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (!json.optBoolean("isValid")) {
				uiHandler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
			} else {
				// Checks pos against the current size because the list may have been reloaded with
				// fewer rows since the delete was requested; the success toast shows either way.
				if (pos < uploadRecords.size()) {
					uploadRecords.remove(pos);
					adapter.notifyDataSetChanged();
				}
				ToastUtil.show(this, "删除成功！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			uiHandler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}
	
	
	private boolean isIntentResolvable(Intent intent) {
		List<ResolveInfo> list = this.getPackageManager()
				.queryIntentActivities(intent, 0x01);
		if (list.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 照相
	 * @param view
	 */
	public void fromCamera(View view) {
		// Gets the external storage state.
		String state = Environment.getExternalStorageState();
		// The temp folder is created and the camera launched only when storage is mounted;
		// otherwise a toast is shown and nothing starts.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String path = NetworkConfig.appDir + File.separator + "tem";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			// Creates the temporary image file.
			generateTempFileName();
			File imgFile = new File(path, tempFileName);
			if (!imgFile.exists()) {
				try {
					// The empty target file is created before launch; if that fails, the camera is
					// never started.
					imgFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
					ToastUtil.show(this, "临时文件创建失败!");
					return;
				}
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its photo into this file, and the result is later found by
			// tempFileName rather than by reading the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			startActivityForResult(intent, 0x20);
		} else {
			ToastUtil.show(this, "您的存储卡目前不可用,不可以使用拍照功能!");
			return;
		}
	}
	
	/**
	 * 从本地选择
	 * @param view
	 */
	public void fromLocal(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Code 0x10 marks a gallery pick and 0x20 marks a camera shot in onActivityResult.
		startActivityForResult(intent, 0x10);
	}

	
	/**
	 * 从选择照片或者拍照处理回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0x10 && resultCode == RESULT_OK && data != null) {
			// 来自于选择图片
			Uri selectedImage = data.getData();
			// When the Uri cannot be turned into a path, the pick is dropped without a message.
			String picturePath = ConsultingListActivity.getDataPath(this, selectedImage, null, null);
			if (picturePath == null)
				return;
			Intent intent = new Intent(this, FileDetailActivity.class);
			intent.putExtra("path", picturePath);
			intent.putExtra("freeId", freeId);
			intent.putExtra("fileId", fileId);
			startActivity(intent);
			Log.i(UploadFilesActivity.class.getName(), "picPath:" + picturePath);
		} else if (requestCode == 0x20 && resultCode == RESULT_OK ) {
			// 来自于照相
			String path = NetworkConfig.appDir + File.separator + "tem";
			// The camera branch does not need data to be non-null, because the photo is read from
			// the file named by tempFileName.
			File imgFile = new File(path, tempFileName);
			if (imgFile != null && imgFile.exists()) {
				Log.i(UploadFilesActivity.class.getName(), "imgFile exists:" + imgFile.getPath());
				Intent intent = new Intent(this, FileDetailActivity.class);
				intent.putExtra("path", NetworkConfig.appDir + File.separator + "tem"+ File.separator + tempFileName);
				intent.putExtra("freeId", freeId);
				intent.putExtra("fileId", fileId);
				startActivity(intent);
			} else {
				ToastUtil.show(this, "拍照文件不存在!");
			}
		}
	}
	
	/**
	 * 删除确认对话框
	 * @param uuid
	 * @param pos
	 */
	final void confirmDelete(String uuid, int pos) {
		// Only asks the user; the delete itself goes through ConfirmDeleteListener with the
		// record's uuid and list position.
		new AlertDialog.Builder(this)
		.setTitle("删除确认")
		.setMessage("您确定要删除该文件吗?")
		.setPositiveButton("确定", new ConfirmDeleteListener(this, uuid, pos))
		.setNegativeButton("取消", new CancelDeleteListener(this))
		.show();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the refresh_file_list_action broadcast and then finishes; other keys do
			// nothing here, and the method returns false for every key.
			Intent intent = new Intent("refresh_file_list_action");
			sendBroadcast(intent);
			this.finish();
		}
		return false;
	}
}
