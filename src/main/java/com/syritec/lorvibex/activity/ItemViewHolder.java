package com.syritec.lorvibex.activity;

import android.widget.CheckBox;

import org.fireking.app.imagelib.view.MyImageView;

/**
 * 预览图片布局用到的组件集合
 */
public class ItemViewHolder {
    /**
     * 预览图片
     */
    public MyImageView image;
    /**
     * 选择框
     */
    public CheckBox checkBox;
}
