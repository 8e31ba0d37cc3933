/*
 * Renders a plain-text chat message into a single TextView, styled as a tappable link when the
 * text starts like a web address.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvibex.study.R;

/**
 * 纯文本聊天界面
 *
 */
public class TextChatView extends BaseChatView<String> {

	public TextChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextChatView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return inflater.inflate(
				R.layout.text_chat_view, null);
	}

	@Override
	public void bindView(View v) {
		TextView tv = (TextView) v.findViewById(R.id.text_chat_info);
		if (this.getEntity() != null && (this.getEntity().startsWith("http://")
				|| this.getEntity().startsWith("www."))) {
			// 链接
			tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv.setOnClickListener(new LinkClickListener(this));
		} else {
			// 普通文本
			tv.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
			tv.setOnClickListener(null);
		}
		tv.setText(this.getEntity());
	}
}
