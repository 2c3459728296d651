/*
 * Stand-in for the reward SDK's server (part of LocalServer, under /dalnetro): accounts by device
 * id with their tokens, cash and history; a goods catalogue with stock; orders and redeems; tasks;
 * slot draws by weight, and a scratch card's raffle drawn from its awards; the A/B scenes;
 * currencies by country. All in memory, answered as
 * {"code":0,"data":...} or {"code":N,"message":...}.
 */
package localserver;

import com.sun.net.httpserver.Headers;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyServer {

    /** One user's state. */
    public static class Account {
        public long token;
        public double cash;
        public final JSONArray history = new JSONArray();
        public final List<JSONObject> orders = new ArrayList<>();
        public final List<JSONObject> redeems = new ArrayList<>();
        public final Map<String, JSONObject> draws = new HashMap<>();
        public final List<Integer> settledTasks = new CopyOnWriteArrayList<>();
        int slotIds;
    }

    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    public final List<JSONObject> goods = new ArrayList<>();
    public final List<JSONObject> tasks = new ArrayList<>();
    /** The slot items with their draw weights. */
    public final List<JSONObject> slotItems = new ArrayList<>();
    public final JSONObject ab = new JSONObject();
    public final Random random = new Random();

    public LuckyServer() {
        try {
            goods.add(good(1, 2, "Amazon Gift Card", "A $1 Amazon gift card, sent by email.", 20, 1500, "1"));
            goods.add(good(2, 2, "Google Play Gift Card", "A $10 Google Play gift card.", 10, 100000, "10"));
            goods.add(good(3, 1, "PayPal Cash", "$5 to your PayPal account.", 0, 10000, "5"));
            goods.add(good(4, 1, "PayPal Cash", "$1 to your PayPal account.", 5, 2000, "1"));
            tasks.add(task(101, 1, "Daily login", 5, "500"));
            tasks.add(task(102, 2, "Watch a video", 5, "1000"));
            tasks.add(task(103, 3, "Play 10 rounds", 4, "0.05"));
            tasks.add(task(104, 4, "Invite a friend", 5, "3000"));
            tasks.add(lottery(201, 11, 1, "1000"));
            tasks.add(lottery(202, 12, 4, "5000"));
            tasks.add(new JSONObject().put("id", 301).put("position", 20).put("name", "Lucky slot").put("slot", true)
                    .put("countLimitation", 5));
            slotItems.add(prize(5, "500").put("weight", 50));
            slotItems.add(prize(5, "3000").put("weight", 25));
            slotItems.add(prize(5, "7777").put("weight", 5));
            slotItems.add(prize(4, "0.10").put("weight", 20));
            ab.put("scene0", 1).put("scene1", 1).put("scene2", 2).put("scene3", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject good(int id, int type, String name, String description, int stock, int pointPrice,
                                   String price) throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("name", name).put("description", description).put("stock", stock)
                .put("pointPrice", pointPrice).put("price", price).put("currency", "$");
    }

    private static JSONObject prize(int type, String content) throws JSONException {
        return new JSONObject().put("type", type).put("content", content).put("currency", type == 4 ? "$" : null);
    }

    private static JSONObject task(int id, int position, String name, int type, String content) throws JSONException {
        return new JSONObject().put("id", id).put("position", position).put("name", name).put("countLimitation", 1)
                .put("reward", prize(type, content));
    }

    /** A scratch card of a style, played five times a day, with its award and smaller ones by weight. */
    private static JSONObject lottery(int id, int position, int style, String tokens) throws JSONException {
        long top = Long.parseLong(tokens);
        return new JSONObject().put("id", id).put("position", position).put("name", "Scratch card").put("style", style)
                .put("countLimitation", 5).put("awards", new JSONArray().put(prize(5, tokens).put("weight", 1))
                        .put(prize(5, String.valueOf(top / 5)).put("weight", 3)).put(prize(5, String.valueOf(top / 10)).put("weight", 6)));
    }

    public synchronized Account account(String did) {
        return accounts.computeIfAbsent(String.valueOf(did), k -> new Account());
    }

    /** The answer to one call of the SDK. */
    public synchronized String answer(String path, Map<String, String> query, byte[] body, Headers headers) {
        try {
            Account account = account(headers.getFirst("X-Did"));
            JSONObject in = path.equals("/upload") || body.length == 0
                    ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            Object data = call(path, in, query, body, account, String.valueOf(headers.getFirst("X-Country")));
            return new JSONObject().put("code", 0).put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (Refused e) {
            return "{\"code\":" + e.code + ",\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (JSONException | RuntimeException e) {
            return "{\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }

    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Object call(String path, JSONObject in, Map<String, String> query, byte[] body, Account account,
                        String country) throws JSONException, Refused {
        switch (path) {
            case "/time":
                return System.currentTimeMillis();
            case "/ab":
                return ab;
            case "/currency":
                return currency(country);
            case "/credits": {
                JSONObject credits = new JSONObject().put("token", account.token).put("cash", account.cash)
                        .put("currency", currency(country).getString("symbol"));
                return in.optBoolean("withDetail") ? credits.put("details", account.history) : credits;
            }
            case "/goods": {
                JSONArray list = new JSONArray();
                int size = in.optInt("size", goods.size());
                for (JSONObject good : goods) {
                    if (list.length() < size && (!in.has("type") || good.getInt("type") == in.getInt("type"))) {
                        list.put(good);
                    }
                }
                return list;
            }
            case "/goods/recovery": {
                JSONArray open = new JSONArray();
                for (JSONObject order : account.orders) {
                    if (!order.getBoolean("redeemed")) {
                        open.put(order);
                    }
                }
                return new JSONObject().put("orders", open);
            }
            case "/consume":
                return consume(account, in.optInt("goodsId"));
            case "/upload": {
                if (body.length == 0) {
                    throw new Refused(10050, "Empty file");
                }
                String name = UUID.randomUUID() + "-" + query.get("name");
                uploads.put(name, body);
                return name;
            }
            case "/feedback": {
                JSONArray images = in.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    if (!uploads.containsKey(images.getString(i))) {
                        throw new Refused(10041, "Picture not uploaded: " + images.getString(i));
                    }
                }
                String id = UUID.randomUUID().toString();
                feedbacks.add(new JSONObject(in.toString()).put("feedbackId", id));
                return new JSONObject().put("feedbackId", id);
            }
            case "/redeem":
                return redeem(account, in);
            case "/redeem/records":
                return new JSONArray(account.redeems);
            case "/slot":
                return in.has("eventId") ? raffle(account, in.getInt("eventId")) : draw(account);
            case "/slot/detail": {
                JSONObject draw = knownDraw(account, in);
                return new JSONObject().put("rewardId", in.getString("rewardId")).put("claimed", draw.getBoolean("claimed"))
                        .put("time", draw.getLong("time")).put("lotteryInfo", draw.get("lotteryInfo"));
            }
            case "/slot/reward": {
                JSONObject draw = knownDraw(account, in);
                if (draw.getBoolean("claimed")) {
                    throw new Refused(10014, "Prize already claimed");
                }
                draw.put("claimed", true);
                JSONObject prize = draw.getJSONObject("lotteryInfo");
                credit(account, prize, "slot " + in.getString("rewardId"));
                long point = prize.getInt("type") == 5 ? Long.parseLong(prize.getString("content")) : 0;
                return new JSONObject().put("boosted", false).put("point", point);
            }
            case "/prizes": {
                JSONArray ids = in.getJSONArray("adIds");
                JSONArray prizes = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    int id = ids.getInt(i);
                    if (id > 0) {
                        prizes.put(prize(5, String.valueOf((in.optBoolean("fromAd") ? 200 : 100) * id))
                                .put("adId", id));
                    }
                }
                return prizes;
            }
            case "/events":
                return new JSONObject().put("events", events(account));
            case "/events/settle":
                return settle(account, in.getJSONArray("positions"));
            default:
                throw new Refused(404, "No such call: " + path);
        }
    }

    private static JSONObject currency(String country) throws JSONException {
        switch (country) {
            case "PH":
                return new JSONObject().put("code", "PHP").put("symbol", "₱").put("dollar_currency_rate", 56.0);
            case "BR":
                return new JSONObject().put("code", "BRL").put("symbol", "R$").put("dollar_currency_rate", 5.0);
            default:
                return new JSONObject().put("code", "USD").put("symbol", "$").put("dollar_currency_rate", 1.0);
        }
    }

    private static void credit(Account account, JSONObject prize, String remark) throws JSONException {
        int type = prize.getInt("type");
        String amount = prize.getString("content");
        if (type == 5) {
            account.token += Long.parseLong(amount);
        } else {
            account.cash = Math.round((account.cash + Double.parseDouble(amount)) * 100) / 100.0;
        }
        account.history.put(new JSONObject().put("type", type).put("delta", amount).put("time", System.currentTimeMillis())
                .put("remark", remark));
    }

    private JSONObject consume(Account account, int goodsId) throws JSONException, Refused {
        JSONObject good = null;
        for (JSONObject g : goods) {
            if (g.getInt("id") == goodsId) {
                good = g;
            }
        }
        if (good == null) {
            throw new Refused(10030, "No such goods");
        }
        if (good.getInt("stock") <= 0) {
            throw new Refused(10031, "Out of stock");
        }
        int price = good.getInt("pointPrice");
        if (account.token < price) {
            throw new Refused(10032, "Not enough tokens");
        }
        account.token -= price;
        good.put("stock", good.getInt("stock") - 1);
        account.history.put(new JSONObject().put("type", 5).put("delta", String.valueOf(-price))
                .put("time", System.currentTimeMillis()).put("remark", "consume " + good.getString("name")));
        JSONObject order = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("goodsId", goodsId)
                .put("name", good.getString("name")).put("pointPrice", price).put("token", account.token)
                .put("redeemed", false);
        account.orders.add(order);
        return order;
    }

    private JSONObject redeem(Account account, JSONObject form) throws JSONException, Refused {
        JSONObject order = null;
        for (JSONObject o : account.orders) {
            if (o.getString("orderId").equals(form.optString("orderId"))) {
                order = o;
            }
        }
        if (order == null || order.getBoolean("redeemed")) {
            throw new Refused(10040, "No order waiting for redeem");
        }
        JSONArray photos = form.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            if (!uploads.containsKey(photos.getString(i))) {
                throw new Refused(10041, "Photo not uploaded: " + photos.getString(i));
            }
        }
        order.put("redeemed", true);
        JSONObject record = new JSONObject().put("redeemId", UUID.randomUUID().toString())
                .put("orderId", order.getString("orderId")).put("goods", order.getString("name"))
                .put("name", form.optString("name")).put("email", form.optString("email"))
                .put("paypalAccount", form.optString("paypalAccount")).put("status", 0)
                .put("time", System.currentTimeMillis());
        account.redeems.add(record);
        return record;
    }

    private JSONObject draw(Account account) throws JSONException {
        JSONObject item = byWeight(slotItems);
        // every draw is a play of the slot machine, the lottery item whose plays a day are counted
        JSONObject machine = null;
        for (JSONObject task : tasks) {
            machine = task.optBoolean("slot") ? task : machine;
        }
        return keep(account, machine,
                prize(item.getInt("type"), item.getString("content")).put("lottery_id", machine.getInt("id")));
    }

    /** A raffle of the scratch card: one of its awards, by weight, kept as a draw until claimed. */
    private JSONObject raffle(Account account, int cardId) throws JSONException, Refused {
        for (JSONObject card : tasks) {
            JSONArray awards = card.optJSONArray("awards");
            if (card.getInt("id") == cardId && awards != null) {
                List<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < awards.length(); i++) {
                    items.add(awards.getJSONObject(i));
                }
                JSONObject award = byWeight(items);
                return keep(account, card, prize(award.getInt("type"), award.getString("content")));
            }
        }
        throw new Refused(10020, "No such scratch card");
    }

    /** One of the items, drawn by their weights (1 where none is given). */
    private JSONObject byWeight(List<JSONObject> items) {
        int total = 0;
        for (JSONObject item : items) {
            total += item.optInt("weight", 1);
        }
        int pick = random.nextInt(total);
        JSONObject item = items.get(0);
        for (int i = 0; i < items.size() && pick >= 0; i++) {
            item = items.get(i);
            pick -= item.optInt("weight", 1);
        }
        return item;
    }

    /** A draw of the lottery item's prize, kept unclaimed for the account until it is claimed. */
    private static JSONObject keep(Account account, JSONObject lottery, JSONObject prize) throws JSONException {
        JSONObject draw = new JSONObject().put("slotId", ++account.slotIds).put("rewardId", UUID.randomUUID().toString())
                .put("time", System.currentTimeMillis())
                .put("event", new JSONObject().put("id", lottery.getInt("id"))
                        .put("countLimitation", lottery.getInt("countLimitation")))
                .put("lotteryInfo", prize);
        account.draws.put(draw.getString("rewardId"), new JSONObject(draw.toString()).put("claimed", false));
        return draw;
    }

    private JSONObject knownDraw(Account account, JSONObject in) throws JSONException, Refused {
        JSONObject draw = account.draws.get(in.optString("rewardId"));
        if (draw == null) {
            throw new Refused(10010, "No such slot result");
        }
        return draw;
    }

    private JSONArray events(Account account) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks) {
            list.put(new JSONObject(task.toString()).put("settled", account.settledTasks.contains(task.getInt("position"))));
        }
        return list;
    }

    private JSONObject settle(Account account, JSONArray positions) throws JSONException {
        JSONArray settled = new JSONArray();
        JSONArray rewards = new JSONArray();
        for (int i = 0; i < positions.length(); i++) {
            int position = positions.getInt(i);
            for (JSONObject task : tasks) {
                if (task.getInt("position") == position && task.has("reward") && !account.settledTasks.contains(position)) {
                    account.settledTasks.add(position);
                    credit(account, task.getJSONObject("reward"), "task " + task.getString("name"));
                    settled.put(new JSONObject(task.toString()).put("settled", true));
                    rewards.put(task.getJSONObject("reward"));
                }
            }
        }
        return new JSONObject().put("events", settled).put("reward", rewards).put("token", account.token)
                .put("cash", account.cash);
    }
}
