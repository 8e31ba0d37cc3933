/*
 * Shows the user's assessment records in a list. onCreate wires the buttons, binds hallItems to a
 * HallRecordAdapter and then calls loadRecords. loadRecords shows a spinner dialog and sends a
 * record_list GET through RequestManager. handleRecordList parses a response: an invalid one goes
 * to the handler as message 4, and a valid one refills hallItems and refreshes the adapter. The
 * buttons go back, place a call, or open AssessMainActivity and close this screen.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.lorvibex.study.R;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssessHallActivity2 extends Activity implements View.OnClickListener {

    private ListView listView;
    private HallRecordAdapter adapter;
    /**
     * This list object is handed to the adapter in onCreate and is only cleared and refilled in
     * place, never reassigned.
     */
    private List<JSONObject> hallItems = new ArrayList<JSONObject>();
    AlertDialog progressDialog;

    final Handler handler = new HallHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_hall2);

        progressDialog = new AlertDialog.Builder(this).create();
        progressDialog.setCanceledOnTouchOutside(false);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.btn_assess).setOnClickListener(this);

        adapter = new HallRecordAdapter(this, hallItems);
        listView = (ListView) findViewById(R.id.list_hall);
        listView.setAdapter(adapter);

        // Runs last, after progressDialog and the adapter exist, because loadRecords shows the
        // dialog at once.
        this.loadRecords();
    }

    protected void handleRecordList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // optBoolean yields false when isValid is absent or not a boolean, so such a response
            // takes the error branch.
            if (!jsonObject.optBoolean("isValid")) {
                handler.obtainMessage(4, jsonObject.optString("errorMsg")).sendToTarget();
            } else {
                // 获取当前评估记录列表
                JSONArray records = jsonObject.optJSONArray("result");
                // records is null when result is missing or not an array; the old items then stay
                // in the list and only a toast is shown.
                if (records != null) {
                    hallItems.clear();
                    for (int j = 0; j < records.length(); j++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // that null is added as-is.
                        JSONObject jo = records.optJSONObject(j);
                        hallItems.add(jo);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(this, "暂无评估数据");
                }
            }
        } catch (Exception ex) {
            ToastUtil.show(this, "获取数据出现异常");
            ex.printStackTrace();
        }
    }

    private void loadRecords() {
        progressDialog.show();
        // The spinner layout is set after show() because an AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);

        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("action", "record_list"));

        AsyncHttpGet request = new AsyncHttpGet("/app2/index.php", "assessment", parameters, new RecordListCallback(this));
        // The full URL is set explicitly from NetworkConfig.baseUrl with module=assessment, while
        // action=record_list travels as a parameter.
        request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
        RequestManager.getInstance().execute(request);
        BaseRequest.getRequests().add(request);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }

            case R.id.iv_phone: {
                // ACTION_CALL dials at once without a dialer screen and needs the CALL_PHONE
                // permission.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            }

            case R.id.btn_assess: {
                intent = new Intent(this, AssessMainActivity.class);
                startActivity(intent);

                // Finishing here keeps this screen off the back stack, so going back from the new
                // assessment does not return to it.
                finish();
                break;
            }
        }
    }

}
