package com.lorvibex.study.view;

import java.util.List;

/**
 * Told when an entry of a filter's left pane is chosen: the entries for the right pane and the
 * chosen entry's position.
 */
public interface FilterSelectListener<T> {

	void onFilterSelected(List<T> items, int level);
}
