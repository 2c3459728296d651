/*
 * Fetches the user's balance from /credits and turns the answer's data into a CreditInfo.
 */
package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.CreditInfo;

import java.io.IOException;

import lib.common.util.Json;

/**
 * The user's balance; with detail, the entries that make it up.
 */
public class CreditsRequest extends Request<CreditInfo> {

    public boolean withDetail;

    public CreditsRequest() {
        super("/credits");
    }

    @Override
    public CreditInfo execute() throws IOException {
        // The flag is put here at execute time, not in the constructor, so a value set on the
        // field after construction is the one sent.
        param("withDetail", withDetail);
        return super.execute();
    }

    @Override
    protected CreditInfo parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, CreditInfo.class);
    }
}
