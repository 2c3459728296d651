/*
 * Posts the wanted size to /goods and reads the answer's data as a JSON array of gift cards.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.GiftCard;

import org.json.JSONArray;

import java.util.List;

import lib.common.util.Json;

/**
 * The first goods on offer, at most size of them.
 */
public class GoodsRequest extends Request<List<GiftCard>> {

    public GoodsRequest(int size) {
        super("/goods");
        param("size", size);
    }

    @Override
    protected List<GiftCard> parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        // Any data that is not a JSON array fails this cast with a ClassCastException, which
        // execute does not turn into an IOException.
        return Json.listFromJson((JSONArray) data, GiftCard.class);
    }
}
