/*
 * Shows and edits the signed-in user's profile. onCreate requests the user info, and the screen
 * starts read-only. Tapping the avatar or background leads to a camera shot or gallery pick. The
 * chosen image is shown at once in the view selected by editingAvatar, then uploaded as base64.
 * Request codes tie the steps together: 10 for the camera, 11 for the gallery and 1 for the city
 * picker, all handled in onActivityResult. Listener classes receive this activity and work on its
 * package-visible fields.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.InfoResponse;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.UserInfo;
import com.syritec.lorvibex.share.ThreeButtonListener;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.RoundImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 个人信息
 */
public class InfoActivity extends BaseActivity implements ThreeButtonListener {
	/**
	 * Loads both remote URLs and local file paths into image views.
	 */
	private BitmapUtils bitmapUtils;
	private ImageView backgroundView;
	private RoundImageView avatarView;
	EditText nickEdit,
		signatureEdit,
		infoEdit;
	private TextView sexLabel;
	TextView areaView;
	private RadioGroup sexGroup;
	View editLayout, displayLayout;
	UserInfo userInfo;
	/**
	 * External storage root plus "/lorvibex/"; the trailing slash lets saveDir+"logo.jpg" form the
	 * camera output path.
	 */
	private String saveDir;
	/**
	 * Image paths are added to the save request only when non-null. sex defaults to "1", which
	 * bindUserInfo treats as male; any other value is shown as female.
	 */
	String avatarPath, backgroundPath ,sex ="1";

	/**
	 * true sends a captured or picked image to the avatar view, false to the background view.
	 */
	boolean editingAvatar = true;

	View.OnClickListener menuClickListener = new EditModeListener(this);

	View.OnClickListener saveClickListener = new InfoSaveListener(this);

	/**
	 * Creates the shared httpUtils on first use with a cache size of 0, so responses are not
	 * cached. The image is POSTed as base64 body parameters, and AvatarUploadCallback handles the
	 * reply.
	 */
	private void uploadImage(String filename, String imgPath){
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
		}

