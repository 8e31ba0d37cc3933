package com.syritec.lorvibex.view;

/**
 * Receives the index letter touched on a SideBar.
 */
public interface OnIndexChangeListener {

    void onIndexChanged(String name);
}
