package com.syritec.lorvibex.activity;

/**
 * 选择状态变化回调接口
 */
public interface SelectionListener {

    /**
     * 选择改变的回调
     */
    void onSelectionChanged();
}
