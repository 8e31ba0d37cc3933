/*
 * Shows the assessment welcome screen and gives the assess button a click listener. One second
 * after creation it sends the handler built in the constructor a message with what 1 and arg1 5. A
 * back key press is only recorded in backPressed before default handling.
 */
package com.lorvibex.study.assessment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    Handler handler;
    TextView timeView;
    boolean backPressed;
    private final int initialState = 1;

    public WelcomeActivity() {
        handler = new WelcomeHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_welcome);

        timeView = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.btn_assess)
                .setOnClickListener(new StartAssessClickListener(this));

        Message msg = handler.obtainMessage(initialState, 5, 0);
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is set, but the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
