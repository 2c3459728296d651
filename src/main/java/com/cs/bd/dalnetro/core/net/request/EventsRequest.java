/*
 * Posts an empty parameter object to /events and turns the answer's data into an EventList of the
 * offered tasks.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.EventList;
import lib.common.util.Json;

/**
 * The tasks the server offers.
 */
public class EventsRequest extends Request<EventList> {

    public EventsRequest() {
        super("/events");
    }

    @Override
    protected EventList parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, EventList.class);
    }
}
