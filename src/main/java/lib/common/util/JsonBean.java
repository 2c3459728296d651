package lib.common.util;

/**
 * A bean whose text form is its JSON, made of its public fields.
 */
public class JsonBean {
    @Override
    public String toString() {
        // Built anew on each call, so it shows the fields as they are now.
        return Json.toJson(this).toString();
    }
}
