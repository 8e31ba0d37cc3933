package com.lorvibex.study.consult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a two-pane filter: a category on the left with its sub-entries (children) on the
 * right. A sub-entry knows its category (parentId).
 */
public class FilterItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parentId;
	private List<FilterItem> children = new ArrayList<FilterItem>();

	public FilterItem() {
	}

	public FilterItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<FilterItem> getChildren() {
		return children;
	}

	@Override
	public String toString() {
		return name;
	}
}
