package com.syritec.lorvibex.view;

/**
 * Receives the title of each page a ProgressWebView loads.
 */
public interface WebPageListener {

    void onReceivedTitle(String title);
}
