/*
 * Posts the fromAd flag and the ad ids to /prizes and hands back the answer's data as the raw JSON
 * array, for the caller to read.
 */
package com.cs.bd.dalnetro.core.net.request;

import org.json.JSONArray;

import lib.common.util.Json;

/**
 * The prizes that the given ads give.
 */
public class PrizeListRequest extends Request<JSONArray> {

    public PrizeListRequest(boolean fromAd, int[] adIds) {
        super("/prizes");
        param("fromAd", fromAd);
        param("adIds", adIds);
    }

    @Override
    protected JSONArray parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return (JSONArray) data;
    }
}
