package com.example.ymt;

import org.junit.BeforeClass;

/** A test class of the app against the replacement servers (TestServers), started for it. */
public abstract class WithServers {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }
}
