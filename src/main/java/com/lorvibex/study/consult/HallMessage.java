package com.lorvibex.study.consult;

/**
 * One row of the consult hall: who wrote, what (or a placeholder for pictures and voice), when,
 * and the writer's role.
 */
public class HallMessage {

	private String name;
	private String content;
	private String date;
	private int role;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
