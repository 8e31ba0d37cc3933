/*
 * Waiting screen that plays two frame animations while it talks to the assessment module. A
 * non-empty rc_id extra means an existing record, whose status is changed with change_status.
 * Otherwise the remaining extras are read and a new assessment is created with assessment_insert.
 * proceedToResult either repeats change_status once or gives up and opens AssessResultActivity
 * with result_flag N. loadResultList asks for result_list_two for rcId, and every request is
 * executed by RequestManager and also recorded in BaseRequest.getRequests().
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

public class AssessLoadActivity extends Activity {

    private AnimationDrawable runningAnimation, loadingAnimation;
    private ImageView runningView, loadingView;

    private Intent intent;
    /**
     * Fields given "" here keep it on the rc_id path; on the insert path each is overwritten by
     * getStringExtra, which gives null for a missing extra.
     */
    private String assessStyle = "", education = "";
    String rcId, title = "";
    String majorName = "";
    private String assessId, assessType, major = "";
    private String program = "";

    /**
     * Counts change_status attempts, starting at 1 for the first one sent from onCreate.
     */
    private int retryCount = 1;

    Activity activity = null;

    final Handler handler = new LoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_loading);
        // Kept as the Context for the result Intent built in proceedToResult.
        activity = AssessLoadActivity.this;

        intent = this.getIntent();

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_phone).setOnClickListener(new PhoneClickListener(this));

        runningView = (ImageView) findViewById(R.id.iv_running);
        // The cast requires the ImageView's drawable from the layout to be an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        runningAnimation = (AnimationDrawable) runningView.getDrawable();
        runningAnimation.start();

        loadingView = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingAnimation.start();

        rcId = intent.getStringExtra("rc_id");
        majorName = intent.getStringExtra("majorName");
        title = intent.getStringExtra("title");

        // 已有评估记录时更新其状态，否则新建评估
        if (rcId != null && rcId.length() > 0) {
            this.changeStatus();

        } else {
            assessId = intent.getStringExtra("as_id");
            assessType = intent.getStringExtra("as_type");
            assessStyle = intent.getStringExtra("assessStyle");
            education = intent.getStringExtra("edu");
            program = intent.getStringExtra("program");
            major = intent.getStringExtra("major");

            this.insertAssessment();
        }
    }

    protected void proceedToResult() {
        // With retryCount starting at 1, the first call finds 1 < 2, raises it to 2 and sends
        // change_status again. The second call finds 2 >= 2 and opens the result screen with flag
        // N.
        if (retryCount >= 2) {
            // This local intent shadows the field that holds the launching Intent.
            Intent intent = new Intent(activity, AssessResultActivity.class);
            intent.putExtra("result_flag", "N");
            startActivity(intent);

            // Closing this screen keeps it off the back stack behind the result screen.
            finish();
        } else {
            retryCount++;
            this.changeStatus();
        }
    }

    private void insertAssessment() {
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("action", "assessment_insert"));
        parameters.add(new RequestParameter("user_id", AppUserInfo.load(this).getUserId()));
        // Appending "" turns a missing as_type extra into the text "null", while the other
        // parameters pass their field unchanged.
        parameters.add(new RequestParameter("as_type", assessType + ""));
        parameters.add(new RequestParameter("as_id", assessId));
        parameters.add(new RequestParameter("program_id", program));
        parameters.add(new RequestParameter("major_id", major));
        parameters.add(new RequestParameter("education", education));
        parameters.add(new RequestParameter("as_choose_style", assessStyle));

        AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new InsertAssessCallback(this));
        request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
        RequestManager.getInstance().execute(request);
        BaseRequest.getRequests().add(request);
    }

    protected void changeStatus() {
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("action", "change_status"));
        parameters.add(new RequestParameter("rc_id", rcId));

        AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new ChangeStatusCallback(this));
        request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
        RequestManager.getInstance().execute(request);
        BaseRequest.getRequests().add(request);
    }

    /**
     * Uses the same rcId and URL as changeStatus and differs only in the action and the callback.
     */
    final void loadResultList() {
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("action", "result_list_two"));
        parameters.add(new RequestParameter("rc_id", rcId));

        AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new ResultListCallback(this));
        request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
        RequestManager.getInstance().execute(request);
        BaseRequest.getRequests().add(request);
    }

}
