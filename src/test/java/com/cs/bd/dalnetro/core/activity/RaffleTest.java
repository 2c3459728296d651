package com.cs.bd.dalnetro.core.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.raffle.BonusRaffleLayout;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;
import com.cs.bd.dalnetro.core.widget.TopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import framework.core.activity.BaseActivity;
import localserver.LocalServer;
import sdk.lucky.base.game.core.ui.scratch.ScratchCompletion;
import sdk.lucky.base.game.core.ui.scratch.ScratchController;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaffleTest {

    Activity activity;
    MainRaffleLayout main;
    BonusRaffleLayout bonus;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        main = (MainRaffleLayout) inflater.inflate(R.layout.activity_raffle_main, column, false);
        bonus = (BonusRaffleLayout) inflater.inflate(R.layout.activity_raffle_bonus, column, false);
        column.addView(main);
        column.addView(bonus);
        activity.setContentView(column);
        shadowOf(getMainLooper()).idle();
        DalneTroCore.getInstance().config = new LuckyConfig();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void raffleLayoutsPlaceTheirPartsOnTheirDesignGrids() {
        int w = main.getWidth();
        assertEquals((int) (w * 1.018f), main.getHeight());
        assertEquals(new Rect(41 * w / 938, (int) (160 / 955f * main.getHeight()), (int) (898 / 938f * w),
                (int) (913 / 955f * main.getHeight())), bounds(main.scratchView));
        Rect first = bounds(main.iconViews[0]);
        Rect last = bounds(main.iconViews[5]);
        assertEquals(main.scratchView.getLeft(), first.left);
        assertEquals(main.scratchView.getTop(), first.top);
        assertTrue(last.right <= main.scratchView.getRight() && last.bottom <= main.scratchView.getBottom());
        assertEquals(first.width(), last.width());
        assertTrue(main.matchView.getBottom() < main.scratchView.getTop());

        main.setHitTitle(R.drawable.img_coin);
        assertEquals("Match 3 ", main.matchView.preText.getText().toString());
        assertEquals(" to win", main.matchView.afterText.getText().toString());
        assertEquals(View.VISIBLE, main.matchView.icon.getVisibility());

        assertEquals(bounds(bonus.scratchView), bounds(bonus.contentView));
        assertTrue(bonus.titleText.getBottom() < bonus.scratchView.getTop());
    }

    /** Draws the card as the hardware renderer does: on a canvas of the card's own size. */
    private void draw(ScratchView card) {
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags over rows of the card, from its top until the given share of its height. */
    private void scratch(ScratchView card, float share) {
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
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        shadowOf(card.handler.getLooper()).idle();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scratchCardsClearUnderADragAndCompleteTogether() throws Exception {
        LocalServer server = LocalServer.start(activity.getString(com.free.lucky.coinpusher.R.string.statistics_url));
        draw(main.scratchView);
        draw(bonus.scratchView);
        BaseActivity page = new BaseActivity();
        page.activity = activity;
        page.context = activity;
        TopBar topBar = new TopBar(activity);
        topBar.onFinishInflate();
        ScratchController controller = new ScratchController(page, topBar, main.scratchView, bonus.scratchView,
                () -> () -> "3");
        List<String> done = new ArrayList<>();
        controller.setCallback(ScratchCompletion.class, () -> done.add("complete"));

        scratch(main.scratchView, 0.2f);
        settle(main.scratchView);
        assertFalse(main.scratchView.completed);
        assertFalse(topBar.returnButton.isEnabled());

        scratch(main.scratchView, 1f);
        settle(main.scratchView);
        assertTrue(main.scratchView.completed);
        assertEquals(View.INVISIBLE, main.scratchView.getVisibility());
        assertTrue(done.isEmpty());

        scratch(bonus.scratchView, 1f);
        settle(bonus.scratchView);
        assertEquals(List.of("complete"), done);

        for (int i = 0; i < 100 && server.statistics.size() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(2, server.statistics.size());
        assertTrue(server.statistics.get(0).contains("scratch_a000||1||||3||1||"));
        assertTrue(server.statistics.get(1).contains("scratch_a000||1||||3||2||"));
    }
}
