/*
 * Builds the chat input bar: a text box with a send button, a voice-record row and a slide-up
 * panel of extra actions, all inflated from one layout and wired to this view as click and text
 * listener. Every click first hides the keyboard. It then switches between the text and voice
 * rows, opens or closes the extra panel, or starts an image pick or camera activity on the host
 * Activity. Sends and the other actions go to the ChatReplyListener given through setChatReply.
 * The mode field and the moreOpen flag are the state shared across handlers: mode decides whether
 * typing swaps the image and send buttons, and moreOpen records whether the panel is open so that
 * toggles alternate.
 */
package com.lorvibex.study.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.io.File;

public class ChatReplyLayout extends LinearLayout implements TextWatcher,View.OnClickListener {

	private EditText inputEdit;
	public ImageView imageButton;
	private TextView sendButton;
	
	/**
	 * Stays 3 until showUserMode or showDefaultMode runs, and while it is 3 onTextChanged leaves
	 * the buttons as they are.
	 */
	private int mode = 3;  //default 1， user 2， initial 3
	
	LinearLayout bottomLayout;
	private LinearLayout voiceRecordLayout;
	private LinearLayout replyLayout;
	private ImageView voiceButton;
	private ImageView backToTextButton;
	AudioButton recordButton;
	LinearLayout mainBottom;
	private View cameraView;
	private View pictureView;
	private Button cardButton;
	private Button serviceButton;
	private Button favoriteButton;
	/**
	 * Both toggleMorePanel and hideMorePanel flip this flag before any animation starts, so a
	 * quick second tap already sees the new state.
	 */
	private boolean moreOpen = false;
	ImageView moreImageButton;
	/**
	 * Used to get system services and cast to Activity to start the pick and camera activities and
	 * to find the focused view, so this layout must be hosted in an Activity.
	 */
	private Context context;
	ChatReplyListener chatReplyListener;
	
	@SuppressLint("NewApi")
	public ChatReplyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ChatReplyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatReplyLayout(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and then attached with addView below, so this LinearLayout
		// holds the whole bar as its single child.
		View view = inflater.inflate(R.layout.view_chat_reply, null);
		voiceButton = (ImageView)view.findViewById(R.id.reply_chat_voice_iv);
		inputEdit = (EditText)view.findViewById(R.id.reply_chat_text_et);
		imageButton = (ImageView)view.findViewById(R.id.reply_chat_image_iv);
		moreImageButton = (ImageView)view.findViewById(R.id.reply_chat_image_iv2);
		backToTextButton = (ImageView)view.findViewById(R.id.reply_chat_voice_back_btn);
		sendButton = (TextView)view.findViewById(R.id.reply_chat_send_btn);
		voiceRecordLayout = (LinearLayout)view.findViewById(R.id.reply_chat_voice_record_layout);
		mainBottom = (LinearLayout)view.findViewById(R.id.main_bottom);
		cardButton = (Button) view.findViewById(R.id.view_chat_reply_mingpian);
		serviceButton = (Button) view.findViewById(R.id.view_chat_reply_fuwu);
		favoriteButton = (Button) view.findViewById(R.id.view_chat_reply_soucangyonghu);
		recordButton = (AudioButton)view.findViewById(R.id.reply_chat_voice_record_btn);
		replyLayout = (LinearLayout)view.findViewById(R.id.reply_chat_layout);
		cameraView = view.findViewById(R.id.view_chat_reply_carmer);
		pictureView = view.findViewById(R.id.view_chat_reply_image);
		bottomLayout = (LinearLayout)view.findViewById(R.id.bottom_layout1);
		
		this.addView(view);
		
		inputEdit.addTextChangedListener(this);
		inputEdit.setOnTouchListener(new ReplyEditTouchListener(this));
		// Before layout these read 0, and a measure spec of 0 means unspecified size, so the panel
		// is measured at its natural size; both slide animations use that measured height as their
		// travel distance.
		int measuredW = bottomLayout.getWidth(); 
		int measuredH = bottomLayout.getHeight(); 		
		bottomLayout.measure(measuredW, measuredH);
		inputEdit.clearFocus();
		voiceButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		moreImageButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		backToTextButton.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		pictureView.setOnClickListener(this);
		recordButton.setListener(new AudioRecordListener(this));
		cardButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		
		voiceButton.requestFocus();
	}
	
