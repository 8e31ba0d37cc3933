package com.lorvibex.study.consult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A chat bubble's content of type T. The first bind inflates the content view (getView) and adds
 * it; every bind then fills that same view (bindView) for the entity and side.
 */
public abstract class BaseChatView<T> extends LinearLayout {

	protected Context context;
	protected LayoutInflater inflater;
	protected boolean isMine;
	private T entity;
	private View contentView;

	public BaseChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseChatView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public T getEntity() {
		return entity;
	}

	public abstract View getView();

	public abstract void bindView(View view);

	public void bind(T entity, boolean isMine) {
		this.entity = entity;
		this.isMine = isMine;
		if (contentView == null) {
			contentView = getView();
			addView(contentView);
		}
		bindView(contentView);
	}
}
