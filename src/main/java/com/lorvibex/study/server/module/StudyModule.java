package com.lorvibex.study.server.module;

import com.google.inject.AbstractModule;
import com.lorvibex.study.data.SessionRepositoryImpl;
import com.lorvibex.study.data.StudyRepositoryImpl;

public class StudyModule extends AbstractModule {

	@Override
	protected void configure() {
		// Every @Inject of ServerModule, as in CoinRecordActivity and PersonalInfo, receives
		// SessionRepositoryImpl.
		bind(ServerModule.class).to(SessionRepositoryImpl.class);
		bind(StudyRepository.class).to(StudyRepositoryImpl.class);
	}
}
