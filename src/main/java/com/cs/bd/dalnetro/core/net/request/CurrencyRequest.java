package com.cs.bd.dalnetro.core.net.request;

import com.cs.bd.dalnetro.core.net.bean.Currency;
import lib.common.util.Json;

/**
 * The user's currency, by the country the request comes from.
 */
public class CurrencyRequest extends Request<Currency> {

    public CurrencyRequest() {
        // No parameters; the server goes by the X-Country header that Request sets.
        super("/currency");
    }

    @Override
    protected Currency parse(Object data) throws org.json.JSONException, ReflectiveOperationException {
        return Json.fromJsonValue(data, Currency.class);
    }
}
