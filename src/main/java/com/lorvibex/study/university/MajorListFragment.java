package com.lorvibex.study.university;

/**
 * The right pane of the major filter: the majors of the chosen category.
 */
public class MajorListFragment extends MajorFragment {
}
