package com.cs.bd.dalnetro.core.net.request;

import androidx.core.util.Pair;

import com.cs.bd.dalnetro.core.net.bean.GiftCard;

import org.json.JSONArray;

import java.util.List;

import lib.common.util.Json;

/**
 * The exchange options of a type, with the type.
 */
public class ExchangeListRequest extends Request<Pair<Integer, List<GiftCard>>> {

    public final int type;

    public ExchangeListRequest(int type) {
        super("/goods");
        this.type = type;
        param("type", type);
    }

    @Override
    protected Pair<Integer, List<GiftCard>> parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return new Pair<>(type, Json.listFromJson((JSONArray) data, GiftCard.class));
    }
}
