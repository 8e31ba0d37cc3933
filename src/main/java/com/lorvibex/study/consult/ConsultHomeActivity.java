/*
 * Home screen of the consult section. Its buttons open the hall, the user's own consults, expert
 * search, common problems and the consult list. Users who are not logged in are sent to login
 * instead of the hall, their own consults or the consult list. Hall messages are cached as a JSON
 * string in SharedPreferences: refreshHall shows the cached list, then starts LoadHallTask, and
 * updateRoomList builds or refreshes the adapter over the hallMessages field. The first time that
 * list is shown, a repeating refresh is scheduled on the handler.
 */
package com.lorvibex.study.consult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.master.MasterActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.view.YoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.consult_home_activity)
public class ConsultHomeActivity extends BaseActivity {


	/**
	 * Set once the room list first shows data, so the periodic refresh is scheduled only once.
	 */
	boolean hallLoaded = false;
	@InjectView(R.id.goto_hall_btn) private View gotoHallButton;
	@InjectView(R.id.consult_room_list) YoListView roomList;
	
	@InjectView(R.id.goto_consult_btn) private View gotoConsultButton;
	@InjectView(R.id.my_consult_btn) private View myConsultButton;
	@InjectView(R.id.find_expert_btn) private View findExpertButton;
	@InjectView(R.id.find_consult_btn) private View findConsultButton;
	
	@InjectView(R.id.ask_num) TextView askNumText;
	@InjectView(R.id.common_num) TextView commonNumText;
	@InjectView(R.id.expert_num) TextView expertNumText;	
	@InjectView(R.id.ask_text) TextView askStatusText;
	
	@Inject private StudyApplication application;
	AppUserInfo userInfo;  
	
	/**
	 * This is the same string as the preferences file name, and saveCachedHall and loadCachedHall
	 * must use the same key and the same file.
	 */
	private String hallMessageKey = "hallMessage";
	private RoomAdapter roomAdapter;
	List<HallMessage> hallMessages;
	public boolean resumed;
	
	@Inject ServerModule mStub;
	
	/**
	 * Both are tied to this activity. scheduleRefresh posts refreshTask once, 3000 ms after the
	 * hall first fills; it then posts itself again.
	 */
	RefreshHallRunnable refreshTask = new RefreshHallRunnable(this);
	Handler handler = new HallHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = application.getUserInfo(this);
		setupActionBar();
		bindClickListeners();
		loadAskStatus();
	}
	
	/**
	 * The local list shadows the field but holds the same list, since loadCachedHall also stores
	 * it in hallMessages. The cached list is shown before the network task starts.
	 */
	final void refreshHall() {
		List<HallMessage> hallMessages = loadCachedHall();
		if (hallMessages != null)
			updateRoomList();
		LoadHallTask task = new LoadHallTask(this, this);
		task.execute();
	}

	/**
	 * Rebuilds hall messages from the cached JSON array and stores them in the hallMessages field.
	 * Returns null when nothing is cached or when the JSON cannot be parsed.
	 */
	List<HallMessage> loadCachedHall() {
		String cachedString = getSharedPreferences("hallMessage", MODE_PRIVATE).getString(hallMessageKey, null);
		JSONArray jsonPosts;
		try {
			if (cachedString != null) {
				jsonPosts = new JSONArray(cachedString);
				hallMessages = new ArrayList<HallMessage>();
				for (int i = 0; i < jsonPosts.length(); i++) {
					HallMessage message = new HallMessage();
					JSONObject jsonPost = (JSONObject) jsonPosts.get(i);
					message.setName(jsonPost.optString("name", ""));
					// The text is read from the "context" key. Types 2 and 3 replace it with fixed
					// labels, and any other type leaves the content unset.
					String content = jsonPost.optString("context", "");
					int type = jsonPost.optInt("type", 1);
					switch (type) {
					case 1: 
						message.setContent(content);
						break;
					case 2: 
						message.setContent("发送了一张图片");
						break;
					case 3: 
						message.setContent("发送了一条语音");
						break;
					}
					String date = jsonPost.optString("date", "");
					message.setDate(date);
					
					// Role defaults to 0 when the key is absent.
					int role = jsonPost.optInt("role", 0);
					message.setRole(role);
					hallMessages.add(message);
				}
				return hallMessages;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void loadAskStatus() {
		// When the user info is missing, the second label is used. The label is set before
		// LoadStatusTask starts.
		if (userInfo != null && userInfo.getGroupId() == 1) {
			askStatusText.setText("问题已解决");
		}
		else {
			askStatusText.setText("问题待解决");
		}
		new LoadStatusTask(this, this).execute();
	}

	void saveCachedHall(String cacheString) {
		// commit writes synchronously on the calling thread.
		getSharedPreferences("hallMessage", MODE_PRIVATE).edit().putString(hallMessageKey, cacheString).commit();
	}
	
	private void bindClickListeners() {
		gotoConsultButton.setOnClickListener(this);
		findConsultButton.setOnClickListener(this);
		findExpertButton.setOnClickListener(this);
		myConsultButton.setOnClickListener(this);
		gotoHallButton.setOnClickListener(this);
	}

	public void updateRoomList() {
		if (hallMessages != null) {
			// The adapter is created once over the current list, and later calls only call
			// notifyDataSetChanged, so new data shows only if it lands in the list the adapter was
			// given.
			if (roomAdapter == null) {
				roomAdapter = new RoomAdapter(this, hallMessages);
				roomList.setAdapter(roomAdapter);
				roomList.setOnDismissCallback(new RoomDismissCallback(ConsultHomeActivity.this));
			} else {
				roomAdapter.notifyDataSetChanged();
			}
			
			if (!hallLoaded) {
				scheduleRefresh();
				hallLoaded = true;
			}
		}
	}

	private void setupActionBar() {
		String title = "留学问答";
		ActionBarHelper.setup(this, getSupportActionBar(),  getResources().getDrawable(R.drawable.back), title, getResources().getDrawable(R.drawable.phone));
	}
	
	private void scheduleRefresh() {
		handler.postDelayed(refreshTask, 3000);
	}
	
	/**
	 * Builds item 0 with no recycled view and measures it with unspecified width and height, so
	 * the result is its natural height. With no adapter or no items it returns 0.
	 */
	public int measureFirstItemHeight(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return 0;
		}

		View view = mAdapter.getView(0, null, listView);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		
		return view.getMeasuredHeight();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, and ids not listed here get no further action.
		super.onClick(v);
		switch(v.getId()) {
		case R.id.goto_hall_btn: 
			openHall();break;
		case R.id.my_consult_btn: 
			openMyConsult();
			break;
		case R.id.find_expert_btn:
			openExpertSearch();
			break;
		case R.id.find_consult_btn: 
			openCommonProblems();
			break;
		case R.id.goto_consult_btn:
			openConsultList();
			break;
		}
	}
	
	private void openHall() {
		if (application.isLoggedIn(this)) {
			Intent intent = ConsultingListActivity.createIntent(this, null, null, null, null, 3);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void openMyConsult() {
		if (application.isLoggedIn(this)) {
			Intent intent = new Intent(this, MyConsultActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void openExpertSearch() {
		Intent intent = MasterActivity.createIntent(this, 0);
		startActivity(intent);
	}

	private void openCommonProblems() {
		Intent intent = new Intent(this, CommonProblemActivity.class);
		startActivity(intent);
	}
	
	private void openConsultList() {
		if (application.isLoggedIn(this)) {
			Intent intent = ProblemConsultingListActivity.createProblemIntent(this, null, null, 4);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reset on stop, so it reads false while the Activity is not visible.
		resumed = false;
	}
	
}
