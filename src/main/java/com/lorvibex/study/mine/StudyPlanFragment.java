package com.lorvibex.study.mine;

import com.lorvibex.study.R;

/**
 * 学习规划: the goal, the plan and what the user asks of the school.
 */
public class StudyPlanFragment extends FormSectionFragment {

	public StudyPlanFragment() {
		super(R.layout.mine_studyplan_fragment, "StudyPlan", new int[] { R.id.plan_target, R.id.plan_plan, R.id.plan_requirement },
				new String[] { "target", "plan", "requirement" });
	}
}
