package common.data

import org.json.JSONTokener

object DataParser {
    /** The JSON value of a text: a JSONObject, JSONArray, string, number, boolean or JSONObject.NULL. */
    @JvmStatic
    fun parse(text: String): Any = JSONTokener(text).nextValue()
}
