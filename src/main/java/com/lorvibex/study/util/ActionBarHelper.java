package com.lorvibex.study.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.R;

/**
 * Puts the app's title bar in the action bar: a back button (left), the title and a right-hand
 * button showing an icon or a text (none when right is null). Both buttons report to the activity.
 */
public class ActionBarHelper {

	public static void setup(Activity activity, ActionBar bar, Drawable left, CharSequence title, Object right) {
		View view = activity.getLayoutInflater().inflate(
				right instanceof CharSequence ? R.layout.actionbar_text : R.layout.actionbar, null);
		ImageView home = (ImageView) view.findViewById(R.id.actionbar_home_btn);
		home.setImageDrawable(left);
		home.setVisibility(left == null ? View.INVISIBLE : View.VISIBLE);
		home.setOnClickListener((View.OnClickListener) activity);
		((TextView) view.findViewById(R.id.actionbar_title_layout)).setText(title);
		View next = view.findViewById(R.id.actionbar_next_step);
		if (right instanceof CharSequence) {
			((TextView) next).setText((CharSequence) right);
		} else {
			((ImageView) next).setImageDrawable((Drawable) right);
		}
		next.setVisibility(right == null ? View.INVISIBLE : View.VISIBLE);
		next.setOnClickListener((View.OnClickListener) activity);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
	}
}
