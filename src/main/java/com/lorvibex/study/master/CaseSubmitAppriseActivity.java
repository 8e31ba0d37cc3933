/*
 * Screen for writing a comment on the case named by the case_id extra. Submit rejects short or
 * blank text with a toast; otherwise it reads the user token and starts SubmitCommentTask with
 * this activity, which passes through the comment, userToken and caseId fields. Leaving through
 * home or back goes through finishWithResult, which sets RESULT_OK only when changed is true.
 * Nothing in this class sets changed.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.add_adviser_comment_fragment)
public class CaseSubmitAppriseActivity extends BaseActivity2 {

    @Inject
    private StudyApplication application;

    @InjectView(R.id.comment_edit)
    EditText commentEdit;

    @InjectView(R.id.comment_submit)
    private Button submitButton;

    @InjectExtra("case_id")
    String caseId;

    /**
     * Filled only when a submission passes validation.
     */
    String userToken;

    String comment;

    /**
     * Package-private and false by default, so the caller sees RESULT_OK only after something sets
     * it.
     */
    boolean changed;

    @Inject
    ServerModule mStub;

    public static Intent createIntent(Context context, String caseId) {
        Intent intent = new Intent(context, CaseSubmitAppriseActivity.class);
        intent.putExtra("case_id", caseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("案列评价");
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn :
                finishWithResult();
                break;
            case R.id.comment_submit :
                submitComment();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithResult so the result is set before the activity finishes;
        // the key event is still passed on to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithResult() {
        if (changed) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void submitComment() {
        comment = commentEdit.getText().toString();
        // Rejected when StringUtils.isNotBlank returns false or the text is shorter than 10
        // characters; length counts every char, spaces included. For example, 9 characters fail
        // and 10 non-blank characters pass.
        if (!StringUtils.isNotBlank(comment) || comment.length() < 10) {
            ToastUtil.show(this, "请输入不少于10字有“温度”的内容");
        } else {
            // The token is read at submit time, so a login made while this screen is open is
            // picked up.
            userToken = application.getUserInfo(CaseSubmitAppriseActivity.this).getToken();
            new SubmitCommentTask(this,this).execute();
        }
    }

    private void setupActionBar(String title) {
        // Passing null leaves no right-hand action, so home is the only action bar click handled.
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), title, null);
    }
}
