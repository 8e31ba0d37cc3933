/*
 * Acts as the launch screen. A "notFirst" boolean in the "top_student" preferences chooses between
 * a 1.5 second splash that opens TSMainActivity and a set of swipeable first-run guide pages.
 * Swipes on the guide pages are read from raw touch events: the finger's start x is saved on down
 * and compared on up.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.syritec.lorvibex.R;

public class MainActivity extends Activity {

	ViewFlipper flipper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		String NOT_FIRST = "notFirst";
		SharedPreferences prefs = getSharedPreferences("top_student", MODE_PRIVATE);
		// Defaults to false, so a fresh install shows the guide pages.
		boolean notFirst = prefs.getBoolean(NOT_FIRST, false);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		if (notFirst) {
			// the guide pages were already seen: go on after a short splash
			flipper.setVisibility(View.GONE);
			android.os.Handler handler = new android.os.Handler();
			// Finishing after the start keeps the splash out of the back stack.
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent mainIntent = new Intent(MainActivity.this,
							TSMainActivity.class);
					MainActivity.this.startActivity(mainIntent);
					MainActivity.this.finish();
				}
			}, 1500);

		} else {
			View bnRight = findViewById(R.id.next2second);
			// The listener receives the same preferences object read above.
			bnRight.setOnClickListener(new FirstRunClickListener(this, prefs));
		}
	}


	float touchStartX;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			touchStartX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// A rightward swipe goes back unless the first page is showing. A leftward swipe
			// advances only while the shown index is below 3, so index 3 is the last page
			// reachable. An up at the same x does nothing.
			if (event.getX() > touchStartX) {
				if (flipper.getDisplayedChild() > 0) {
					flipper.setInAnimation(this, R.anim.push_right_in);
					flipper.setOutAnimation(this, R.anim.push_right_out);
					flipper.showPrevious();
				}
				break;
			} else if (event.getX() < touchStartX) {
				if (flipper.getDisplayedChild() < 3) {
					flipper.setInAnimation(this, R.anim.push_left_in);
					flipper.setOutAnimation(this, R.anim.push_left_out);
					flipper.showNext();
				}
				break;
			}
		}
		}

		return super.onTouchEvent(event);
	}
}
