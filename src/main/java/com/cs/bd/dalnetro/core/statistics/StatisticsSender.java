package com.cs.bd.dalnetro.core.statistics;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.statistic.StatisticsManager;

/**
 * Sends the SDK's events through the statistics client, as protocol 103 records under the
 * product id of the SDK's configuration.
 */
public class StatisticsSender {

    public static void send(StatisticsEvent event) {
        // The same id goes both as the upload's argument and at the head of the record.
        int productId = DalneTroCore.getInstance().config.m105StatisticsProductId;
        StatisticsManager.getInstance(event.builder.context)
                .uploadStaticData(103, productId, event.toRecord(productId));
    }
}
