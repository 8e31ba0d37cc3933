package com.lorvibex.study.university;

import com.lorvibex.study.master.EvaluationEntity;

/**
 * A comment on a university: who wrote it, when, and its text.
 */
public class AppraiseComment extends EvaluationEntity {

	private static final long serialVersionUID = 1L;
}
