package com.syritec.lorvibex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with JavaScript on and a thin progress bar along its top edge, which hides once a
 * page has loaded. Page titles go to the listener given to setTitleSet.
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;
	private WebPageListener titleSet;

	public ProgressWebView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(progressBar);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new ProgressChromeClient());
	}

	public void setTitleSet(WebPageListener titleSet) {
		this.titleSet = titleSet;
	}

	/**
	 * Keeps the progress bar at the top of the visible area while the page scrolls.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (titleSet != null) {
				titleSet.onReceivedTitle(title);
			}
			super.onReceivedTitle(view, title);
		}
	}
}
