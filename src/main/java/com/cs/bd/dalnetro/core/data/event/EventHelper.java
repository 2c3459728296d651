/*
 * Settles tasks from an EventList: launch picks the positions that hold unsettled tasks, posts
 * them to the server's settle endpoint, and wraps the outcome in an EventResult, which counts as
 * settled only when the answer lists at least one task. Every failure comes back as an EventResult
 * with a message rather than an exception.
 */
package com.cs.bd.dalnetro.core.data.event;

import android.content.Context;

import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.EventList;
import com.cs.bd.dalnetro.core.net.request.EventsRequest;
import com.cs.bd.dalnetro.core.net.request.Request;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.Json;

/**
 * Settles tasks: claims their rewards from the server.
 */
public class EventHelper {

    public interface Loader<T> {
        T load(Object arg) throws Exception;
    }

    private static EventHelper instance;

    /** Loads the tasks the server offers. */
    public final Loader<EventList> loader = arg -> new EventsRequest().execute();

    /**
     * The context is unused; one lazily made instance serves the whole process.
     */
    public static synchronized EventHelper get(Context context) {
        if (instance == null) {
            instance = new EventHelper();
        }
        return instance;
    }

    /**
     * Settles the unsettled tasks at the positions of the list: one position alone, or all the
     * known ones among them.
     */
    public EventResult launch(int[] positions, EventList list, boolean single) {
        if (list == null) {
            return new EventResult(positions, "Bad network or no data", null, null);
        }
        List<Integer> wanted = new ArrayList<>();
        // Example: positions [2, 5, 7] with 2 unsettled, 5 settled and 7 empty sends [2]; with
        // single set, only the first position is looked at, and an empty one there is an error.
        for (int position : positions) {
            CustomEvent event = list.getEvents().get(position);
            if (event == null && single) {
                return new EventResult(positions, "Event for specified sequence does not exist", null, null);
            }
            if (event != null && !event.settled) {
                wanted.add(position);
            }
            if (single) {
                break;
            }
        }
        // An empty positions array, or positions holding only settled or missing tasks, ends here.
        if (wanted.isEmpty()) {
            return new EventResult(positions, "No event to settle", null, null);
        }
        try {
            JSONObject body = new JSONObject().put("positions", Json.toJson(wanted));
            JSONObject answer = Request.call("/events/settle", body, JSONObject.class);
            List<CustomEvent> settled = Json.listFromJson(answer.getJSONArray("events"), CustomEvent.class);
            // If the answer's events array is empty, the message still reads as a success, but
            // errorCode is -1, so isSettled is false.
            return new EventResult(positions, "Claim successfully", settled.toArray(new CustomEvent[0]), answer);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null.
            return new EventResult(positions, String.valueOf(e.getMessage()), null, null);
        }
    }
}
