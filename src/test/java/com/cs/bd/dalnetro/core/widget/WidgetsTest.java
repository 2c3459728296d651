/*
 * Tests the core widgets under Robolectric, each against a fresh activity and a fresh LuckyConfig
 * installed on the DalneTroCore singleton. Time-driven widgets (the countdown and the winner
 * ticker) are advanced by idling the paused main looper for set spans of time. Views built in code
 * rather than inflated have onFinishInflate called by hand before they are checked. Config flags
 * are set before a widget is built, because the assertions expect the widgets to read them while
 * being built.
 */
package com.cs.bd.dalnetro.core.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDrawable;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.detail.slot.WinnerTextSource;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    Activity activity;
    LuckyConfig config;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so views set as its content
        // are attached to a window whose looper runs their posted work.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new LuckyConfig();
        // Widgets read their flags from the core singleton, so each test installs a new config and
        // flags left by an earlier test don't carry over.
        DalneTroCore.getInstance().config = config;
    }

    private void idleFor(long millis) {
        // Advances the paused main looper's clock by the given span and runs every message that
        // falls due, which drives delayed posts such as countdown ticks and flip intervals.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric's ViewAnimator flips without animating: run the in-animation as the framework does. */
    private void playInAnimation(AutoViewFlipper flipper) {
        // Starting the in-animation on the shown child and letting it finish fires its end
        // callbacks; the assertions after each call expect those callbacks to load the next winner
        // line.
        flipper.getCurrentView().startAnimation(flipper.getInAnimation());
        // 600 ms of looper time lets the started animation run to its end before the test reads
        // the children.
        idleFor(600);
    }

    @Test
    public void countdownShowsHoursMinutesSecondsAndCallsBackOnceAtZero() {
        CountDownTextView view = new CountDownTextView(activity);
        // The time strategy must be chosen before startCountDown; the next test shows that
        // choosing one afterwards throws.
        view.useBootElapseTime();
        activity.setContentView(view);
        List<CountDownTextView> done = new ArrayList<>();
        view.setCompleteCallback(done::add);
        // 3,723,000 ms is 3,600,000 + 120,000 + 3,000, that is 1 h 2 min 3 s, shown at once as
        // "01:02:03".
        view.startCountDown(3_723_000L);
        assertEquals("01:02:03", view.getText().toString());
        // After 3,000 ms the display has dropped by three seconds to "01:02:00" and the countdown
        // is still running.
        idleFor(3_000);
        assertEquals("01:02:00", view.getText().toString());
        assertTrue(view.isCounting());
        // 3,000 + 3,720,000 = 3,723,000 ms, so the count reaches zero: the text is cleared and the
        // callback receives the view itself.
        idleFor(3_720_000);
        assertEquals("", view.getText().toString());
        assertEquals(List.of(view), done);
        // Idling past zero must not fire the callback again or restart counting.
        idleFor(5_000);
        assertEquals(1, done.size());
        assertFalse(view.isCounting());
    }

    @Test
    public void countdownOfZeroOrLessEndsAtOnceAndTheStrategyIsSetOnlyFirst() {
        CountDownTextView view = new CountDownTextView(activity);
        List<CountDownTextView> done = new ArrayList<>();
        view.setCompleteCallback(done::add);
        // A zero and a negative duration each complete at once, so each call fires the callback
        // once, giving two.
        view.startCountDown(0);
        view.startCountDown(-5_000);
        assertEquals(2, done.size());
        assertEquals("", view.getText().toString());
        try {
            // startCountDown already created a default strategy, so choosing one now is rejected
            // with IllegalStateException.
            view.useBootElapseTime();
            throw new AssertionError("the strategy was already made");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void winnerTickerFlipsThroughTheWinnerLines() {
        // Inflating the real card layout gives the flipper the settings it has in XML.
        View card = LayoutInflater.from(activity).inflate(R.layout.activity_detail_item_winner_inform_card, null);
        activity.setContentView(card);
        AutoViewFlipper flipper = card.findViewById(R.id.vf_winner_list);
        String[] lines = activity.getResources().getStringArray(R.array.winner_info_list);
        // Setting the item factory fills the first two children with the first two lines of the
        // string array.
        flipper.setItemFactory(new WinnerTextSource(activity));
        assertEquals(lines[0], ((TextView) flipper.getChildAt(0)).getText().toString());
        assertEquals(lines[1], ((TextView) flipper.getChildAt(1)).getText().toString());
        // 4,000 ms of looper time is enough for one flip, so the shown child moves from 0 to 1.
        idleFor(4_000);
        assertEquals(1, flipper.getDisplayedChild());
        playInAnimation(flipper);
        assertEquals(lines[2], ((TextView) flipper.getChildAt(1)).getText().toString());
        idleFor(4_000);
        playInAnimation(flipper);
        // With two children, the second flip wraps the shown index back to 0, which now holds the
        // first line again.
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(lines[0], ((TextView) flipper.getChildAt(0)).getText().toString());
        // Replacing the content view detaches the flipper, and detaching is expected to stop its
        // flipping.
        activity.setContentView(new View(activity));
        assertFalse(flipper.running);
    }

    private CreditBar creditBar() {
        CreditBar bar = new CreditBar(activity);
        // The bar is built in code, so onFinishInflate is called by hand; the compact flag tested
        // next is fixed by then.
        bar.onFinishInflate();
        activity.setContentView(bar);
        return bar;
    }

    @Test
    public void creditBarShowsBalancesAndReportsTaps() {
        CreditBar bar = creditBar();
        assertFalse(bar.compact);
        // With no credit bound, the token text shows "--".
        bar.bind(null);
        assertEquals("--", bar.tokenText.getText().toString());
        CreditInfo credit = new CreditInfo();
        credit.token = 1500;
        // A cash value of 2.5 is expected to show with two decimals, as "2.50".
        credit.cash = 2.5;
        bar.bind(credit);
        assertEquals("1500", bar.tokenText.getText().toString());
        assertEquals("2.50", bar.cashText.getText().toString());
        // With no currency set, the icon is built from the img_coin resource.
        assertEquals(R.drawable.img_coin, shadowOf(bar.currencyIcon.getDrawable()).getCreatedFromResId());
        // Once a currency symbol is set, the bar builds its own drawable and shows that exact
        // object in the icon.
        credit.currency = "₱";
        bar.bind(credit);
        assertNotNull(bar.currencyDrawable);
        assertSame(bar.currencyDrawable, bar.currencyIcon.getDrawable());

        List<String> taps = new ArrayList<>();
        bar.setOnCashClick(b -> taps.add("cash"));
        bar.setOnTokenClick(b -> taps.add("token"));
        // The button and the cash container both report a cash tap and the token container a token
        // tap, giving cash, cash, token.
        bar.findViewById(R.id.viewGroup_layout_credit_bar_button).performClick();
        bar.findViewById(R.id.viewGroup_layout_credit_bar_cashContainer).performClick();
        bar.findViewById(R.id.viewGroup_layout_credit_bar_tokenContainer).performClick();
        assertEquals(List.of("cash", "cash", "token"), taps);
    }

    @Test
    public void creditBarHidesWhatTheConfigHides() {
        // Set before the bar is built, since the test expects the compact layout to be chosen
        // while the bar is built.
        config.mHideToken = true;
        CreditBar bar = creditBar();
        assertTrue(bar.compact);
        // The compact layout has no button view at all, not merely a hidden one.
        assertNull(bar.findViewById(R.id.viewGroup_layout_credit_bar_button));
        assertEquals(View.GONE, bar.findViewById(R.id.viewGroup_layout_credit_bar_tokenContainer).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.viewGroup_layout_credit_bar_cashContainer).getVisibility());
    }

    private TopBar topBar(String banner, boolean withIcon) {
        // Builds the attributes as XML would pass them; the banner name picks the drawable, so
        // "scratcher" gives img_title_banner_scratcher.
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleBanner, banner);
        if (withIcon) {
            // Without an icon attribute the right button is INVISIBLE, as the "cash_out" bar below
            // shows.
            attrs.addAttribute(R.attr.rightBtnIcon, "@drawable/icon_feedback");
        }
        TopBar bar = new TopBar(activity, attrs.build());
        bar.onFinishInflate();
        return bar;
    }

    @Test
    public void topBarShowsItsBannerAndItsButtons() {
        TopBar bar = topBar("scratcher", true);
        assertEquals(R.drawable.img_title_banner_scratcher,
                shadowOf(bar.titleImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bar.rightButton.getVisibility());
        List<String> clicks = new ArrayList<>();
        bar.setReturnBtnClickListener(v -> clicks.add("return"));
        bar.setRightBtnClickListener(v -> clicks.add("right"));
        bar.returnButton.performClick();
        bar.rightButton.performClick();
        assertEquals(List.of("return", "right"), clicks);
        bar.setReturnBtnEnable(false);
        assertFalse(bar.returnButton.isEnabled());
        // A resource id of 0 clears the title image.
        bar.setTitleDrawable(0);
        assertNull(bar.titleImage.getDrawable());

        assertEquals(View.INVISIBLE, topBar("cash_out", false).rightButton.getVisibility());
        // With mHideFeedback set, the right button stays INVISIBLE even when an icon is given.
        config.mHideFeedback = true;
        assertEquals(View.INVISIBLE, topBar("gift_card", true).rightButton.getVisibility());
    }

    @Test
    public void stateLayoutShowsAndHidesItsProgressOverlay() {
        StateLayout layout = new StateLayout(activity);
        View content = new View(activity);
        // The content child is added before onFinishInflate so the layout takes it as its content.
        layout.addView(content);
        layout.onFinishInflate();
        activity.setContentView(layout);
        layout.getIndicator().show();
        // While shown, the holder's current state is the ProgressState, and its progressView is
        // the overlay.
        View overlay = ((StateLayout.ProgressState) layout.stateHolder.current).progressView;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());
        // The clickable overlay takes taps so they don't reach the hidden content.
        assertTrue(overlay.isClickable());
        layout.getIndicator().hide();
        assertTrue(layout.stateHolder.current instanceof StateLayout.ContentState);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void pictureStripTakesUpToFourPicturesAndCountsThem() {
        ImgFlowLayout strip = new ImgFlowLayout(activity);
        strip.onFinishInflate();
        activity.setContentView(strip);
        // Idling runs the posted work that lays out the strip and sets the count text to "0/4".
        shadowOf(getMainLooper()).idle();
        assertEquals("0/4", strip.countText.getText().toString());
        List<File> loaded = new ArrayList<>();
        // The image loader is given each added file in order, which the assertions compare against
        // the four files.
        strip.setImageLoader((view, file) -> loaded.add(file));
        List<View> picks = new ArrayList<>();
        strip.setSelectPictureListener(picks::add);
        // Tapping the add button hands the tapped view to the select listener.
        strip.addButton.performClick();
        assertEquals(1, picks.size());
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            files[i] = new File(activity.getCacheDir(), i + ".jpg");
            strip.addPicture(files[i]);
        }
        assertEquals("4/4", strip.countText.getText().toString());
        assertEquals(List.of(files), loaded);
        // At four pictures the add button is GONE.
        assertEquals(View.GONE, strip.addButton.getVisibility());
        // Each tile is sized to a quarter of the strip's width.
        assertEquals(strip.getWidth() / 4, strip.getChildAt(0).getLayoutParams().width);

        // Deleting the second tile removes files[1], keeps the order of the others, sets the count
        // to "3/4" and brings the add button back.
        strip.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("3/4", strip.countText.getText().toString());
        assertEquals(List.of(files[0], files[2], files[3]), strip.getPictureList());
        assertEquals(View.VISIBLE, strip.addButton.getVisibility());
    }

    @Test
    public void ratioContainersKeepTheirRatio() {
        RatioFrameLayout frame = new RatioFrameLayout(activity);
        frame.setRatio(0.5f);
        // Width is exactly 300 and height at most 1,000, so the height is 300 × 0.5 = 150.
        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(150, frame.getMeasuredHeight());
        RatioRelativeLayout relative = new RatioRelativeLayout(activity);
        // With no ratio set, a width of 201 gives a height of 201, so the default ratio makes
        // height equal width.
        relative.measure(View.MeasureSpec.makeMeasureSpec(201, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(201, relative.getMeasuredHeight());

        // a ratio set on a laid-out view takes effect at the next layout, one view at a time
        FrameLayout content = activity.findViewById(android.R.id.content);
        RatioImageView image = new RatioImageView(activity);
        for (View view : List.of(frame, relative, image)) {
            // Each view gets a fixed width of 300 and a wrap-content height, so its height comes
            // from its ratio.
            content.addView(view, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        shadowOf(getMainLooper()).idle();
        // Ratio 1 on a width of 300 gives a height of 300 after the next layout pass.
        frame.setRatio(1f);
        shadowOf(getMainLooper()).idle();
        assertEquals(300, frame.getHeight());
        // 300 × 0.5 = 150.
        relative.setRatio(0.5f);
        shadowOf(getMainLooper()).idle();
        assertEquals(150, relative.getHeight());
        // 300 × 2 = 600.
        image.setRatio(2f);
        shadowOf(getMainLooper()).idle();
        assertEquals(600, image.getHeight());
    }

    @Test
    public void noTouchImageSwallowsTouches() {
        NoTouchImageView image = new NoTouchImageView(activity);
        List<View> clicked = new ArrayList<>();
        image.setOnClickListener(clicked::add);
        long now = SystemClock.uptimeMillis();
        // Both the down and the up event are reported as consumed, yet the click listener is never
        // called.
        assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
        assertTrue(clicked.isEmpty());
    }

    @Test
    public void fontTextsLoadTheirFontFromAssetsOncePerPath() {
        LuckyFontTextView title = new LuckyFontTextView(activity);
        // The constructor alone sets a typeface.
        assertNotNull(title.getTypeface());
        FontTextView text = new FontTextView(activity);
        // The font path comes from a string resource; the cache is keyed by type and path, and the
        // typeface shown is the cached object itself.
        text.setFont(activity.getString(R.string.font_lilitaone_regular));
        assertSame(text.getTypeface(), text.fontCache.get(android.graphics.Typeface.class, "lilitaone-regular.ttf"));
        // A different font path yields a different typeface object.
        assertNotSame(text.getTypeface(), title.getTypeface());
    }
}
