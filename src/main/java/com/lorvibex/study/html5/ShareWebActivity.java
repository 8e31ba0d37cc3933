/*
 * Shows a web page like WebActivity, but its right action-bar button opens the share screen
 * instead of placing a call or toggling a favourite. The title, content and URL for sharing come
 * from this class's own injected extras. buildIntent adds the optional ones only when they are
 * non-empty.
 */
package com.lorvibex.study.html5;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvibex.study.R;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.share.ShareActivity;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.InjectExtra;

public class ShareWebActivity extends WebActivity {

	/**
	 * Shadows the parent's webUrl. Both are read from the same "web_url" extra.
	 */
	@InjectExtra("web_url")
	private String webUrl;
	
	@InjectExtra(value="content",optional=true)
    private String shareContent;
	
	@InjectExtra(value="title",optional=true)
    private String shareTitle="";
	
	/**
	 * An empty title or content is left off the intent. The field initializers then stand:
	 * shareTitle stays "" and shareContent stays null.
	 */
	public static Intent buildIntent(Context context,String title,String content,String url) {
		Intent intent = new Intent(context,ShareWebActivity.class);
		if(!StringUtils.isEmpty(title)){
			intent.putExtra("title", title);
		}
		if(!StringUtils.isEmpty(content)){
			intent.putExtra("content", content);
		}
		
		intent.putExtra("web_url", url);
		return intent;
	}
	
	/**
	 * Called from WebActivity.initialize during onCreate. It swaps the parent's icon for the share
	 * icon.
	 */
	@Override
	protected void setupActionBar(){
		ActionBarHelper.setup(this,
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"正在加载...",
				getResources().getDrawable(R.drawable.icon_share)
				);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    // Goes back through web history first, and closes only when there is none.
	    case R.id.actionbar_home_btn:
	         goBack();
	    	 break;
	    case R.id.actionbar_next_step:
	    	startActivity(ShareActivity.createIntent(this, shareTitle, shareContent, webUrl));
	    	break;
		}
	}
	
}
