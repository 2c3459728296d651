package com.cs.bd.dalnetro.core.net.request;

import androidx.core.util.Pair;

import com.cs.bd.dalnetro.core.net.bean.GiftCard;

import org.json.JSONArray;


import lib.common.util.Json;

/**
 * The exchange options of a type: the type and the list of gift cards.
 */
public class ExchangeListRequest extends Request<Pair> {

    public final int type;

    public ExchangeListRequest(int type) {
        super("/goods");
        this.type = type;
        // Fixed at construction; the type cannot change afterwards.
        param("type", type);
    }

    @Override
    protected Pair parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        // The list is paired with the type asked for, so answers for several types stay apart. The
        // answer must be a JSON array.
        return new Pair<>(type, Json.listFromJson((JSONArray) data, GiftCard.class));
    }
}
