package com.cs.bd.dalnetro.core.boot;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.data.SlotRepository;

/**
 * The SDK's background work once it is set up: the next slot draw is fetched ahead of time.
 */
public class SdkBootstrap {

    private static final SdkBootstrap instance = new SdkBootstrap();

    public static SdkBootstrap getInstance() {
        return instance;
    }

    public void start() {
        // Needs DalneTroCore's context to be set first, since SlotRepository.get takes its
        // application context.
        SlotRepository.get(DalneTroCore.getInstance().context).slotCache.write();
    }
}
