/*
 * Maps each server interface to its hospital implementation, so every @Inject field of one of
 * these interface types gets that class, for example LoginTask's ServerApi. Changing a binding
 * here changes every injection point at once.
 */
package com.talvetor.palm.whtjhospital.application;

import com.google.inject.AbstractModule;
import com.talvetor.server.api.JsonRequestFactory;
import com.talvetor.server.api.JsonResponseParser;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.hospital.HospitalServerImpl;
import com.talvetor.server.hospital.JsonRequestFactoryImpl;
import com.talvetor.server.hospital.JsonResponseParserImpl;
import com.talvetor.server.hospital.UserSessionImpl;

/** The app's Guice bindings; RoboGuice reads this class's name from the roboguice_modules array. */
public class AppModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(ServerApi.class).to(HospitalServerImpl.class);
		bind(UserSession.class).to(UserSessionImpl.class);
		bind(JsonRequestFactory.class).to(JsonRequestFactoryImpl.class);
		bind(JsonResponseParser.class).to(JsonResponseParserImpl.class);
	}
}
