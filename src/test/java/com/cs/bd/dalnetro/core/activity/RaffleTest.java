/*
 * Drives the scratch-card raffle page end to end under Robolectric with native graphics. setUp
 * sets up the core through service command 0, opens the detail page with command 2, clicks its
 * second card and picks up the raffle page that this click starts. One test checks where the main
 * and bonus layouts place their parts on their design grids. The other scratches both cards with
 * synthetic touches, steps the loopers so each coverage sample completes, and then checks the
 * retry dialog while the server is offline, the credited prize, the stored and verified play
 * record, and the statistics lines sent.
 */
package com.cs.bd.dalnetro.core.activity;

import static android.os.Looper.getMainLooper;
import static app.testing.Wait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.activity.raffle.BonusRaffleLayout;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.ui.raffle.RafflePage;
import com.cs.bd.dalnetro.core.widget.ScratchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

import app.dalnetro.reward.dialog.RetryLeaveDialog;
import app.dalnetro.reward.dialog.RewardResultDialog;
import app.data.repo.LotteryRepository;
import app.lottery.DalneTroDatabase;
import app.lottery.LotteryRecord;
import core.xmate.db.sqlite.CursorIterator;
import framework.core.activity.BaseActivity;
import localserver.LocalServer;

/** The scratch-card raffle page, opened from the detail page's scratch card as the game opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaffleTest {

    Application app;
    LocalServer server;
    RafflePage page;
    RafflePage.RaffleFun raffle;
    MainRaffleLayout main;
    BonusRaffleLayout bonus;

    private void command(Intent intent) {
        // Delivers one start command with the intent, the same way the game sends its commands.
        Robolectric.buildService(DalneTroService.class, intent).create().startCommand(0, 1);
    }

    private BaseActivity openedPage() {
        // Takes the last activity the app started, runs it through Robolectric's full setup, and
        // returns the page object the activity hosts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DalneTroActivity.class, intent).setup().get().proxyHelper.target;
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric's stand-in for view animations spins forever on the detail page's slot lights
        ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app.getString(com.free.lucky.coinpusher.R.string.statistics_url));
        // The core singleton may still hold a config from an earlier test, so it is cleared before
        // command 0 sets it up again.
        DalneTroCore.getInstance().applyConfig(null);
        LuckyConfig config = new LuckyConfig();
        config.mApiKey = "key";
        // This product id appears in the statistics lines the server collects.
        config.m105StatisticsProductId = 1104;
        command(new Intent(app, DalneTroService.class).putExtra(DalneTroService.CMD_EXTRA_KEY, 0)
                .putExtra(DalneTroService.PARAMS_CLASS_NAME, config.toString()));
        await(DalneTroCore.getInstance()::isReady);
        command(new Intent(app, DalneTroService.class).putExtra(DalneTroService.CMD_EXTRA_KEY, 2));
        RecyclerView cards = openedPage().activity.findViewById(R.id.recyclerView_detail);
        // The detail list loads asynchronously; once it holds four cards, the card at position 1
        // is clicked to open the raffle page.
        await(() -> cards.getAdapter().getItemCount() == 4);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        page = (RafflePage) openedPage();
        raffle = page.find(RafflePage.RaffleFun.class);
        main = raffle.main;
        bonus = raffle.bonus;
        // Waits for the raffle draw to arrive, then clears statistics so that tests see only the
        // lines their own actions send.
        await(() -> raffle.raffle != null);
        server.statistics.clear();
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        LocalServer.stop();
    }

    private static Rect bounds(View v) {
        // Uses the view's position within its parent, so the rectangles compare layout placement.
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void raffleLayoutsPlaceTheirPartsOnTheirDesignGrids() {
        int w = main.getWidth();
        // The main layout is 1.018 times as tall as it is wide, and its scratch area sits at fixed
        // fractions of a 938 by 955 grid; for example, a width of 938 gives a left edge of 41 and
        // a right edge of 898.
        assertEquals((int) (w * 1.018f), main.getHeight());
        assertEquals(new Rect(41 * w / 938, (int) (160 / 955f * main.getHeight()), (int) (898 / 938f * w),
                (int) (913 / 955f * main.getHeight())), bounds(main.scratchView));
        // The six icons tile the scratch area: the first starts at its top-left corner, the last
        // stays inside its bottom-right corner, and both have the same width.
        Rect first = bounds(main.iconViews[0]);
        Rect last = bounds(main.iconViews[5]);
        assertEquals(main.scratchView.getLeft(), first.left);
        assertEquals(main.scratchView.getTop(), first.top);
        assertTrue(last.right <= main.scratchView.getRight() && last.bottom <= main.scratchView.getBottom());
        assertEquals(first.width(), last.width());
        assertTrue(main.matchView.getBottom() < main.scratchView.getTop());

        // The match line reads "Match 3 ", then the visible icon, then " to win".
        assertEquals("Match 3 ", main.matchView.preText.getText().toString());
        assertEquals(" to win", main.matchView.afterText.getText().toString());
        assertEquals(View.VISIBLE, main.matchView.icon.getVisibility());

        // The bonus card's scratch layer covers exactly its content view, and the title sits above
        // it.
        assertEquals(bounds(bonus.scratchView), bounds(bonus.contentView));
        assertTrue(bonus.titleText.getBottom() < bonus.scratchView.getTop());
    }

    /** Draws the card as the hardware renderer does: on a canvas of the card's own size. */
    private void draw(ScratchView card) {
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags over rows of the card, from its top until the given share of its height. */
    private void scratch(ScratchView card, float share) {
        // Every event shares one timestamp. After a down at the top-left corner, each 16-pixel row
        // gets a move to the left edge and then to the right edge, so the strokes zigzag down the
        // card; with share 0.2 on a 500-pixel card, rows y = 0, 16, … 96 give seven passes.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight() * share; y += 16) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), 0, 0));
        draw(card);
    }

    /** Lets the delayed sample run on its thread and its result come back. */
    private void settle(ScratchView card) throws InterruptedException {
        // The loopers are stepped in this order because each stage feeds the next: 250 ms on the
        // main looper lets the delayed work fire, the card's handler looper then runs the sample,
        // and a final main idle delivers its result.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        shadowOf(card.handler.getLooper()).idle();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bothCardsScratchedClaimTheServersPrizeAndKeepThePlay() throws Exception {
        int matches = 0;
        for (ImageView symbol : main.iconViews) {
            // Counts the icons whose drawable came from the style's hit image; the draw must show
            // exactly three, to match "Match 3".
            matches += shadowOf(symbol.getDrawable()).getCreatedFromResId() == raffle.card.getStyle().mHitImg ? 1 : 0;
        }
        assertEquals(3, matches);
        // The prize is the draw's lottery content, shown after the bonus text and later parsed as
        // a whole number of tokens.
        String prize = raffle.raffle.lotteryInfo.content;
        assertEquals(prize, bonus.contentView.afterText.getText().toString());
        draw(main.scratchView);
        draw(bonus.scratchView);
        // the bonus card samples every second pixel, as a samplePixelCount of 2 sets it
        bonus.scratchView.sampleCount = 2;

        // Scratching the top fifth of each card completes neither, and while scratching is
        // unfinished the return button is disabled and onBackPressed returns true, consuming the
        // back press.
        scratch(main.scratchView, 0.2f);
        settle(main.scratchView);
        scratch(bonus.scratchView, 0.2f);
        settle(bonus.scratchView);
        assertFalse(main.scratchView.completed || bonus.scratchView.completed);
        assertFalse(raffle.topBar.returnButton.isEnabled());
        assertTrue("back is held while scratching", page.onBackPressed());

        // A fully scratched main card completes and becomes invisible, but the raffle is not done
        // until the bonus card completes too.
        scratch(main.scratchView, 1f);
        settle(main.scratchView);
        assertTrue(main.scratchView.completed);
        assertEquals(View.INVISIBLE, main.scratchView.getVisibility());
        assertFalse(raffle.done);

        // the claim that cannot reach the server is offered again
        server.setOnline(false);
        scratch(bonus.scratchView, 1f);
        settle(bonus.scratchView);
        await(() -> ShadowDialog.getLatestDialog() instanceof RetryLeaveDialog);
        // The server comes back before the retry click, so the retried claim succeeds and
        // raffle.done becomes true.
        server.setOnline(true);
        ((RetryLeaveDialog) ShadowDialog.getLatestDialog()).retryButton.performClick();
        await(() -> raffle.done);
        RewardResultDialog result = (RewardResultDialog) ShadowDialog.getLatestDialog();
        // The result dialog shows the prize followed by "!", and the account's balance equals the
        // prize amount.
        assertEquals(prize + "!", result.earnedNumber.getText().toString());
        String did = Components.get(app).getSettings().getDid();
        assertEquals(Long.parseLong(prize), server.lucky.account(did).token);
        // The credit bar updates asynchronously, so its token text is awaited; once the raffle is
        // done, back is no longer held and the return button is enabled.
        await(() -> raffle.creditBar.tokenText.getText().toString().equals(prize));
        assertFalse(page.onBackPressed());
        assertTrue(raffle.topBar.returnButton.isEnabled());

        // Scans every lottery record and keeps the last one with a positive
        // last_scratch_timestamp; try-with-resources closes the cursor even if an assertion fails.
        try (CursorIterator rows = DalneTroDatabase.instance.get().selector(LotteryRecord.class).queryIterator()) {
            LotteryRecord played = null;
            for (LotteryRecord row; (row = (LotteryRecord) rows.moveToNext()) != null; ) {
                played = row.last_scratch_timestamp > 0 ? row : played;
            }
            // verify needs the repository's signer, which the loaded row lacks, so it is set
            // first; the played row must name the raffle's card.
            played.signer = LotteryRepository.getInstance(app).signer;
            assertTrue(played.verify());
            assertEquals(raffle.card.id, played.lottery_idx);
        }
        String tab = raffle.card.getStyle().getTabCategory();
        // The first and second statistics lines both carry the scratch operation with the card's
        // tab category, and the field after the tab is 1 in the first line and 2 in the second.
        assertTrue(server.statistics.get(0).contains("scratch_a000||1||||" + tab + "||1||"));
        assertTrue(server.statistics.get(1).contains("scratch_a000||1||||" + tab + "||2||"));
    }
}
