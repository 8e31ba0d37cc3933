/*
 * RoboGuice module that binds ServerModule and StudyRepository to their implementation classes. It
 * also exposes the running Application as StudyApplication, so classes can inject StudyApplication
 * directly. The cast throws ClassCastException if the app runs under another Application class.
 */
package com.lorvibex.study.server.module;

import android.app.Application;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.data.SessionRepositoryImpl;
import com.lorvibex.study.data.StudyRepositoryImpl;

public class StudyModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(ServerModule.class).to(SessionRepositoryImpl.class);
		bind(StudyRepository.class).to(StudyRepositoryImpl.class);
	}

	/** RoboGuice binds only Application; the app's own class is that same object. */
	@Provides
	StudyApplication studyApplication(Application application) {
		return (StudyApplication) application;
	}
}
