/*
 * Asks /slot/detail about one draw by its rewardId and maps the answer onto SlotDetail, telling
 * whether the prize was claimed and what it was.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.SlotDetail;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import lib.common.util.Json;

/**
 * What became of a slot draw.
 */
public class SlotDetailRequest extends Request<SlotDetail> {

    public SlotDetailRequest(SlotResult slotResult) {
        super("/slot/detail");
        param("rewardId", slotResult.rewardId);
    }

    @Override
    protected SlotDetail parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, SlotDetail.class);
    }
}
