package com.cs.bd.dalnetro.core.data;

import android.content.Context;

import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.SlotRequest;

import lib.common.net.cache.ResponseCache;

/**
 * The next slot draw, drawn by the server ahead of time and kept until it is used.
 */
public class SlotRepository {

    private static SlotRepository instance;

    private final Context context;
    public final ResponseCache<SlotResult> slotCache;

    private SlotRepository(Context context) {
        this.context = context;
        // Kept in the SDK's settings preferences under "slot_result"; SlotRequest::new makes the
        // request used to fetch a draw.
        slotCache = new ResponseCache<>(Components.get(context).getSettings().prefs, "slot_result",
                SlotResult.class, SlotRequest::new);
    }

    /** Drops the draw in hand and fetches the next. */
    public void reset() {
        // Reset comes first, so the write that follows is not for the draw just dropped.
        slotCache.reset(null);
        slotCache.write();
    }

    public static synchronized SlotRepository get(Context context) {
        Context app = context.getApplicationContext();
        // A different application context rebuilds the repository, and the earlier cache object is
        // dropped.
        if (instance == null || instance.context != app) {
            instance = new SlotRepository(app);
        }
        return instance;
    }
}
