package com.cs.bd.dalnetro.core.data.event;

import com.cs.bd.dalnetro.core.net.bean.CustomEvent;

import org.json.JSONObject;

import lib.common.util.JsonBean;

/**
 * What became of the tasks at some positions: a message, the tasks settled (or found) and the
 * server's answer with the rewards; errorCode is 0 when there are tasks.
 */
public class EventResult extends JsonBean {
    public int[] positions;
    public String message;
    public CustomEvent[] events;
    public JSONObject resp;
    public int errorCode;

    public EventResult() {
    }

    public EventResult(int[] positions, String message, CustomEvent[] events, JSONObject resp) {
        this.positions = positions;
        this.message = message;
        this.events = events;
        this.resp = resp;
        // errorCode follows events only: a null or empty array gives -1 whatever the message says.
        this.errorCode = events != null && events.length > 0 ? 0 : -1;
    }

    /**
     * Reads errorCode, so a result parsed from JSON keeps the sender's value.
     */
    public boolean isSettled() {
        return errorCode == 0;
    }
}
