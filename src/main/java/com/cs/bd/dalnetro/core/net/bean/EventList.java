package com.cs.bd.dalnetro.core.net.bean;

import android.util.SparseArray;

import java.util.List;

import lib.common.util.JsonBean;

/**
 * The tasks the server offers.
 */
public class EventList extends JsonBean {
    public List<CustomEvent> events;

    /** The tasks by position; null at a position that has none. */
    public SparseArray<CustomEvent> getEvents() {
        SparseArray<CustomEvent> byPosition = new SparseArray<>();
        // events must be set; a null list throws here.
        for (CustomEvent event : events) {
            // Two tasks at one position: the later one in the list wins.
            byPosition.put(event.position, event);
        }
        return byPosition;
    }
}
