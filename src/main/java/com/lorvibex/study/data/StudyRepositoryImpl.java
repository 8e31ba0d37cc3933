/*
 * An implementation of StudyRepository that declares no members of its own.
 */
package com.lorvibex.study.data;

import com.lorvibex.study.server.module.StudyRepository;

public class StudyRepositoryImpl implements StudyRepository {
}
