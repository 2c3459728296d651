/*
 * Checks the ad SDK against a local server. The AdSdkService fetches A/B config 772 at once and
 * again every eight hours. The job service fetches only when the last request is older than that
 * interval. The task scheduler replaces a task that has the same key. The combination ad layout
 * reports taps, and ad sources follow their destroy and listener rules. Time moves through the
 * main looper's clock, and pending job 7302 shows the next delay.
 */
package com.beldafen.advertisingsdk;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.beldafen.advertisingsdk.adsdk.view.CombinationAdLayout;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.source.AdSource;
import ad.source.FacebookNativeSource;
import ad.source.MaxBannerSource;
import ad.source.MoPubBannerSource;
import app.host.ad.core.AdSourceHost;
import localserver.LocalServer;
import sdk.core.common.scheduler.TaskScheduler;
import sdk.core.common.scheduler.task.SchedulerTask;
import sdk.core.common.AppInfo;
import sdk.core.common.util.SdkConfig;
import shared.sdk.core.abtest.ABTestManager;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * One hour in milliseconds, the unit for every delay checked here.
     */
    static final long HOUR = 3_600_000L;

    Application app;
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app.getString(R.string.ad_sdk_server_url));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private String rewardId() {
        // Reads reward_virtual_id from config 772; the server serves 2 until a test changes it.
        return ABTestManager.getInstance(app).getString(772, "reward_virtual_id");
    }

    private JobInfo nextJob() {
        return app.getSystemService(JobScheduler.class).getPendingJob(7302);
    }

    @Test
    public void theServiceFetchesConfig772AtOnceAndEveryEightHours() throws Exception {
        AdSdkApi.initSDK(app, "main", "user", "gaid", "200", new ClientParams("organic", 1, true));
        Intent start;
        // Skips the services started before the ad service; initSDK must have started
        // AdSdkService, or the loop reaches a null intent.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(AdSdkService.class.getName()));
        Robolectric.buildService(AdSdkService.class, start).create().startCommand(0, 1);
        await(() -> rewardId().equals("2"));
        await(() -> SdkConfig.getInstance().preferences.getLong("key_sdk_last_time_request_abtest_time", 0) > 0);
        // After the fetch, the next job is set more than seven hours out, close to the eight-hour
        // interval.
        assertTrue(nextJob().getMinLatencyMillis() > 7 * HOUR);

        // After the served value changes, eight hours on the looper clock make the timer fetch
        // again and pick up 3.
        server.abtest.getJSONObject("772").put("reward_virtual_id", "3");
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(8));
        await(() -> rewardId().equals("3"));
    }

    private AdSdkJobService jobAfterRequest(long hoursAgo) {
        AdSdkJobService job = Robolectric.buildService(AdSdkJobService.class).create().get();
        // The server id and last request time are written before onStartJob, so the job reads them
        // when it decides.
        SdkConfig.getInstance().preferences.edit()
                .putString("key_sdk_last_time_abtest_server_id", "772")
                .putLong("key_sdk_last_time_request_abtest_time", System.currentTimeMillis() - hoursAgo * HOUR)
                .apply();
        job.onStartJob(null);
        return job;
    }

    @Test
    public void theJobFetchesWhenDueAndOtherwiseWaitsForTheRest() throws Exception {
        // Three hours after a request the job does not fetch and waits out the rest: 8 − 3 = 5
        // hours, so the delay is over 4 hours and at most 5.
        jobAfterRequest(3).onDestroy();
        long latency = nextJob().getMinLatencyMillis();
        assertTrue(latency > 4 * HOUR && latency <= 5 * HOUR);

        // Nine hours is past the eight-hour interval, so the job fetches at once.
        jobAfterRequest(9);
        await(() -> rewardId().equals("2"));
    }

    @Test
    public void schedulingAKeyAgainReplacesItsTimerWhichLivesWhileAServiceHoldsTheScheduler() {
        // A one-element array, so the anonymous task can count its runs.
        int[] runs = new int[1];
        // Two schedulers each schedule the same key, one hour out and then every eight hours; the
        // second scheduling replaces the first one's timer.
        for (int i = 0; i < 2; i++) {
            TaskScheduler scheduler = TaskScheduler.create(app);
            SchedulerTask task = new SchedulerTask(app) {
                @Override
                public void run() {
                    runs[0]++;
                }
            };
            task.key = "key_abtest_task";
            task.triggerTime = System.currentTimeMillis() + HOUR;
            task.interval = 8 * HOUR;
            scheduler.schedule(task);
        }
        // one of the two services gives it up; the other still holds it
        TaskScheduler.release();
        // One timer running for nine hours fires at one hour and at nine, two runs; two live
        // timers would give four.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(9));
        assertEquals("at 1 and 9 hours", 2, runs[0]);
        // The second release drops the last holder of the scheduler.
        TaskScheduler.release();
    }

    @Test
    public void theAdLayoutTracksAChoiceTapAndHandsOnEveryTap() throws Exception {
        AppInfo.context = app;
        CombinationAdLayout layout = (CombinationAdLayout) LayoutInflater.from(app)
                .inflate(R.layout.combination_ad_layout, null);
        // Each of the nine views already has a listener from the layout itself, before the caller
        // sets its own.
        for (View view : new View[]{layout.fbMediaView, layout.admobMediaView, layout.icon, layout.summary,
                layout.tips, layout.rightEnter, layout.choiceView, layout.facebookIcon, layout.bannerImage}) {
            assertTrue(view.hasOnClickListeners());
        }
        int[] taps = new int[1];
        // The caller's listener counts both taps, but only the choice tap is reported to the
        // server, as one click starting with type=choice.
        layout.setClickListener(view -> taps[0]++);
        layout.rightEnter.performClick();
        layout.choiceView.performClick();
        assertEquals(2, taps[0]);
        await(() -> server.clicks.size() == 1);
        assertTrue(server.clicks.get(0).startsWith("type=choice"));
    }

    @Test
    public void adSourcesKeepTheirLifecycle() {
        // Destroying a source with no ad object still marks the source destroyed.
        FacebookNativeSource nativeSource = new FacebookNativeSource();
        nativeSource.destroy();
        assertTrue(nativeSource.destroyed);
        // With a native ad attached, destroy also destroys the ad and clears its registered view.
        NativeAd ad = new NativeAd();
        ad.viewRegistered = true;
        nativeSource.adObject = ad;
        nativeSource.destroy();
        assertTrue(ad.destroyed);
        assertFalse(ad.viewRegistered);
        assertFalse(nativeSource.isInterstitial());

        MaxBannerSource banner = new MaxBannerSource();
        // setAutoRefresh works before any ad view exists. Called again once the view is attached,
        // it turns the view's refresh off.
        banner.setAutoRefresh(false);
        MaxAdView view = new MaxAdView(app);
        banner.adObject = view;
        assertSame(view, banner.getAdObject());
        banner.setAutoRefresh(false);
        assertFalse(view.autoRefresh);
        banner.destroy();
        assertTrue(view.destroyed);
        MoPubBannerSource moPubBanner = new MoPubBannerSource();
        MoPubView moPubView = new MoPubView(app);
        moPubBanner.adObject = moPubView;
        moPubBanner.destroy();
        assertTrue(moPubView.destroyed);

        // Types 19, 35, 51 and 99 count as interstitial even on a native source, which is not
        // interstitial with its default type.
        for (int type : new int[]{19, 35, 51, 99}) {
            AdSource source = new FacebookNativeSource();
            source.adType = type;
            assertTrue(source.isInterstitial());
        }
    }

    @Test
    public void onlyTheListedTypesTellTheHost() {
        MaxBannerSource banner = new MaxBannerSource();
        banner.adObject = new MaxAdView(app);
        // Dispatching with no listener set must pass quietly. With a host as listener, a
        // MaxBannerSource hands over its ad object.
        banner.dispatchListener();
        AdSourceHost host = new AdSourceHost();
        banner.listener = host;
        banner.dispatchListener();
        assertSame(banner.adObject, host.loadedAd);

        // A FacebookNativeSource does not tell its listener, so its host keeps no loaded ad.
        FacebookNativeSource nativeSource = new FacebookNativeSource();
        nativeSource.adObject = new NativeAd();
        AdSourceHost other = new AdSourceHost();
        nativeSource.listener = other;
        nativeSource.dispatchListener();
        assertNull(other.loadedAd);
    }
}
