/*
 * Stand-in for the game host's servers (part of LocalServer): the console's time (/console), the
 * A/B configs by function id (/abtest, and /abtest/report for the groups the app took) and the
 * buy-channel and app-info registrations (/buychannel/register, /buychannel/appinfo). All in memory.
 */
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostServer {

    /** The A/B configs by function id; 728's switch is set by the asking install's buy channel. */
    public final Map<Integer, JSONArray> configs = new HashMap<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<String> registrations = new CopyOnWriteArrayList<>();

    public HostServer() {
        try {
            configs.put(929, new JSONArray().put(new JSONObject().put("cfg_tb_id", 0).put("cfg_id", 19541)
                    .put("init_nickel", 120).put("full_nickel", 50).put("video_nickel", 60)));
            configs.put(930, new JSONArray().put(new JSONObject().put("cfg_tb_id", 0).put("cfg_id", 20050)
                    .put("slot_key", 1).put("slot_type", 1).put("slot_weight", 40)));
            configs.put(931, new JSONArray().put(new JSONObject().put("cfg_tb_id", 0).put("cfg_id", 18600)
                    .put("reward_group", 1).put("reward_content", new JSONArray())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String answer(String path, String body) throws JSONException {
        switch (path) {
            case "/console":
                return new JSONObject().put("currentTime", System.currentTimeMillis()).toString();
            case "/abtest": {
                JSONObject request = new JSONObject(body);
                boolean organic = "organic".equals(request.optString("buy_channel"));
                JSONObject datas = new JSONObject();
                JSONArray fids = request.getJSONArray("fids");
                for (int i = 0; i < fids.length(); i++) {
                    int fid = fids.getInt(i);
                    JSONArray cfgs = fid == 728 ? new JSONArray().put(new JSONObject().put("cfg_tb_id", 0)
                            .put("cfg_id", organic ? 18333 : 18331).put("switch", organic ? "0" : "1")) : configs.get(fid);
                    if (cfgs != null) {
                        datas.put("infos_" + fid, new JSONObject().put("filter_id", organic ? 1 : 2)
                                .put("abtest_id", 100 + fid % 100).put("cfgs", cfgs));
                    }
                }
                return new JSONObject().put("datas", datas).toString();
            }
            case "/abtest/report":
                reports.add(new JSONObject(body));
                return "{\"success\":true}";
            case "/buychannel/register":
            case "/buychannel/appinfo":
                registrations.add(path + " " + body);
                return "{\"success\":true}";
            default:
                return "{\"code\":404,\"message\":\"Not found\"}";
        }
    }
}
