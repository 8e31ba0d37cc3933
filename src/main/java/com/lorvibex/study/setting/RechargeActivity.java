/*
 * Shows the account id passed in by createIntent. When the pay button is tapped, it checks the
 * typed amount and runs the whole recharge on one background task: create an order for the account
 * and amount, hand the order number and amount to the payment service, and confirm the order with
 * the server only when the payment call returns true. A false result keeps the screen open with a
 * toast that the payment did not finish. An exception from any of the three calls shows its
 * message.
 */
package com.lorvibex.study.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import pay.PaymentService;
import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * 充值: an order for the amount is made on the server and paid through the payment service; the
 * server adds the coins only for a paid order (1 coin = 1 yuan).
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

	@Inject
	ServerModule mStub;

	@InjectExtra("accountId")
	private String accountId;

	@InjectView(R.id.recharge_account)
	private TextView accountView;
	@InjectView(R.id.recharge_amount)
	private EditText amountEdit;
	@InjectView(R.id.btn_pay)
	private View payButton;

	public static Intent createIntent(Context context, String accountId) {
		return new Intent(context, RechargeActivity.class).putExtra("accountId", accountId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "充值",
				getResources().getDrawable(R.drawable.phone));
		accountView.setText(accountId);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			recharge();
		} else {
			super.onClick(v);
		}
	}

	private void recharge() {
		final String amount = amountEdit.getText().toString().trim();
		// Accepts 1 to 999999 with no leading zero: "100" passes, while "0", "0100", "1.5" and
		// "1000000" are refused before any server call.
		if (!amount.matches("[1-9][0-9]{0,5}")) {
			ToastUtil.show(this, "请输入充值金额");
			return;
		}
		new RoboAsyncTask<Boolean>(this) {
			@Override
			public Boolean call() throws Exception {
				String orderNo = mStub.createRecharge(accountId, amount);
				if (!PaymentService.pay(context, orderNo, amount)) {
					return false;
				}
				mStub.confirmRecharge(orderNo);
				return true;
			}

			@Override
			protected void onSuccess(Boolean paid) {
				if (paid) {
					ToastUtil.show(context, "充值成功");
					finish();
				} else {
					ToastUtil.show(context, "支付未完成，留学币未到账");
				}
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}
}
