/*
 * Posts to /goods/recovery with no parameters and maps the answer's data onto GoodsRecoveryInfo,
 * the bought orders still waiting for their redeem form.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.GoodsRecoveryInfo;
import lib.common.util.Json;

/**
 * The bought goods whose redeem form was never sent.
 */
public class GoodsRecoveryRequest extends Request<GoodsRecoveryInfo> {

    public GoodsRecoveryRequest() {
        super("/goods/recovery");
    }

    @Override
    protected GoodsRecoveryInfo parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, GoodsRecoveryInfo.class);
    }
}
