/*
 * Shows one image with an editable remark and sends it to the server. The image comes either from
 * a local file named by the "path" extra or from the "imgUrl" extra, which ImageLoader loads and
 * reports on through an ImageLoadHandler. Tapping the image lays a zoom view over the screen
 * inside imageContainer, and a tap on the container or the back key removes it again. Pressing
 * complete needs a non-empty remark, shows a spinner dialog and starts an ImageUploadThread on the
 * file path. submitFile sends the add_my_file request with a pic string, the user id and the
 * remark.
 */
package com.lorvibex.study.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ImageLoader;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFileDetailActivity extends Activity implements View.OnClickListener {
	
	ProgressBar progressBar;
	/**
	 * 0 when the image came from a local path, 1 when it came from a URL.
	 */
	int sourceType;
	LinearLayout imageContainer = null;
	private Bitmap bitmap = null;
	String imageUrl = null;
	
	private ImageView imageView ;
	private Animation fadeInAnimation;
	Animation fadeOutAnimation;
	private String filePath = null;
	private String remark = null;
	private EditText remarkEdit ;

	/**
	 * 进度条显示对话框
	 */
	AlertDialog progressDialog;

	String tempText = "";
	/**
	 * Keyed by imageUrl; the zoom view reads its bitmap from here.
	 */
	Map<String, Bitmap> bitmapCache = null;
	
	Handler handler = new ImageLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_detail);

		bitmapCache = new HashMap<String, Bitmap>();
		progressBar = (ProgressBar) findViewById(R.id.bar);
		// 获取imageView控件的引用
		imageView = (ImageView) findViewById(R.id.img);
		filePath = getIntent().getStringExtra("path");
		try {

			if (filePath != null) {
				sourceType = 0;
				bitmap = BitmapFactory.decodeFile(filePath);
				// imageUrl is still null on this branch, so the local bitmap is stored under the
				// null key. HashMap allows that key, and the zoom lookup finds it because imageUrl
				// stays null.
				bitmapCache.put(imageUrl, bitmap);
				imageView.setImageBitmap(bitmap);
			} else {
				sourceType = 1;
				imageUrl = getIntent().getStringExtra("imgUrl");
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(10);

				// Queues a LOADING message with the current progress (10) in arg1, to be delivered
				// 3.5 seconds later.
				Message msg = handler.obtainMessage(
						ImageLoadHandler.LOADING, progressBar
								.getProgress(), 0);

				handler.sendMessageDelayed(msg, 3500);
				// The same imageUrl is passed as the cache key that the zoom view later looks up.
				ImageLoader.loadImage(this, imageView, imageUrl, handler,
						bitmapCache, imageUrl, true);
			}
			
			// 给返回添加监听事件
			findViewById(R.id.iv_back).setOnClickListener(this);
			findViewById(R.id.tv_complete).setOnClickListener(this);
			findViewById(R.id.img).setOnClickListener(this);
			remarkEdit = (EditText) findViewById(R.id.et_remark);
			remark = getIntent().getStringExtra("remark");
			if (remark != null)
				remarkEdit.setText(remark);

			imageContainer = (LinearLayout) findViewById(R.id.ll_image);
			imageContainer.setOnClickListener(this);
			fadeInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.fade_scale_in);
			fadeOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.fade_scale_out);
			
			// Created empty; the spinner layout is set on its window each time it is shown, after
			// show().
			progressDialog = new AlertDialog.Builder(this).create();
			progressDialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交资料至服务器
	 * */
	protected void submitFile(String imgStr) {
		// 获取用户信息，或者说是用户id
		StudyApplication application = (StudyApplication) this.getApplication();
		// 封装数据
		List<RequestParameter> paramList = new ArrayList<RequestParameter>();

		paramList.add(new RequestParameter("action", "add_my_file"));
		paramList.add(new RequestParameter("user_id", application.getUserInfo(this)
				.getUserId()));
		paramList.add(new RequestParameter("pic", imgStr));
		paramList.add(new RequestParameter("info", remarkEdit
				.getText().toString()));

		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=my",
				paramList, new UploadCallback(this));
		RequestManager.getInstance().execute(request);
		// The request is also appended to the list that BaseRequest.getRequests() returns.
		BaseRequest.getRequests().add(request);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.tv_complete:
			// An empty remark stops the upload and shows a toast instead.
			if (remarkEdit.getText().toString().length() > 0) {
				progressDialog.show();
				progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
				// 开始上传
				startImageUpload(filePath);	
			} else {
				ToastUtil.show(this, "备注名称不能为空");
			}
			break;

		case R.id.img: {
			com.c.a.ZoomImageView bigImg = new com.c.a.ZoomImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			bigImg.setLayoutParams(params);

			// Until the cache holds the bitmap, the zoom view shows the loading drawable.
			bitmap = bitmapCache.get(imageUrl);
			if (bitmap != null) {
				bigImg.setImageBitmap(bitmap);
			} else {
				bigImg.setImageResource(R.drawable.loading);
			}

			bigImg.setOnClickListener(new PreviewClickListener(this));
			// Inserted at index 0, which is the child that both close paths remove.
			imageContainer.addView(bigImg, 0);
			imageContainer.startAnimation(fadeInAnimation);
			imageContainer.setVisibility(View.VISIBLE);
		}
			break;

		case R.id.ll_image:
			imageContainer.startAnimation(fadeOutAnimation);
			// Removes the zoom view that the image tap added at index 0.
			imageContainer.removeViewAt(0);
			imageContainer.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent keyEvent) {
		if (key == KeyEvent.KEYCODE_BACK) {
			// With no overlay showing, back closes the screen; otherwise it only closes the
			// overlay. The method returns false for every key.
			if (imageContainer.getVisibility() == View.GONE) {
				finish();
			} else {
				imageContainer.startAnimation(fadeOutAnimation);
				imageContainer.removeViewAt(0);
				imageContainer.setVisibility(View.GONE);
			}
		}
		return false;
	}

	/**
	 * 开始上传图片
	 * */
	private void startImageUpload(String path) {
		// Each call starts a new thread that is given this activity and the path.
		new ImageUploadThread(this,path).start();
	}

}
