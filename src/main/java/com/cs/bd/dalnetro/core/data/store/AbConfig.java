package com.cs.bd.dalnetro.core.data.store;

import org.json.JSONObject;

/**
 * The A/B configuration the server gave: the slot strategy of each entrance scene ("scene" + N).
 */
public class AbConfig {
    public final JSONObject json;
    /**
     * Device time of the fetch in ms, or 0 if never fetched, which is always older than MAX_AGE.
     */
    public final long fetchedAt;

    public AbConfig(JSONObject json, long fetchedAt) {
        this.json = json;
        this.fetchedAt = fetchedAt;
    }
}
