package com.talvavel.education;

import org.junit.runners.model.InitializationError;

import run.ServerRunner;

/**
 * Runs an education test against the local replacement of the app's server, whose address the app
 * reads as Constants.ROOTDOMAIN.
 */
public class EduRunner extends ServerRunner {
    public EduRunner(Class<?> testClass) throws InitializationError {
        super(testClass, "server.education.EduServer", "education.rootdomain");
    }
}
