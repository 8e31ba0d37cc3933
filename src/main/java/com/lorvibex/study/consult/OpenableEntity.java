/*
 * Serializable base that holds the display state of a list row: whether it is expanded, whether it
 * is selected, and the question's status.
 */
package com.lorvibex.study.consult;

import java.io.Serializable;

/**
 * 是否展开状态
 *
 */
public class OpenableEntity implements Serializable{

	/**
	 * Declared explicitly so the serialized form does not depend on a compiler-computed default.
	 */
	private static final long serialVersionUID = -8751410607314354001L;
	/**
	 * Rows start collapsed and unselected, and status starts null.
	 */
	private boolean opened = false; // 是否展开

	private ConsultStatus status; // 问题状态

	private boolean selected; // 是否被选中

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public ConsultStatus getStatus() {
		return status;
	}

	public void setStatus(ConsultStatus status) {
		this.status = status;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
