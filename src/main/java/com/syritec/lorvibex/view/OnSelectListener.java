package com.syritec.lorvibex.view;

/**
 * Callbacks of a WheelView: scrolled while the wheel moves, selected once it stops.
 */
public interface OnSelectListener {

    void onItemSelected(int index, String text);

    void onItemScrolled(int index, String text);
}
