package com.lorvibex.study;

/**
 * The base of the screens that host support fragments; BaseActivity is already one.
 */
public class BaseActivity2 extends BaseActivity {
}
