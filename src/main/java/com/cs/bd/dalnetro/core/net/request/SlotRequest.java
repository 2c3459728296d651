package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import lib.common.util.Json;

/**
 * A new slot draw, kept by the server until claimed.
 */
public class SlotRequest extends Request<SlotResult> {

    public SlotRequest() {
        super("/slot");
    }

    /** A new raffle of the scratch card, its prize drawn by the server. */
    public SlotRequest(int eventId) {
        // Same path as the no-argument draw; only the eventId is added.
        this();
        param("eventId", eventId);
    }

    @Override
    protected SlotResult parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, SlotResult.class);
    }
}
