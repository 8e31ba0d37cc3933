package com.syritec.lorvibex.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final BaseFragment fragment;

    FinishClickListener2(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
