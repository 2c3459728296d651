/*
 * Exercises the core against a local in-process server under Robolectric, calling request classes
 * and core methods directly rather than going through the service or pages. Each test starts the
 * server at the app's configured URL, applies a key-and-secret config to the core singleton, and
 * waits until the server-time round trip makes the core ready. Balances are set and read on the
 * server-side account for the device id, so the tests can check how consuming, redeeming, settling
 * events and claiming slot rewards change them. tearDown stops the server after each test.
 */
package com.cs.bd.dalnetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.event.EventHelper;
import com.cs.bd.dalnetro.core.data.event.EventResult;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.EventList;
import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.net.bean.Order;
import com.cs.bd.dalnetro.core.net.bean.RedeemRecord;
import com.cs.bd.dalnetro.core.net.bean.SlotDetail;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.ApiErrors;
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.net.request.CurrencyRequest;
import com.cs.bd.dalnetro.core.net.request.GoodsRecoveryRequest;
import com.cs.bd.dalnetro.core.net.request.GoodsRequest;
import com.cs.bd.dalnetro.core.net.request.PrizeListRequest;
import com.cs.bd.dalnetro.core.net.request.RedeemRecordRequest;
import com.cs.bd.dalnetro.core.net.request.RewardRequest;
import com.cs.bd.dalnetro.core.net.request.SlotDetailRequest;
import com.free.lucky.coinpusher.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.common.util.Json;
import localserver.LocalServer;
import localserver.LuckyServer;

@RunWith(RobolectricTestRunner.class)
public class CoreServerTest {

    Application app;
    DalneTroCore core;
    LuckyServer server;

    /**
     * Polls every 20 ms, up to 1000 times (about 20 seconds), then asserts the condition once
     * more, so a condition that never turns true fails the test instead of hanging it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app.getString(R.string.dalnetro_server_url)).lucky;
        core = DalneTroCore.getInstance();
        // The core is a singleton shared across tests, so its context and config are set again
        // before each one.
        core.context = app;
        LuckyConfig config = new LuckyConfig();
        config.mApiKey = "key";
        config.mApiSecret = "secret";
        core.applyConfig(config);
        // After applyConfig the core counts as set up but is not yet ready; readiness only follows
        // once requestServerTime gets its answer, which await polls for.
        assertTrue(core.isSetup());
        assertFalse(core.isReady());
        core.requestServerTime();
        await(core::isReady);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Finds the server-side account keyed by the device id held in the app's settings, so a test
     * can set the balance the following requests act on and read it back.
     */
    private LuckyServer.Account account() {
        return server.account(Components.get(app).getSettings().getDid());
    }