	/**
	 * Acts only when the panel is open. On SDK levels below 15, or when the level cannot be read,
	 * it hides the panel at once; otherwise it slides the panel down with both image buttons
	 * disabled.
	 */
	final void hideMorePanel(){
		if(moreOpen){
			moreOpen = false;
			if(getSDKVersion() < 15){
				bottomLayout.setVisibility(View.GONE);
				
			}else{
				hideMorePanelAnimated();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Mode 3 is the state before either show method has run, and in that state typing changes
		// nothing.
		if(mode == 3) return;
		// Empty text shows the image button and hides send, and any text, even spaces, does the
		// reverse. For example, typing 'a' hides the image button and deleting it brings the
		// button back.
		if(s.toString().equals("")) {
			imageButton.setVisibility(VISIBLE);
			sendButton.setVisibility(GONE);
		}
		else {
			imageButton.setVisibility(GONE);
			sendButton.setVisibility(VISIBLE);
		}
	}
		
	private void showMorePanel(){
		// Starts mainBottom offset down by the panel's measured height and slides it to 0 over 300
		// ms, so the panel rises from below. Both image buttons are disabled while it moves, and
		// ReplyShowAnimationListener receives the animation events.
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,bottomLayout.getMeasuredHeight(),0);
		translateAnimation.setDuration(300);
		mainBottom.startAnimation(translateAnimation);
		imageButton.setEnabled(false);
		moreImageButton.setEnabled(false);
		bottomLayout.setVisibility(View.VISIBLE);
		translateAnimation.setAnimationListener(new ReplyShowAnimationListener(this));	
	}

	private void hideMorePanelAnimated(){		
		// The reverse slide, from 0 down by the measured height; this method itself does not set
		// the panel to GONE.
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,bottomLayout.getMeasuredHeight());
		translateAnimation.setDuration(300);		
		mainBottom.startAnimation(translateAnimation);
		imageButton.setEnabled(false);
		moreImageButton.setEnabled(false);
		translateAnimation.setAnimationListener(new ReplyHideAnimationListener(this));
	}
	
	
	@Override
	public void onClick(View view) {
		hideKeyboard();
		switch (view.getId()) {
		case R.id.reply_chat_voice_iv:
			hideMorePanel();
			replyLayout.setVisibility(View.GONE);
			voiceRecordLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.reply_chat_image_iv:
		case R.id.reply_chat_image_iv2:
			// Both image buttons share one toggle, and the toggle also puts the text row back in
			// place of the voice row.
			toggleMorePanel();
			break;
		case R.id.reply_chat_send_btn:
			hideMorePanel();
			// Blank text is not sent. The listener from setChatReply must be set before this
			// button or any of the three action buttons is tapped, since it is called without a
			// null check.
			if(!"".equals(inputEdit.getEditableText().toString())){
				chatReplyListener.onSendText(inputEdit.getEditableText().toString());
			}
			break;
		case R.id.reply_chat_voice_back_btn:
			// The keyboard is asked for before the text row is shown, and the extra panel is
			// closed last.
			showKeyboard();
			showTextInput();
			hideMorePanel();
			break;
		case R.id.view_chat_reply_image:
			hideMorePanel();
			// Request codes 1 for the gallery and 2 for the camera return through the host
			// Activity's onActivityResult, which must tell them apart.
			pickImage(1);
			break;
		case R.id.view_chat_reply_carmer:
			hideMorePanel();
			takePhoto(2);
			break;
		// The three action buttons call the listener without closing the extra panel.
		case R.id.view_chat_reply_mingpian:			
			chatReplyListener.onSendCard();
			break;
		case R.id.view_chat_reply_fuwu:
			chatReplyListener.onSendService();
			break;
		case R.id.view_chat_reply_soucangyonghu:
			chatReplyListener.onFavoriteUser();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the keyboard only when the input method is active on the text box and the Activity has
	 * a focused view. Focus moves to the send button first so the text box can then drop it.
	 * Returns whether the keyboard was hidden.
	 */
	private boolean hideKeyboard(){		
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		if(inputMethodManager != null && inputMethodManager.isActive(inputEdit) && this.context != null && ((Activity)this.context).getCurrentFocus() != null){
			sendButton.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(((Activity)this.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			inputEdit.clearFocus();
			return true;
		}
		return false;
	}
	
	/**
	 * Counterpart of hideKeyboard: acts only when the input method is not yet active on the text
	 * box, then focuses the box and asks for the keyboard with SHOW_IMPLICIT.
	 */
	private boolean showKeyboard(){		
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		if(inputMethodManager != null && !inputMethodManager.isActive(inputEdit) && this.context != null && ((Activity)this.context).getCurrentFocus() != null){
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
			sendButton.clearFocus();
			return true;
		}
		return false;
	}
	
	private void toggleMorePanel(){
		replyLayout.setVisibility(View.VISIBLE);
		voiceRecordLayout.setVisibility(View.GONE);
		if(!moreOpen){
			moreOpen = true;
			if(getSDKVersion() < 15){
				bottomLayout.setVisibility(View.VISIBLE);
			}else{
				showMorePanel();
			}
		}else
			hideMorePanel();
	}

	/**
	 * Parses the string SDK field, and a failed parse gives 0, which sends callers down the
	 * below-15 path with no animation.
	 */
	private int getSDKVersion() {
		int sdkVersion = 0;
		try {
		    sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {}
		return sdkVersion;
	}
	
	private void pickImage(int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent chooserIntent = Intent.createChooser(intent, "选择图片");
        ((Activity)context).startActivityForResult(chooserIntent, requestCode);
	}
	
	/**
	 * Creates the study folder on external storage if it is missing and tells the camera app to
	 * write to one fixed file there, so each new photo replaces the previous one at the same path.
	 */
	private void takePhoto(int requestCode) {
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(sdPath + "/study");
		if(!file.exists()) file.mkdirs();
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//意图是启动拍照，
		Uri uri = Uri.fromFile(new File(file, "carmerCache.jpg"));
		intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity)context).startActivityForResult(intent, requestCode);
		
	}
	
	public void showTextInput(){		
		replyLayout.setVisibility(View.VISIBLE);
		voiceRecordLayout.setVisibility(View.GONE);
	}

	public void setChatReply(ChatReplyListener chatReplyListener){
		this.chatReplyListener = chatReplyListener;
	}
	
	public void clearInput(){
		inputEdit.setText("");
	}

	//发名片模式
	public void showUserMode(){
		// Mode 2 shows only the card button among the three actions, and INVISIBLE keeps the space
		// of the hidden buttons in the panel.
		mode = 2;
		imageButton.setOnClickListener(this);
		moreImageButton.setOnClickListener(this);
		cardButton.setVisibility(VISIBLE);
		serviceButton.setVisibility(INVISIBLE);
		favoriteButton.setVisibility(INVISIBLE);
		imageButton.setVisibility(VISIBLE);
		moreImageButton.setVisibility(VISIBLE);
		sendButton.setVisibility(GONE);
	}
	
	//发文字模式
	public void showDefaultMode(){
		// Mode 1 hides all three action buttons but keeps their space, and resets the input row so
		// the image buttons show and send is hidden.
		mode = 1;
		imageButton.setVisibility(VISIBLE);
		moreImageButton.setVisibility(VISIBLE);
		sendButton.setVisibility(GONE);	
		imageButton.setOnClickListener(this);
		moreImageButton.setOnClickListener(this);
		cardButton.setVisibility(INVISIBLE);
		serviceButton.setVisibility(INVISIBLE);
		favoriteButton.setVisibility(INVISIBLE);
	}

}
