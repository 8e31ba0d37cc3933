/*
 * Loads and lists the signed-in user's applicants, using the "get_my_customer" action on the same
 * endpoint and layout as CounselorListActivity. onCreate sets the row click listener and sends the
 * request, and onStart sets a fixed title. handleResponse parses the reply held in the Message. An
 * invalid or unreadable reply becomes a what-90 message for GuestListHandler. A valid one appends
 * a GuestEntity for each result to guests and sets a GuestAdapter over that list.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_counselorlist)
public class GuestListActivity extends BaseActivity2 {
    @InjectView(R.id.mine_counselor_listview)
    private ListView listView;
    @Inject
    StudyApplication application;
    @Inject
    Resources res;
    @Inject
    Context context;
    Intent intent;
    /**
     * This list is only appended to, and the adapter is given this same list object.
     */
    List<GuestEntity> guests = new ArrayList<GuestEntity>();
    /**
     * Receives the what-90 error messages posted from handleResponse.
     */
    Handler handler = new GuestListHandler(GuestListActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        listView.setOnItemClickListener(new ShowDetailListener(GuestListActivity.this));
        loadGuests();
    }

    private void showTitle(String title) {
        ActionBarHelper.setup(GuestListActivity.this, getSupportActionBar(), res.getDrawable(R.drawable.back), title, res
                .getDrawable(R.drawable.phone));
    }

    @Override
    protected void onStart() {
        super.onStart();
        String title = "申请人";
        showTitle(title);
    }

    /**
     * 获取申请人列表
     */
    private void loadGuests() {
        String uid = application.getUserInfo(GuestListActivity.this).getUserId();
        List<RequestParameter> rules = new ArrayList<RequestParameter>();
        rules.add(new RequestParameter("action", "get_my_customer"));
        // When NetworkConfig.debug is set, a fixed user id replaces the signed-in user's id.
        uid = NetworkConfig.debug ? "5223" : uid;
        rules.add(new RequestParameter("user_id", uid)); // 用户id
        AsyncHttpGet request =
                new AsyncHttpGet("/app2/index.php?module=guwen", rules, new GuestListCallback(
                        GuestListActivity.this));
        RequestManager.getInstance().execute(request);
        // The request is also recorded in the shared list returned by BaseRequest.getRequests().
        BaseRequest.getRequests().add(request);
    }

    protected void handleResponse(Message message) {
        try {
            // obj must be the reply String; any other type throws ClassCastException, which the
            // generic catch reports as a processing error.
            JSONObject json = new JSONObject((String) message.obj);
            boolean isValid = json.optBoolean("isValid");// 是否有效
            // A missing "isValid" reads as false, and a missing "errorMsg" posts an empty string.
            if (!isValid) {// 返回错误信息
                Message errorMsg = new Message();
                errorMsg.what = 90;
                errorMsg.obj = json.optString("errorMsg");// 错误信息
                handler.sendMessage(errorMsg);
            } else {// 返回正常数据
                showGuests(json);
            }
        } catch (JSONException e) {// 服务器返回数据格式错误
            e.printStackTrace();
            Message errorMsg = new Message();
            errorMsg.what = 90;
            errorMsg.obj = "服务器返回数据格式错误！";// 错误信息
            handler.sendMessage(errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Message errorMsg = new Message();
            errorMsg.what = 90;
            errorMsg.obj = "处理服务器返回的结果出错！";// 错误信息
            handler.sendMessage(errorMsg);
        }
    }

    private void showGuests(JSONObject json) throws JSONException {
        // A missing or non-array "result" throws JSONException, which handleResponse reports as a
        // format error.
        JSONArray result = json.getJSONArray("result");
        for (int i = 0; i < result.length(); i++) {
            JSONObject jsonObject = result.getJSONObject(i);
            GuestEntity guestEntity = new GuestEntity();
            guestEntity.fromJson(jsonObject);
            guests.add(guestEntity);
        }
        // The adapter also receives the current user id, looked up again through the injected
        // context. An empty result sets an adapter with no new rows.
        listView.setAdapter(new GuestAdapter(GuestListActivity.this, guests, application.getUserInfo(context).getUserId()));
    }
}
