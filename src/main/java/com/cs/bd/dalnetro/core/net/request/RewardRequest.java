package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.RewardResult;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import lib.common.util.Json;

/**
 * Claims the prize of a slot draw.
 */
public class RewardRequest extends Request<RewardResult> {

    public RewardRequest(SlotResult slotResult) {
        super("/slot/reward");
        param("rewardId", slotResult.rewardId);
    }

    @Override
    protected RewardResult parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, RewardResult.class);
    }
}
