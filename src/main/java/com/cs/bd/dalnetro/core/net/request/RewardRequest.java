/*
 * Claims a slot draw's prize by posting its rewardId to /slot/reward, then, once the server
 * accepts, records the play locally under the draw's time and lottery item id.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.RewardResult;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import java.io.IOException;

import lib.common.util.Json;

/**
 * Claims the prize of a slot draw; the claim counts as a play of its lottery item that day.
 */
public class RewardRequest extends Request<RewardResult> {

    public final SlotResult slotResult;

    public RewardRequest(SlotResult slotResult) {
        super("/slot/reward");
        this.slotResult = slotResult;
        param("rewardId", slotResult.rewardId);
    }

    @Override
    public RewardResult execute() throws IOException {
        RewardResult result = super.execute();
        // Runs only after super.execute returns, so a claim that throws is not recorded; the
        // draw's event must be non-null here.
        Components.get(DalneTroCore.getInstance().context).getSlotRecords().add(slotResult.time, slotResult.event.id);
        return result;
    }

    @Override
    protected RewardResult parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, RewardResult.class);
    }
}
