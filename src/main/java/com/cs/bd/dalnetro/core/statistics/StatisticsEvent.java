package com.cs.bd.dalnetro.core.statistics;

import android.content.Context;

/**
 * One statistics event of the SDK: an operation code and what it concerns.
 */
public class StatisticsEvent {

    public static class Builder {
        public final Context context;
        public final String operation;
        public String entrance = "";
        public String tab = "";
        public String position = "";

        public Builder(Context context, String operation) {
            this.context = context;
            this.operation = operation;
        }
    }

    public final Builder builder;

    public StatisticsEvent(Builder builder) {
        this.builder = builder;
    }

    /** The 103 record: product id, operation, entrance, tab and position, each followed by "||". */
    public String toRecord(int productId) {
        return productId + "||" + builder.operation + "||1||" + builder.entrance + "||" + builder.tab + "||"
                + builder.position + "||";
    }
}