    @Test
    public void setupAndServerTimeMakeTheCoreReady() throws Exception {
        // The core's clock follows the server's answer, and with the server on the same machine it
        // must land within 5 seconds of the local clock.
        assertTrue(Math.abs(core.currentTime() - System.currentTimeMillis()) < 5_000);
        // Round-trips the config through its JSON text to check that the secret survives; text
        // that is not JSON gives null rather than throwing.
        LuckyConfig config = LuckyConfig.fromJson(core.config.toString());
        assertEquals("secret", config.mApiSecret);
        assertNull(LuckyConfig.fromJson("not json"));

        // Clearing the config makes the core unready, and consume then throws
        // IllegalStateException instead of sending anything.
        core.applyConfig(null);
        assertFalse(core.isReady());
        try {
            core.consume(new ConsumeRequest());
            fail("consume while not ready");
        } catch (IllegalStateException expected) {
        }
        core.applyConfig(config);
        // With the server stopped, the time request cannot be answered, so the core stays unready
        // even with a valid config; the 500 ms sleep gives the failing request time to finish.
        LocalServer.stop();
        core.requestServerTime();
        Thread.sleep(500);
        assertFalse("no server, no time", core.isReady());
        try {
            new CurrencyRequest().execute();
            fail("no server");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void creditsCurrencyGoodsConsumeAndRedeem() throws Exception {
        assertEquals(1.0, new CurrencyRequest().execute().dollar_currency_rate, 0);
        List<GiftCard> goods = new GoodsRequest(2).execute();
        assertEquals(2, goods.size());
        GiftCard card = goods.get(0);
        ConsumeRequest consume = new ConsumeRequest();
        consume.goodsId = card.id;
        // The account does not yet hold enough tokens for the card, so consume surfaces the
        // server's refusal as ApiErrors with code 10032.
        try {
            core.consume(consume);
            fail("too few tokens");
        } catch (ApiErrors e) {
            assertTrue(ApiErrors.isErr(e, 10032));
        }

        // For a card priced P the balance becomes P + 700, so after one purchase the order and the
        // credits both report 700 left.
        account().token = card.pointPrice + 700;
        Order order = core.consume(consume);
        assertEquals(700, order.token);
        CreditsRequest credits = new CreditsRequest();
        credits.withDetail = true;
        CreditInfo info = credits.execute();
        assertEquals(700, info.token);
        // calculatePoint on the detailed credits comes to minus the card's price, the only
        // purchase so far.
        assertEquals(-card.pointPrice, info.calculatePoint());
        // A purchase lowers the card's stock by one and leaves an unredeemed order that the
        // recovery list returns.
        assertEquals(card.stock - 1, new GoodsRequest(1).execute().get(0).stock);
        assertEquals(order.orderId, new GoodsRecoveryRequest().execute().orders.get(0).orderId);

        // A three-byte file in the cache directory is attached as the redeem photo, and the server
        // records exactly one upload for it.
        File photo = new File(app.getCacheDir(), "winner.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RedeemRequest redeem = new RedeemRequest();
        redeem.orderId = order.orderId;
        redeem.name = "Ann Lee";
        redeem.email = "ann@example.com";
        redeem.photos = Collections.singletonList(photo);
        // Redeeming returns a record naming the card, removes the order from the recovery list,
        // and puts the record first in the redeem records.
        RedeemRecord record = core.redeem(redeem);
        assertEquals(card.name, record.goods);
        assertEquals(1, server.uploads.size());
        assertTrue(new GoodsRecoveryRequest().execute().orders.isEmpty());
        assertEquals(record.redeemId, new RedeemRecordRequest().execute().get(0).redeemId);
        // A second redeem of the same order is refused with code 10040.
        try {
            core.redeem(redeem);
            fail("redeemed twice");
        } catch (ApiErrors e) {
            assertEquals(10040, e.code);
        }
    }

    @Test
    public void eventsAreListedSettledOnceAndQueried() throws Exception {
        EventHelper helper = EventHelper.get(app);
        // The server lists seven events, and id 9 is not among them.
        EventList list = helper.loader.load(null);
        assertEquals(7, list.events.size());
        assertNull(list.getEvents().get(9));
        // Launching only an unknown id, or launching with a null list, settles nothing.
        assertFalse(helper.launch(new int[]{9}, list, true).isSettled());
        assertFalse(helper.launch(new int[]{1}, null, true).isSettled());

        // From ids 1, 2 and 9 the unknown 9 is dropped, so two events settle with two rewards, and
        // the balance then reads 1500.
        EventResult result = helper.launch(new int[]{1, 2, 9}, list, false);
        assertTrue(result.isSettled());
        assertEquals(2, result.events.length);
        assertEquals(2, result.resp.getJSONArray("reward").length());
        assertEquals(1500, account().token);
        // Reloading shows event 1 as settled, so launching it again settles nothing.
        list = helper.loader.load(null);
        assertTrue(list.getEvents().get(1).settled);
        assertFalse(helper.launch(new int[]{1}, list, true).isSettled());
        // The result survives a JSON round trip with errorCode 0.
        assertEquals(0, Json.fromJson(result.toString(), EventResult.class).errorCode);
    }

    @Test
    public void slotDrawIsCachedClaimedOnceAndCountedPerDay() throws Exception {
        SlotRepository repository = SlotRepository.get(app);
        // Resetting and then writing the cache starts a fresh draw, which arrives asynchronously,
        // so await polls until it is in memory.
        repository.slotCache.reset(null);
        repository.slotCache.write();
        await(() -> repository.slotCache.memory.value.get() != null);
        SlotResult result = repository.slotCache.memory.value.get();
        assertTrue(result.isValid() && result.getLotteryInfo().isValid());
        // A second get returns the same cached draw, with the same rewardId.
        assertEquals(result.rewardId, SlotRepository.get(app).slotCache.memory.value.get().rewardId);

        SlotDetail detail = new SlotDetailRequest(result).execute();
        assertFalse(detail.claimed);
        // The claim adds exactly the reward's point to the balance, and afterwards the detail
        // reports the draw as claimed.
        long before = account().token;
        long point = new RewardRequest(result).execute().point;
        assertEquals(before + point, account().token);
        assertTrue(new SlotDetailRequest(result).execute().claimed);
        // A repeated claim is refused with 10014; after rewardId is changed to one the server
        // never issued, the claim is refused with 10010.
        try {
            new RewardRequest(result).execute();
            fail("claimed twice");
        } catch (ApiErrors e) {
            assertEquals(10014, e.code);
        }
        result.rewardId = "unknown";
        try {
            new RewardRequest(result).execute();
            fail("unknown draw");
        } catch (ApiErrors e) {
            assertEquals(10010, e.code);
        }

        Components components = Components.get(app);
        // the claim above counted one play of the drawn item
        int other = result.event.id + 1;
        // Counting two plays of another item on the draw's day gives 2, while the same item one
        // day later (86,400,000 ms) reads 0, so counts are kept per day.
        components.getSlotRecords().add(result.time, other);
        components.getSlotRecords().add(result.time, other);
        assertEquals(2, (int) components.getSlotRecords().getRecord(result.time, other).second);
        assertEquals(0, (int) components.getSlotRecords().getRecord(result.time + 86_400_000L, other).second);

        // The prize list for ids 2 and 0 holds one prize, whose content is "400".
        JSONArray prizes = new PrizeListRequest(true, new int[]{2, 0}).execute();
        assertEquals(1, prizes.length());
        assertEquals("400", prizes.getJSONObject(0).getString("content"));
    }
}
