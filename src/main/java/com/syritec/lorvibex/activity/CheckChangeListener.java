/*
 * Keeps one grid item's checked flag in step with its checkbox and caps the number of picked items
 * at PickConfig.limit. It pulses the box when it is newly checked and notifies the adapter's
 * selection listener after every change.
 */
package com.syritec.lorvibex.activity;

import android.widget.CompoundButton;

import org.fireking.app.imagelib.model.ImageItem;
import org.fireking.app.imagelib.util.PickConfig;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ImageGridAdapter adapter;
    final ItemViewHolder holder;
    final ImageItem item;

    CheckChangeListener(ImageGridAdapter adapter, ItemViewHolder holder, ImageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At the limit, a new check is reverted to the item's stored state; for example, with a
        // limit of 9 and 9 already checked, the tenth box flips back to unchecked.
        if (adapter.selectionCounter.getCheckedCount() == PickConfig.limit && isChecked) {
            holder.checkBox.setChecked(item.isChecked);
        } else {
            if (!item.isChecked && isChecked) {
                adapter.animatePulse(holder.checkBox);
            }
            item.isChecked = isChecked;
        }
        adapter.selectionListener.onSelectionChanged();
    }
}
