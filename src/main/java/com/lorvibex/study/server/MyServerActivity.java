/*
 * Shows the signed-in user's services. RoboGuice sets the layout and injects the list view,
 * application and context. onCreate sets the title and sends the my_service request, and
 * handleServerResponse parses its reply. A valid reply with entries becomes ServerItem objects in
 * a new ServerAdapter. An invalid reply, an empty list or a parsing failure instead sends a
 * message with what 90 and the text to ServerHandler.
 */
package com.lorvibex.study.server;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

@ContentView(R.layout.myserver_activity)
public class MyServerActivity extends BaseActivity2 {
    @Inject
    StudyApplication application;
    /** listView */
    @InjectView(R.id.myserverlist)
    private ListView listView;
    @Inject
    Context context;
    /**
     * Receives every what 90 message this class sends, with the text in obj.
     */
    Handler handler = new ServerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitleBar("我的服务");
        loadServerList();
    }

    private void setTitleBar(String text) {
        ActionBarHelper.setup(this, getSupportActionBar(), getResources()
                .getDrawable(R.drawable.back), text, getResources()
                .getDrawable(R.drawable.phone));
    }

    /**
     * 加载我的服务列表
     */
    private void loadServerList() {
        // 获取用户信息，或者说是用户id
        String userId = application.getUserInfo(
                context).getUserId();
        // With NetworkConfig.debug set, user id "71" replaces the signed-in user's.
        userId = NetworkConfig.debug ? "71" : userId;
        // 封装数据
        List<RequestParameter> paramList = new ArrayList<RequestParameter>();
        paramList.add(new RequestParameter("action", "my_service"));
        paramList.add(new RequestParameter("user_id", userId));

        AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=service",
                paramList, new ServerCallback(this));
        RequestManager.getInstance().execute(request);
        // Also appended to the list that BaseRequest.getRequests() returns.
        BaseRequest.getRequests().add(request);
    }

    /**
     * 处理我的服务列表响应
     */
    protected void handleServerResponse(Message msg) {
        try {
            JSONObject jsonObj = new JSONObject((String) msg.obj);
            // A missing isValid counts as false, so such a reply is reported with its errorMsg.
            if (!jsonObj.optBoolean("isValid")) {
                Message message = new Message();
                message.what = 90;
                message.obj = jsonObj.optString("errorMsg");
                handler.sendMessage(message);
            } else {
                showServerList(jsonObj);
            }
        } catch (JSONException e) {
            // Reached on malformed text, and also on a reply without a "result" array, because
            // showServerList uses getJSONArray.
            e.printStackTrace();
            Message message = new Message();
            message.what = 90;
            message.obj = "服务器返回数据格式错误！";
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 90;
            message.obj = "处理服务器返回的结果出错！";
            handler.sendMessage(message);
        }
    }

    private void showServerList(JSONObject jsonObj)
            throws JSONException {
        // Throws JSONException when "result" is missing or is not an array.
        JSONArray results = jsonObj.getJSONArray("result");
        if(results.length()!=0) {
            ArrayList<ServerItem> items = new ArrayList<ServerItem>();
            for (int i = 0; i < results.length(); i++) {
                items.add(new ServerItem(results.getJSONObject(i)));
            }
            // A new adapter replaces any previous one on each successful load.
            ServerAdapter adapter = new ServerAdapter(this, items,true);
            listView.setAdapter(adapter);
        }
        else{
            // An empty result is reported as a message rather than shown as an empty list.
            Message message = new Message();
            message.what = 90;
            message.obj = "暂无内容";
            handler.sendMessage(message);
        }
    }

    @Override
    public void onClick(View view) {
        // Adds nothing to the base class handling.
        super.onClick(view);
    }
}
