package com.syritec.lorvibex.view;

/**
 * Taps on an AlignLeftGallery cell.
 */
public interface SelectionListener {

    /**
     * A cell was tapped outside its delete mask.
     */
    void onSelectionChanged(int position);

    /**
     * A cell's delete mask was tapped.
     */
    void onSelectionRemoved(int position);
}
