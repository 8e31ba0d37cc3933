/*
 * Shows one image with an editable remark and submits it through UploadThread. With a "path" extra
 * it decodes that local file and labels the button upload. Otherwise it loads the "imgUrl" image
 * through ImageLoader, with a progress bar driven by handler messages, and labels the button save.
 * Bitmaps are kept in bitmapCache keyed by imageUrl. A tap on the image shows it zoomable in the
 * image container until a tap on the container or Back hides it.
 */
package com.lorvibex.study.apply;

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
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.util.ImageLoader;
import com.lorvibex.study.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 上传文件备注页
 * 
 */
public class FileDetailActivity extends Activity implements View.OnClickListener {
	
	private Animation fadeInAnimation;
	Animation fadeOutAnimation;
	EditText remarkEdit;
	ProgressBar progressBar;
	private ImageView imageView;
	LinearLayout imageContainer=null;
	int mode;  //模式分为本地和远程图片URL两种类型
	AlertDialog progressDialog;
	private Bitmap bitmap = null;
	
    String freeId =null;
    String fileId =null;
    String imageUrl=null;
    private String filePath =null;
    private String remark = null;
    /**
     * Keyed by imageUrl; HashMap accepts a null key, which local mode relies on.
     */
    Map<String, Bitmap> bitmapCache = null;
    
    Handler handler = new FileDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_file_detail);
		
		bitmapCache = new HashMap<String, Bitmap>();
		 
		progressBar = (ProgressBar) findViewById(R.id.bar);
		imageView = (ImageView) findViewById(R.id.img);
		//获取传递的ID参数
        freeId = getIntent().getStringExtra("freeId");
        fileId = getIntent().getStringExtra("fileId");
        filePath = getIntent().getStringExtra("path");
        
        TextView commitView = (TextView) findViewById(R.id.tv_complete);
        // An exception anywhere in this setup is only printed, and every step after it in the
        // block is skipped.
        try {
        	// The "path" extra decides the mode, and when it is present the imgUrl extra is never
        	// read.
        	if(filePath != null){  //本地图片
                mode = 0;
                bitmap = BitmapFactory.decodeFile(filePath);
                // imageUrl is still null here, so the local bitmap goes under the null key, and
                // the zoom case later finds it with the same null imageUrl.
                bitmapCache.put(imageUrl, bitmap);
                
                imageView.setImageBitmap(bitmap);
                commitView.setText("上传");
            }else{   //远程图片
            	mode = 1;
            	imageUrl = getIntent().getStringExtra("imgUrl");
            	progressBar.setVisibility(View.VISIBLE);
    			progressBar.setProgress(10);
    			// Message 3 carries the current progress, 10, in arg1 and reaches
    			// FileDetailHandler 3.5 seconds later.
    			Message msg = handler.obtainMessage(3,progressBar.getProgress(),0);
    			handler.sendMessageDelayed(msg, 3500);
            	// The cache and key passed here are the same ones the zoom case reads back.
            	ImageLoader.loadImage(FileDetailActivity.this, imageView, imageUrl, handler, bitmapCache, imageUrl, true);
            	commitView.setText("保存");
            }
        
		findViewById(R.id.iv_back).setOnClickListener(this);
		commitView.setOnClickListener(this);
		findViewById(R.id.img).setOnClickListener(this);
		
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		remark = getIntent().getStringExtra("remark");
		if(remark != null){
			remarkEdit.setText(remark);
		}
        
		imageContainer = (LinearLayout)findViewById(R.id.ll_image);
		imageContainer.setOnClickListener(this);
		
		fadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_scale_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_scale_out);
		
		progressDialog = new AlertDialog.Builder(FileDetailActivity.this).create();
		progressDialog.setCanceledOnTouchOutside(false);
		
        }catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_complete:
			// Submission needs a non-empty remark; empty text only shows a toast.
			if (remarkEdit.getText().toString().length() > 0) {
				progressDialog.show();
				// The spinner layout replaces the dialog content after show(), once the dialog
				// window has been set up.
				progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
				// filePath is null in remote mode and is handed to UploadThread as is.
				startUpload(filePath);
			}else{
				ToastUtil.show(this, "备注名称不能为空");
			}
			break;
		case R.id.img:
			// A new zoom view is built on each tap and inserted at index 0, the index that both
			// hide paths remove.
			com.c.a.ZoomImageView zoomImgView = new com.c.a.ZoomImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			zoomImgView.setLayoutParams(layoutParams);
			bitmap = bitmapCache.get(imageUrl);
			if(bitmap != null){
				zoomImgView.setImageBitmap(bitmap);
			}else{
				zoomImgView.setImageResource(R.drawable.loading);
			}
			zoomImgView.setOnClickListener(new ImageItemClickListener(this));
			imageContainer.addView(zoomImgView,0);
			imageContainer.startAnimation(fadeInAnimation);
			imageContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_image:
			if(imageContainer != null && imageContainer.getVisibility() == View.VISIBLE){
				imageContainer.startAnimation(fadeOutAnimation);
				// Removing index 0 drops the zoom view that the img case inserted there.
				imageContainer.removeViewAt(0);
				imageContainer.setVisibility(View.GONE);
			}
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back hides the zoom overlay first if it is showing and finishes only when it is
			// gone; other keys are not consumed.
			if(imageContainer.getVisibility() == View.GONE){
				finish();
			}else{
				imageContainer.startAnimation(fadeOutAnimation);
				imageContainer.removeViewAt(0);
				imageContainer.setVisibility(View.GONE);
			}
		}
		return false;
	}
	
	private  void startUpload(String filepath){
		// Each submission starts a new thread with this activity and the path.
		UploadThread uploadThread = new UploadThread(this,filepath);
		uploadThread.start();
	}


	
}
