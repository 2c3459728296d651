package com.cs.bd.dalnetro.core;

import android.content.Context;

/**
 * The SDK's core, one per process: its context and its configuration.
 */
public class DalneTroCore {

    private static final DalneTroCore instance = new DalneTroCore();

    public Context context;
    public LuckyConfig config;

    public static DalneTroCore getInstance() {
        return instance;
    }
}
