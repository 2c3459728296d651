package com.cs.bd.dalnetro.core;

import android.app.Application;
import android.content.Context;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.dalnetro.core.net.bean.Order;
import com.cs.bd.dalnetro.core.net.bean.RedeemRecord;
import com.cs.bd.dalnetro.core.net.request.Request;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import lib.common.util.Json;

/**
 * The SDK's core, one per process: its context and configuration. It is set up once a
 * configuration is applied, and ready once the server's time has also arrived.
 */
public class DalneTroCore {

    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static final DalneTroCore instance = new DalneTroCore();

    public Context context;
    public Application application;
    public LuckyConfig config;
    public boolean fromInfoFlow;
    public ActivityLifeReceiver activityLifeReceiver;

    private volatile boolean setup;
    private volatile boolean serverTimeReceived;
    private volatile boolean requestingTime;
    /** Server time minus device time. */
    private volatile long serverTimeOffset;

    public static DalneTroCore getInstance() {
        return instance;
    }

    /** A new configuration needs the server's time again before the core is ready. */
    public void applyConfig(LuckyConfig params) {
        config = params;
        // A null config leaves the core not set up, so requestServerTime and the calls that check
        // readiness refuse to run.
        setup = params != null;
        serverTimeReceived = false;
    }

    public boolean isSetup() {
        return setup;
    }

    public boolean isReady() {
        return setup && serverTimeReceived;
    }

    /** The server's clock, as far as the last answer tells. */
    public long currentTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /** Asks the server for its time in the background; its answer makes the core ready, unless the config changed meanwhile. */
    public void requestServerTime() {
        // Only one request runs at a time. A call made while one is pending is dropped, not
        // queued.
        if (!setup || requestingTime) {
            return;
        }
        requestingTime = true;
        // The config this request was made for, compared by identity when the answer arrives.
        LuckyConfig requested = config;
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            try {
                long time = Request.call("/time", new JSONObject(), Long.class);
                // Example: server 1,000,500 and device 1,000,000 give an offset of 500, which
                // currentTime adds to later device readings.
                serverTimeOffset = time - System.currentTimeMillis();
                // The offset is kept in any case. Readiness is granted only if applyConfig did not
                // swap the config meanwhile; otherwise another request is needed.
                serverTimeReceived = config == requested;
                RecallLogger.info("DalneTroCore", "requestServerTime: ", time);
            } catch (Exception e) {
                RecallLogger.warn("DalneTroCore", "requestServerTime: ", e);
            } finally {
                // Cleared on failure too, so a failed request can be retried.
                requestingTime = false;
            }
        });
    }

    /** Buys a good with points; the answer is the order, waiting for its redeem form. */
    public Order consume(ConsumeRequest request) throws IOException {
        checkReady();
        return Request.call("/consume", request, Order.class);
    }

    /** Uploads the winner's photos, then sends the redeem form with their names. */
    public RedeemRecord redeem(RedeemRequest request) throws IOException, JSONException {
        checkReady();
        // The form's own fields become the body; the "photos" key is then overwritten with the
        // upload results.
        JSONObject body = (JSONObject) Json.toJson(request);
        JSONArray photos = new JSONArray();
        // No photos sends an empty array. Uploads run one after another, and a failing one throws
        // before the form is sent.
        if (request.photos != null) {
            for (File photo : request.photos) {
                photos.put(Request.upload(photo));
            }
        }
        body.put("photos", photos);
        return Request.call("/redeem", body, RedeemRecord.class);
    }

    /**
     * Throws instead of returning, so no server call is made before the core is set up and the
     * time offset is known.
     */
    private void checkReady() {
        if (!isReady()) {
            throw new IllegalStateException("DalneTroSdk is not ready");
        }
    }
}
