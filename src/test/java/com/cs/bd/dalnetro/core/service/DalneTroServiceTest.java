/*
 * Tests the service the way other processes reach it. setUp sets up the core through command 0 and
 * builds a proxy that sends every binder call through Parcels to the service's binder. Tests check
 * where setup comes from after a restart, which page each numbered command opens, the JSON strings
 * that binder methods return against the local server, and the message each refused slot
 * possibility gives. The core singleton is cleared before each setup, and tearDown restores the
 * animation setting and stops the server.
 */
package com.cs.bd.dalnetro.core.service;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.event.EventResult;
import com.cs.bd.dalnetro.core.data.store.Components;
import lib.common.util.SpHelper;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.SlotRequest;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutPage;
import com.cs.bd.dalnetro.core.ui.detail.DetailPage;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardPage;
import com.cs.bd.dalnetro.core.ui.slot.SlotPage;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowView;


import framework.core.activity.BaseActivity;
import lib.common.util.Json;
import localserver.LocalServer;
import localserver.LuckyServer;

@RunWith(RobolectricTestRunner.class)
public class DalneTroServiceTest {

    Application app;
    LocalServer server;
    DalneTroApi api;

    private ServiceController<DalneTroService> start(int command, LuckyConfig config) {
        // Puts the command number in the intent and the config JSON only when one is given, then
        // creates the service and delivers one start.
        Intent intent = new Intent(app, DalneTroService.class).putExtra(DalneTroService.CMD_EXTRA_KEY, command);
        if (config != null) {
            intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, config.toString());
        }
        return Robolectric.buildService(DalneTroService.class, intent).create().startCommand(0, 1);
    }

    /** The binder as another process sees it: every call crosses a Parcel through the proxy. */
    private static DalneTroApi remote(IBinder stub) {
        // Returning null from queryLocalInterface makes asInterface build a proxy rather than hand
        // back the stub itself, and onTransact forwards each call to the real binder, so every
        // argument and result is marshalled.
        return DalneTroApi.Stub.asInterface(new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric's stand-in for view animations spins forever on the detail page's slot lights
        ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app.getString(com.free.lucky.coinpusher.R.string.statistics_url));
        // Clears any config left on the core singleton by an earlier test.
        DalneTroCore.getInstance().applyConfig(null);
        LuckyConfig config = new LuckyConfig();
        config.mApiKey = "key";
        config.m105StatisticsProductId = 1104;
        ServiceController<DalneTroService> service = start(0, config);
        await(DalneTroCore.getInstance()::isReady);
        // Every test calls the service through this proxy.
        api = remote(service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        LocalServer.stop();
    }

    @Test
    public void setupComesFromTheExtraOrTheSavedConfigAfterARestart() throws Exception {
        // The key came from the command's extra, and the binder reports both ready and
        // initialized.
        assertEquals("key", DalneTroCore.getInstance().config.mApiKey);
        assertTrue(api.isReady() && api.isInitialized());
        DalneTroCore.getInstance().applyConfig(null);
        assertFalse(api.isInitialized());
        // After the config is cleared, a start with no intent restores the saved config, including
        // product id 1104, and the core becomes ready again once server time arrives.
        Robolectric.buildService(DalneTroService.class, null).create().startCommand(0, 1);
        assertTrue(DalneTroCore.getInstance().isSetup());
        assertEquals(1104, DalneTroCore.getInstance().config.m105StatisticsProductId);
        await(DalneTroCore.getInstance()::isReady);
    }

    private BaseActivity openedPage() {
        // Runs the last started activity through its full setup and returns the page it hosts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        DalneTroActivity activity = Robolectric.buildActivity(DalneTroActivity.class, intent).setup().get();
        return activity.proxyHelper.target;
    }

    @Test
    public void commandsOpenThePagesWithTheirData() throws Exception {
        start(2, null);
        BaseActivity detail = openedPage();
        assertTrue(detail instanceof DetailPage);
        // The detail page sets immersive sticky mode on its window.
        assertTrue((detail.activity.getWindow().getDecorView().getSystemUiVisibility()
                & android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        RecyclerView list = detail.activity.findViewById(R.id.recyclerView_detail);
        await(() -> list.getAdapter().getItemCount() == 4);
        // the credit bar's cash and tokens open their pages with the service's commands
        shadowOf(app).clearStartedServices();
        detail.activity.findViewById(R.id.viewGroup_layout_credit_bar_button).performClick();
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra(DalneTroService.CMD_EXTRA_KEY, -1));
        detail.activity.findViewById(R.id.viewGroup_layout_credit_bar_tokenContainer).performClick();
        assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra(DalneTroService.CMD_EXTRA_KEY, -1));

        // Command 4 opens the gift card page listing two goods, and command 3 opens the cash-out
        // page, whose own credit-bar button starts no service.
        start(4, null);
        BaseActivity cards = openedPage();
        assertTrue(cards instanceof GiftCardPage);
        RecyclerView goods = cards.activity.findViewById(R.id.recyclerView_gift_card);
        await(() -> goods.getAdapter().getItemCount() == 2);

        start(3, null);
        BaseActivity cash = openedPage();
        assertTrue(cash instanceof CashOutPage);
        TextView current = cash.activity.findViewById(R.id.current_cash);
        await(() -> current.getText().toString().equals("Cash: $0.00"));
        shadowOf(app).clearStartedServices();
        cash.activity.findViewById(R.id.viewGroup_layout_credit_bar_button).performClick();
        assertNull("the cash-out page opens no other", shadowOf(app).getNextStartedService());

        // Command 1 carries a slot possibility JSON that wraps a fresh draw, and it opens the slot
        // page.
        SlotPossibility possibility = new SlotPossibility(1, SlotStrategy.FREE, "ok");
        possibility.mBean = new SlotRequest().execute();
        Robolectric.buildService(DalneTroService.class, new Intent(app, DalneTroService.class)
                .putExtra(DalneTroService.CMD_EXTRA_KEY, 1)
                .putExtra(DalneTroService.SLOT_POSSIBILITY_CLASS_NAME, possibility.toString())).create().startCommand(0, 1);
        assertTrue(openedPage() instanceof SlotPage);

        // Command 5 with the info-flow extra sets the core's fromInfoFlow flag.
        Robolectric.buildService(DalneTroService.class, new Intent(app, DalneTroService.class)
                .putExtra(DalneTroService.CMD_EXTRA_KEY, 5)
                .putExtra(DalneTroService.IS_FROM_INFO_FLOW_EXTRA, true)).create().startCommand(0, 1);
        assertTrue(DalneTroCore.getInstance().fromInfoFlow);

        server.statistics.clear();
        // Command 6 forwards the statistics builder JSON; the line sent starts with product id
        // 1104, the operation and the entrance, and it carries the binder's device id.
        Robolectric.buildService(DalneTroService.class, new Intent(app, DalneTroService.class)
                .putExtra(DalneTroService.CMD_EXTRA_KEY, 6)
                .putExtra("statistics_builder_json", "{\"operation\":\"entrance_f000\",\"entrance\":\"3\"}"))
                .create().startCommand(0, 1);
        await(() -> !server.statistics.isEmpty());
        assertTrue(server.statistics.get(0).startsWith("1104||entrance_f000||1||3||"));
        assertTrue(server.statistics.get(0).contains("||2.9.7||" + api.getDid() + "||"));

        // with no config given or saved, a page command opens nothing
        SpHelper saved = Components.get(app).getSettings().prefs;
        // Both the saved params and the applied config are removed, since the restart test shows
        // that saved params alone let a start set up the core.
        saved.sp.edit().remove(saved.key("init_params")).commit();
        DalneTroCore.getInstance().applyConfig(null);
        start(2, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void binderMethodsAnswerTheJsonTheirCallersRead() throws Exception {
        // Currency and goods come back as JSON strings: a rate of 1.0 and two goods.
        assertEquals(1.0, new JSONObject(api.getCurrencySync2()).getDouble("dollar_currency_rate"), 0);
        assertEquals(2, new JSONArray(api.getGoodsSync2(2)).length());
        LuckyServer.Account account = server.lucky.account(api.getDid());
        // With 60,000 tokens, consuming goods 1 leaves 58,500, so it cost 1,500; consuming goods 2
        // returns null rather than throwing through the binder.
        account.token = 60_000;
        JSONObject order = new JSONObject(api.consumeSync2("{\"goodsId\":1}"));
        assertEquals(58_500, order.getLong("token"));
        assertNull(api.consumeSync2("{\"goodsId\":2}"));
        assertEquals(order.getString("orderId"),
                new JSONObject(api.getGoodsRecoverySync2()).getJSONArray("orders").getJSONObject(0).getString("orderId"));
        // The credits report -1,500 points for that one purchase and set ignoreLocalSettlement.
        CreditInfo credits = Json.fromJson(api.getCreditsSync2(), CreditInfo.class);
        assertEquals(-1_500, credits.point);
        assertTrue(credits.ignoreLocalSettlement);
        // The redeem for that order returns a redeemId, and the name sent appears first in the
        // redeem records.
        JSONObject record = new JSONObject(api.onRedeemSync2("{\"orderId\":\"" + order.getString("orderId") + "\",\"name\":\"Ann\"}"));
        assertEquals("Ann", new JSONArray(api.getRedeemRecordSync()).getJSONObject(0).getString("name"));
        assertNotNull(record.getString("redeemId"));

        SlotResult draw = new SlotRequest().execute();
        // A fresh draw is unclaimed, and the prize list for "3" holds one prize.
        assertFalse(new JSONObject(api.getRaffleDetailSync(draw.toString())).getBoolean("claimed"));
        assertEquals(1, new JSONArray(api.getPrizeListSync(false, "3")).length());

        // Seven events are listed and 1 and 2 settle together, so relaunching 1 alone settles
        // nothing; querying 3 reports "Claim successfully", while 8 is unsettled.
        assertEquals(7, new JSONObject(api.getEventsSync2()).getJSONArray("events").length());
        assertTrue(Json.fromJson(api.launchEventSync(new int[]{1, 2}), EventResult.class).isSettled());
        assertFalse(Json.fromJson(api.launchSingleEventSync(1), EventResult.class).isSettled());
        assertEquals("Claim successfully", Json.fromJson(api.queryEventSync(3), EventResult.class).message);
        assertFalse(Json.fromJson(api.queryEventSync(8), EventResult.class).isSettled());

        // Without setup, the binder methods return null or a "not setup" message instead of
        // throwing across the process boundary.
        DalneTroCore.getInstance().applyConfig(null);
        assertNull(api.getDid());
        assertNull(api.getCurrencySync2());
        assertEquals("DalneTroSdk has not been setup", Json.fromJson(api.queryEventSync(3), EventResult.class).message);
    }

    private SlotPossibility possibility(int scene) throws RemoteException {
        // Parses the JSON the binder returns for the scene.
        return SlotPossibility.fromJson(api.getSlotPossibilitySync(scene));
    }

    @Test
    public void slotPossibilityRefusesEachWayAndGrants() throws Exception {
        // A server value of 0 for scene5 forbids that entrance once the refreshed config, which
        // arrives asynchronously, contains the key.
        server.lucky.ab.put("scene5", 0);
        Components.get(app).getAb().refresh(false);
        await(() -> Components.get(app).getAb().getConfig().json.has("scene5"));
        assertEquals("Ab not received or has forbidden this entrance", possibility(5).mMessage);
        SlotRepository repository = SlotRepository.get(app);
        // After the cache reset no draw is held, so scene 1 is refused; the cache is then written
        // on each poll until a draw lands in memory.
        repository.slotCache.reset(null);
        assertEquals("Slot net request is not successfully for now", possibility(1).mMessage);
        await(() -> {
            repository.slotCache.write();
            return repository.slotCache.memory.value.get() != null;
        });
        SlotResult draw = repository.slotCache.memory.value.get();
        // The granted possibility carries the very draw held in the cache.
        SlotPossibility granted = possibility(1);
        assertTrue(granted.isAvailable());
        assertEquals(draw.rewardId, granted.mBean.rewardId);

        // After one recorded play, scene 2 is refused for lack of a cached ad, and countLimitation
        // more plays reach the daily limit; for example, a limit of 3 leaves four plays recorded.
        Components.get(app).getSlotRecords().add(draw.time, draw.event.id);
        assertEquals("Slot style require ad but there is no one cached", possibility(2).mMessage);
        for (int i = 0; i < draw.event.countLimitation; i++) {
            Components.get(app).getSlotRecords().add(draw.time, draw.event.id);
        }
        assertEquals("Reached the limitation of slot today", possibility(1).mMessage);
        // draw is the cached object itself, so changing its type to 9 changes what the next call
        // sees, and that call is refused as unsupported.
        draw.lotteryInfo.type = 9;
        assertEquals("Received unsupported slot raffle result", possibility(1).mMessage);
        DalneTroCore.getInstance().applyConfig(null);
        assertEquals("DalneTroSdk has not been setup", possibility(1).mMessage);
    }
}
