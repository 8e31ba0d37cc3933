/*
 * Holds one main tab: its tag, the fragment class to create, its arguments bundle and the adapter
 * that owns it.
 */
package com.syritec.lorvibex.activity;

import android.os.Bundle;

final class MainTabInfo {
    final String tag;
    final Class<?> fragmentClass;
    final Bundle args;
    final MainTabAdapter adapter;

    MainTabInfo(MainTabAdapter adapter, String _tag, Class clss, Bundle _args) {
        this.adapter = adapter;
        this.tag = _tag;
        this.fragmentClass = clss;
        this.args = _args;
    }
}
