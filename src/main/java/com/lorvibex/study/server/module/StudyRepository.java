package com.lorvibex.study.server.module;

/**
 * Bound by StudyModule; nothing in the app asks for it yet.
 */
public interface StudyRepository {
}
