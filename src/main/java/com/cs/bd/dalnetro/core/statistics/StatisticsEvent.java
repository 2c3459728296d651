/*
 * Builds the text line the statistics sender uploads for one event. A Builder holds the fields,
 * which are set directly, through its constructor or read from a JSON object, and toRecord joins
 * them after the product id with "||" separators.
 */
package com.cs.bd.dalnetro.core.statistics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import lib.common.util.Json;

/**
 * One statistics event of the SDK: an operation code and what it concerns.
 */
public class StatisticsEvent {

    public static class Builder {
        /**
         * fromJson overwrites it after parsing, so the context always comes from the caller.
         */
        public transient Context context;
        /**
         * Has no default, so left unset it appears in the record as "null".
         */
        public String operation;
        /**
         * Defaults to the empty string, as do the fields below, so an unset field adds nothing
         * between its separators.
         */
        public String entrance = "";
        public String tab = "";
        public String position = "";
        public String cardId = "";
        public String slotType = "";
        public String adId = "";
        public String extra = "";
        public String sdkVersion = "";
        public String did = "";

        public Builder() {
        }

        public Builder(Context context, String operation) {
            this.context = context;
            this.operation = operation;
        }

        /** A builder made elsewhere and sent as its JSON fields. */
        public static Builder fromJson(Context context, JSONObject json) throws JSONException {
            try {
                Builder builder = Json.fromJsonValue(json, Builder.class);
                builder.context = context;
                return builder;
            } catch (ReflectiveOperationException e) {
                // The reflective failure is rethrown as a JSONException, so callers handle one
                // checked type.
                throw new JSONException(e.toString());
            }
        }
    }

    public final Builder builder;

    public StatisticsEvent(Builder builder) {
        this.builder = builder;
    }

    /** The 103 record: the product id, then each field, each followed by "||". */
    public String toRecord(int productId) {
        Builder b = builder;
        // A constant 1 sits between operation and entrance; e.g. product 7, operation "a" and all
        // other fields empty give "7||a||1||" followed by nine more "||".
        return productId + "||" + b.operation + "||1||" + b.entrance + "||" + b.tab + "||" + b.position + "||"
                + b.cardId + "||" + b.slotType + "||" + b.adId + "||" + b.extra + "||" + b.sdkVersion + "||"
                + b.did + "||";
    }
}