		// Empty when the path is null, the file is missing or reading fails; the request is still
		// sent.
		String base64 = encodeImageToBase64(imgPath);
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("module", "circle");
		rp.addBodyParameter("action", "uploadsan");
		rp.addBodyParameter("filetype", "img");
		rp.addBodyParameter("filename", filename);
		rp.addBodyParameter("base64_img", base64);

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://www.appserver.example/api_3_2.php",
				rp,
				new AvatarUploadCallback(this)
		);
	}

	/**
	 * Edit mode swaps the sex label for the radio group and enables the text fields. The area
	 * click listener is attached only when enabling; disabling leaves an attached listener in
	 * place.
	 */
	void setEditable(boolean editable){
		nickEdit.setEnabled(editable);
		sexLabel.setVisibility(editable?View.GONE:View.VISIBLE);
		sexGroup.setVisibility(editable?View.VISIBLE:View.GONE);
		signatureEdit.setEnabled(editable);
		infoEdit.setEnabled(editable);
		if (editable)
			areaView.setOnClickListener(new CityPickListener(this));
	}

	/**
	 * Needs userInfo and its info text to be non-null. "{n}" markers in info become real line
	 * breaks, e.g. "a{n}b" shows as two lines "a" and "b".
	 */
	final void bindUserInfo(){
		bitmapUtils.display(avatarView, userInfo.avatarurl);
		bitmapUtils.display(backgroundView, userInfo.background_pic);
		nickEdit.setText(userInfo.nick_name);
		sex = userInfo.sex;
		if ("1".equals(sex)){
			sexGroup.check(R.id.rb_male);
			sexLabel.setText(R.string.info_nan);
		} else {
			sexGroup.check(R.id.rb_female);
			sexLabel.setText(R.string.info_nv);
		}
		signatureEdit.setText(userInfo.signature);
		areaView.setText(userInfo.area);
		infoEdit.setText(userInfo.info.replaceAll("\\{n\\}", "\n"));
	}

	final void saveUserInfo(){
		// Needs a stored login, since getLogin() is dereferenced. Only the image paths go into
		// this request, and they are appended as-is.
		String uri = "module=user&action=userInfo_save&user_id="+SessionManager.getInstance().getLogin().user_id;
		if (avatarPath != null)
			uri+="&avatarurl="+avatarPath;
		if (backgroundPath != null)
			uri+="&background_pic="+backgroundPath;
		request(uri, Base.class, new InfoUpdateCallback(this), true);
	}

	@Override
	public void onPositive() {
		// The camera writes to saveDir+"logo.jpg", the same file onActivityResult reads back for
		// request code 10.
		Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(this.saveDir+"logo.jpg")));
		startActivityForResult(getImageByCamera, 10);
	}

	@Override
	public void onNeutral() {
		// Gallery pick for any image type; the result returns under request code 11.
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
		getAlbum.setType("image/*");
		startActivityForResult(getAlbum, 11);
	}

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.btn_info);

		// The save button is created but hidden, so only the edit icon shows at first.
		setRightButton(R.string.btn_save, saveClickListener);
		rightText.setVisibility(View.GONE);

		setRightIcon(R.mipmap.btn_edit, menuClickListener);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		avatarView = (RoundImageView) findViewById(R.id.img_avatar);
		// Radius is half of logo_size times density, e.g. 80 px at density 2 gives 80.
		avatarView.setCornerRadius(getResources().getDimension(R.dimen.logo_size)*dm.density/2);
		backgroundView = (ImageView) findViewById(R.id.img_top);
		nickEdit = (EditText) findViewById(R.id.edit_nick_name);
		signatureEdit = (EditText) findViewById(R.id.edit_signature);
		areaView = (TextView) findViewById(R.id.edit_area);
		infoEdit = (EditText) findViewById(R.id.edit_info);

		sexLabel = (TextView) findViewById(R.id.info_label_sex);
		sexGroup = (RadioGroup) findViewById(R.id.group_sex);
		sexGroup.setOnCheckedChangeListener(new InfoGenderListener(this));
		avatarView.setOnClickListener(new AvatarTakeListener(this));
		backgroundView.setOnClickListener(new AvatarAlbumListener(this));
		editLayout = findViewById(R.id.edit_layout);
		displayLayout = findViewById(R.id.display_layout);

		// mkdir creates only the last directory level; the directory is not created if the storage
		// root is absent.
		saveDir = Environment.getExternalStorageDirectory().toString()+"/lorvibex/";
		File dir = new File(saveDir);
		if (!dir.exists()){
			dir.mkdir();
		}
		// Starts read-only; the profile request below fills the fields.
		setEditable(false);
		bitmapUtils = new BitmapUtils(this);
		LoginUser login = SessionManager.getInstance().getLogin();
		// Without a stored login no request is made and the fields stay empty.
		if (login != null){
			String uri = "module=user&action=userInfo&inajax=1&user_id="+login.user_id;
			request(uri, InfoResponse.class, new InfoLoadCallback(this), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A camera result always uses the fixed file path and uploads under the name "logo.jpg",
		// replacing the view chosen by editingAvatar.
		if ((requestCode == 10) && (resultCode == RESULT_OK)) {
			File picture = new File(this.saveDir+"logo.jpg");
			String path = picture.getAbsolutePath();
			if (this.editingAvatar)
				bitmapUtils.display(avatarView, path);
			else
				bitmapUtils.display(backgroundView, path);
			uploadImage("logo.jpg", path);
		} else if ((requestCode == 11) && (resultCode == RESULT_OK)){
			// Resolves the content Uri to a file path through the MediaStore DATA column. A null
			// cursor, a missing column or an empty result ends the method without showing or
			// uploading anything.
			Uri selectedImage = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor == null)
				return;
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// columnIndex is negative when the column is absent, and isAfterLast is true when
			// moveToFirst found no row.
			String picturePath = columnIndex < 0 || cursor.isAfterLast() ? null : cursor.getString(columnIndex);
			cursor.close();
			if (picturePath == null)
				return;
			if (this.editingAvatar)
				bitmapUtils.display(avatarView, picturePath);
			else
				bitmapUtils.display(backgroundView, picturePath);
			File picture = new File(picturePath);
			// Gallery images are uploaded under their own file name, unlike the fixed camera name.
			uploadImage(picture.getName(), picturePath);
		} else if ((requestCode == 1) && (resultCode == RESULT_OK)){
			// The city picker returns its choice in the "city" extra.
			this.areaView.setText(data.getStringExtra("city"));
		}
	}

	@Override
	public void cancel() {
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_info);
	}

	/**
	 * Reads the whole file into a buffer sized by available() and encodes it without line breaks.
	 * Returns "" for a null path, a missing file or an I/O error.
	 */
	public String encodeImageToBase64(String imgPath){
		if (imgPath == null)
			return "";

		byte[] buffer;
		String result = "";
		try {
			File f  = new File(imgPath);

			if (f.exists()){
				FileInputStream fis = new FileInputStream(f);
				buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				result = Base64.encodeToString(buffer, Base64.NO_WRAP);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
