/*
 * Lets a logged-in user compose a post and submit it to a circle. Pictures come from the camera
 * (request 10) or a picker (request 11), and each one is read, base64-encoded and uploaded
 * straight away, with the reply going to ImageUploadCallback. onSelectionRemoved drops the same
 * index from selectedPics and picUrls. On submit, title and content are URL-encoded, a deadline is
 * added only for post type "3", picUrls are joined with an encoded pipe, and the request's reply
 * goes to SubmitCallback. The circle and the login are saved when the activity is recreated and
 * restored in onCreate.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.activity.PicSelectActivity;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.share.ThreeButtonDialog;
import com.syritec.lorvibex.share.DatePickerDialog;
import com.syritec.lorvibex.share.ThreeButtonListener;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.AlignLeftGallery;
import com.syritec.lorvibex.view.SelectionListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class SendPostActivity extends BaseActivity implements View.OnClickListener,
		ThreeButtonListener, SelectionListener {

	/**
	 * File name of the current camera shot; onPositive sets it, and it is read back when request
	 * 10 returns.
	 */
	private String picName;
	/**
	 * Directory for camera shots, set in onCreate with a trailing slash so that picDir + picName
	 * forms a full path.
	 */
	private String picDir;
	private AlignLeftGallery gallery;
	private TextView titleText;
	private TextView contentText;

	/**
	 * Picture paths and uploaded picture URLs; onSelectionRemoved removes the same index from both
	 * lists, so they must stay in step.
	 */
	ArrayList<String> selectedPics = new ArrayList<String>();
	ArrayList<String> picUrls = new ArrayList<String>();
	ImageGridAdapter adapter;
	View picAddView;
	TextView dateText;
	public BitmapUtils bitmapUtils;

	/**
	 * Sent as the type parameter; the value "3" also enables the deadline.
	 */
	String postType = "1";
	int picCount = 0;
	private Circle circle;
	private RadioGroup typeGroup;
	private View usertypePanel;

	/**
	 * Creates the shared HttpUtils the first time, with its HTTP cache size set to 0, then POSTs
	 * the file as a base64 body field together with module, action, file type and file name.
	 * ImageUploadCallback receives the local file path along with the reply.
	 */
	private void uploadImage(final String fileName, String filePath) {

		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
		}
		String strPic = encodeFileToBase64(filePath);

		RequestParams params = new RequestParams();
		params.addBodyParameter("module", "circle");
		params.addBodyParameter("action", "uploadsan");
		params.addBodyParameter("filetype", "img");
		params.addBodyParameter("filename", fileName);
		params.addBodyParameter("base64_img", strPic);

		httpUtils.send(HttpMethod.POST, "http://www.postboard.example/api_3_2.php", params,
				new ImageUploadCallback(this, filePath));
	}

	@Override
	public void onPositive() {
		// Naming the shot by the current milliseconds gives each shot its own name; the camera
		// writes the image to picDir + picName and returns under request code 10.
		picName = System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		Uri imageUri = Uri.fromFile(new File(picDir + picName));

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 10);
	}

	@Override
	public void cancel() {
	}

	/*
	 * 提交动态
	 */
	public void sendPost(String title, String content, String date) {
		// Expects title and content to be URL-encoded already (onClick does this) and a user to be
		// logged in. Empty content and an empty date are left out. Pictures are joined with %7C,
		// an encoded '|', so URLs a and b give piclist=a%7Cb. Any remaining spaces, such as the
		// one in the deadline, become %20.
		LoginUser login = SessionManager.getInstance().getLogin();
		String params = "module=circle&action=sendPosts&circleid=" + circle.id
				+ "&user_id=" + login.user_id + "&type=" + postType;

		params += "&title=" + title;
		if (!TextUtils.isEmpty(content)) {
			params += "&content=" + content;
		}

		if (!TextUtils.isEmpty(date)) {
			params += "&apply_end_time=" + date;
		}

		if (this.picUrls.size() > 0) {
			String piclist = "";

			for (int i = 0; i < picUrls.size(); i++) {
				piclist += picUrls.get(i);
				if (i < picUrls.size() - 1) {
					piclist += "%7C";
				}
			}

			params += "&piclist=" + piclist;
		}

		params = params.replace(" ", "%20");

		request(params, Base.class, new SubmitCallback(this), true);

	}

	@Override
	public void onSelectionChanged(int size) {
		// The picture source dialog is shown only when the reported size equals the number of
		// selected pictures.
		if (this.selectedPics.size() == size) {
			ThreeButtonDialog dialog = new ThreeButtonDialog(this, this, true,
					getResources().getString(R.string.person_from_camera));
			dialog.show();
		}
	}

	/**
	 * Returns "" for a null path, a missing file or a read error, and otherwise the file's bytes
	 * as a single unwrapped base64 line. The buffer is sized with available() and filled with a
	 * single read call.
	 */
	public String encodeFileToBase64(String path) {
		if (path == null) {
			return "";
		}

		try {
			File file = new File(path);
			if (!file.exists()) {
				return "";
			}
			FileInputStream is = new FileInputStream(file);
			byte[] data = new byte[is.available()];
			is.read(data);
			is.close();

			String result = Base64.encodeToString(data, Base64.NO_WRAP);
			
			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	@Override
	public void onNeutral() {
		Intent intent = new Intent(this, PicSelectActivity.class);
		// The picker may return at most 9 minus the pictures already chosen, so with 4 chosen it
		// allows 5 more.
		intent.putExtra("nums", 9 - selectedPics.size());
		startActivityForResult(intent, 11);
	}

	@Override
	public void initLayout() {
		this.setContentView(R.layout.send_topic_activity);
	}

	@Override
	public void onSelectionRemoved(int position) {
		// A position beyond the selected list is ignored.
		if (position < selectedPics.size()) {
			selectedPics.remove(position);
			this.picUrls.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is the camera shot saved at picDir + picName. Request 11 returns picker paths
		// under "images", and each is uploaded under its own file name. picCount holds the size of
		// the batch just returned, not the running total.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			picCount = 1;
			String realPath = new File(picDir + picName).getAbsolutePath();
			uploadImage(picName, realPath);
		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			ArrayList<String> urls = data.getStringArrayListExtra("images");
			picCount = urls.size();

			for (int i = 0; i < picCount; i++) {
				String url = urls.get(i);
				File file = new File(url);
				uploadImage(file.getName(), url);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.gallery_add:
			// The add button opens the dialog only while fewer than 9 pictures are selected, the
			// same limit onNeutral uses for the picker.
			if (this.selectedPics.size() < 9) {
				ThreeButtonDialog dialog = new ThreeButtonDialog(this, this,
						true,
						getResources().getString(R.string.person_from_camera));
				dialog.show();
			}
			break;
		case R.id.circle_deadline:

			DatePickerDialog datePicker = new DatePickerDialog(this,
					new DateTimeSetListener(this), true);
			datePicker.show();

			break;

		case R.id.tv_title_right:
			String title = titleText.getText().toString();
			// An empty title shows the field's hint as a toast, focuses the field and sends
			// nothing.
			if (TextUtils.isEmpty(title)) {
				showFormatToast(titleText.getHint());
				titleText.requestFocus();
				return;
			}

			String content = contentText.getText().toString();
			// The values are encoded here so that sendPost can place them straight into the query
			// string.
			title = URLEncoder.encode(title);
			content = URLEncoder.encode(content);

			// Only posts of type "3" carry the deadline shown in dateText.
			String date = "3".equals(this.postType) ? dateText.getText()
					.toString() : null;

			sendPost(title, content, date);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.circle_send_post_label);
		setRightButton(R.string.button_submit, this);

		// The circle arrives as a serializable extra; when the activity is recreated, the saved
		// copy replaces it.
		circle = (Circle) getIntent().getSerializableExtra("circle");

		gallery = (AlignLeftGallery) findViewById(R.id.gallery);
		adapter = new ImageGridAdapter(this, this);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);

		View addBtn = findViewById(R.id.gallery_add);
		addBtn.setOnClickListener(this);

		usertypePanel = this.findViewById(R.id.usertype_panel);
		picAddView = this.findViewById(R.id.pic_add);

		dateText = (TextView) this.findViewById(R.id.circle_deadline);
		dateText.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.post_title);
		contentText = (TextView) this.findViewById(R.id.textContent);
		typeGroup = (RadioGroup) this.findViewById(R.id.post_type);
		typeGroup.setOnCheckedChangeListener(new PostTypeListener(this));

		// The default deadline is seven days ahead at 00:00, written year-month-day without zero
		// padding; the month gets 1 added because Calendar months start at 0.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		String date = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DATE) + " 00:00";
		dateText.setText(date);

		// Camera shots go into lorvibex/image/ on external storage, and the directory is created
		// if it is missing.
		picDir = Environment.getExternalStorageDirectory().toString()
				+ "/lorvibex/image/";
		File dirFile = new File(picDir);

		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);

		// 存在缓存时恢复
		if (savedInstanceState != null) {
			// 获取信息
			circle = (Circle) savedInstanceState.getSerializable("circle");

			// After recreation the saved login is put back into SessionManager before the usertype
			// check below reads it.
			LoginUser login = (LoginUser) savedInstanceState
					.getSerializable("login");

			SessionManager.getInstance().setLogin(login);
		}

		// Users whose usertype is "0" do not see the type panel. getLogin() is read here without a
		// null check, so the activity needs a logged-in user.
		if ("0".equals(SessionManager.getInstance().getLogin().usertype)) {
			usertypePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves the circle and the current login so onCreate can restore both after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存圈子和登录信息
		outState.putSerializable("circle", this.circle);
		outState.putSerializable("login", SessionManager.getInstance()
				.getLogin());

		super.onSaveInstanceState(outState);
	}

}
