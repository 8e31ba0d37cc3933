/*
 * Click handler that closes the screen by finishing the activity hosting the given fragment.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

class FragmentFinishClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentFinishClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
