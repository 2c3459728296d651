/*
 * Posts to /redeem/records with no parameters and turns the answer's data, which must be a JSON
 * array, into a list of RedeemRecord beans.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.RedeemRecord;

import org.json.JSONArray;

import java.util.List;

import lib.common.util.Json;

/**
 * The user's redeems.
 */
public class RedeemRecordRequest extends Request<List<RedeemRecord>> {

    public RedeemRecordRequest() {
        super("/redeem/records");
    }

    @Override
    protected List<RedeemRecord> parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.listFromJson((JSONArray) data, RedeemRecord.class);
    }
}
