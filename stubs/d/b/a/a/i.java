/* Stand-in for Google Play Billing's Purchase as the shrunk build names it (d.b.a.a.i; see
 * Billing.kt): its original JSON (a), signature (b) and parsed JSON (c), and the PurchasesResult
 * (i.a). Java, since Kotlin can't name a field and a nested class alike. */
package d.b.a.a;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class i {
    public final String a;
    public final String b;
    public final JSONObject c;

    public i(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    public String getSku() {
        return c.optString("productId");
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    /** PurchasesResult: the result (b) and the purchases (a). */
    public static class a {
        public final f_2 b;
        public final List<i> a;

        public a(f_2 result, List<i> purchases) {
            b = result;
            a = purchases;
        }
    }
}
