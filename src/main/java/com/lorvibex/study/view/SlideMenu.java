package com.lorvibex.study.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu: the first child is the menu, the second the page laid over it. Opening the menu
 * moves the page aside by the menu's width; closing puts it back and hides the menu. The menu
 * starts closed.
 */
public class SlideMenu extends FrameLayout {

	private boolean closed = true;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.INVISIBLE);
	}

	/** The screen that shows the menu; bindActivity and attach are the same. */
	public void attachActivity(Activity activity) {
	}

	public void bindActivity(Activity activity) {
		attachActivity(activity);
	}

	public void attach(Activity activity) {
		attachActivity(activity);
	}

	public void openMenu() {
		View menu = getChildAt(0);
		menu.setVisibility(View.VISIBLE);
		getChildAt(1).setTranslationX(menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : menu.getWidth());
		closed = false;
	}

	public void closeMenu() {
		getChildAt(1).setTranslationX(0);
		getChildAt(0).setVisibility(View.INVISIBLE);
		closed = true;
	}

	/** isClosed and isMenuClosed are the same. */
	public boolean isMenuClosed() {
		return closed;
	}

	public boolean isClosed() {
		return closed;
	}
}
