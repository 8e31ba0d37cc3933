/*
 * Reports how many images are selected; the grid's checkbox listener compares this count with the
 * pick limit.
 */
package com.syritec.lorvibex.activity;

/**
 * 提供选中个数的接口
 */
public interface CheckedCountProvider {
    int getCheckedCount();
}
