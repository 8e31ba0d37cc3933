package com.lorvibex.study.consult;

import java.util.ArrayList;
import java.util.List;

/**
 * A common problem with its answer; a loaded set of problems is kept as the items of one
 * ProblemData.
 */
public class ProblemData {

	private String id;
	private String question;
	private String answer;
	private List<ProblemData> items = new ArrayList<ProblemData>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public List<ProblemData> getItems() {
		return items;
	}
}
