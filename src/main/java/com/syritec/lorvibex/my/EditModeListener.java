/*
 * Switches the info screen into edit mode: it shows the edit layout, hides the display layout,
 * enables editing and swaps the right-side icon for the right-side text.
 */
package com.syritec.lorvibex.my;

import android.view.View;

// 编辑模式切换
class EditModeListener implements View.OnClickListener {

    final InfoActivity activity;
    EditModeListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editLayout.setVisibility(View.VISIBLE);
        activity.displayLayout.setVisibility(View.GONE);
        activity.setEditable(true);
        activity.rightIcon.setVisibility(View.GONE);
        activity.rightText.setVisibility(View.VISIBLE);
    }
}
