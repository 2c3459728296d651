/*
 * Exercises the reward SDK's dialogs directly on a plain Robolectric activity, reading their
 * public views and fields and recording callbacks in calls. setUp wires a hand-built BaseActivity
 * to that activity, then points AppContext and the DalneTroCore singleton at its application with
 * a fresh LuckyConfig, which the dialogs read. Countdowns and delayed buttons are driven with
 * idle, which advances the main looper's clock; photo picks in the redeem form also need real
 * sleeps, done in pick. Back presses go through back, which tries both key paths.
 */
package app.dalnetro.reward.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.RedeemRequest;
import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import framework.core.activity.BaseActivity;
import lib.common.app.AppContext;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    Activity activity;
    /**
     * Dialogs take this page rather than the activity; because it is built by hand, its activity
     * and context fields must be set before any dialog is made.
     */
    BaseActivity page;
    /**
     * Callback names in firing order; each test compares it with an expected list.
     */
    List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new BaseActivity();
        page.activity = activity;
        page.context = activity;
        AppContext.context = activity.getApplication();
        // The core singleton outlives each test, so its context and config are reset every time.
        DalneTroCore.getInstance().context = activity.getApplication();
        DalneTroCore.getInstance().config = new LuckyConfig();
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean back(Dialog dialog) {
        // The non-short-circuit | makes dispatchKeyEvent run even when onKeyUp already handled the
        // key; the result is true if either path consumed back.
        return dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                | dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private GiftCardDialog giftCard(int stock, int userPoint) {
        GiftCard card = new GiftCard();
        card.name = "Amazon Gift Card";
        card.stock = stock;
        card.pointPrice = 5000;
        card.price = "5";
        card.currency = "$";
        // The card costs 5000 points; 60_000 is the countdown in milliseconds, shown as 00:01:00
        // on the OK button when the card cannot be redeemed.
        GiftCardDialog dialog = new GiftCardDialog(page, card, "1", userPoint, 60_000);
        dialog.redeemCallback = v -> calls.add("redeem");
        dialog.okCallback = v -> calls.add("ok");
        dialog.show();
        return dialog;
    }

    @Test
    public void giftCardDetailOffersRedeemOnlyWithStockAndEnoughPoints() {
        GiftCardDialog enough = giftCard(3, 5000);
        assertEquals(View.VISIBLE, enough.redeemButton.getVisibility());
        assertEquals(View.GONE, enough.tipsContainer.getVisibility());
        // Redeeming reports through the callback but leaves the detail open.
        enough.redeemButton.performClick();
        assertEquals(List.of("redeem"), calls);
        assertTrue(enough.isShowing());

        GiftCardDialog short_ = giftCard(3, 1200);
        assertEquals(View.GONE, short_.redeemButton.getVisibility());
        // A price of 5000 minus 1200 held gives 3,800, printed with a thousands separator.
        assertEquals("You need 3,800 more tokens to redeem this card", short_.tipsText.getText().toString());

        GiftCardDialog out = giftCard(0, 9000);
        assertEquals(activity.getString(R.string.dalnetro_gift_card_detail_unable), out.tipsText.getText().toString());
        assertEquals("00:01:00", out.okButton.getText().toString());
        // After 61 s the 60 s countdown has run out and the button reads OK; its click closes the
        // dialog and fires the ok callback.
        idle(61_000);
        assertEquals("OK", out.okButton.getText().toString());
        out.okButton.performClick();
        assertFalse(out.isShowing());
        assertEquals(List.of("redeem", "ok"), calls);
    }

    @Test
    public void continueDialogDeliversAndClosesOnItsButtonOrBack() {
        GiftCardContinueDialog dialog = new GiftCardContinueDialog(page);
        dialog.continueCallback = v -> calls.add("continue");
        dialog.show();
        dialog.continueButton.performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        // Back returns true and acts like the continue button, so the callback fires a second
        // time.
        assertTrue(back(dialog));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("continue", "continue"), calls);
    }

    @Test
    public void redeemFormValidatesTakesAPhotoAndHandsTheRequestOn() throws Exception {
        RedeemDialog dialog = new RedeemDialog(page, "2");
        List<RedeemRequest> sent = new ArrayList<>();
        // Replacing the presenter with a list add captures each submitted RedeemRequest instead of
        // sending it.
        dialog.presenter = sent::add;
        dialog.show();
        // Validation runs in a fixed order across these submits: empty fields, then the payment
        // address (reported as a hint, not a toast), then a photo, and only then the email format,
        // so an email without a domain suffix passes the first checks and fails last.
        dialog.submitButton.performClick();
        assertEquals(activity.getString(R.string.dalnetro_information_empty), ShadowToast.getTextOfLatestToast());
        dialog.firstName.setText("Ann");
        dialog.lastName.setText("Lee");
        dialog.email.setText("ann@example");
        dialog.submitButton.performClick();
        assertEquals(activity.getString(R.string.dalnetro_redeem_paypal_missing_tips), dialog.paypal.getHint().toString());
        dialog.paypal.setText("ann@paypal.example");
        dialog.submitButton.performClick();
        assertEquals(activity.getString(R.string.dalnetro_redeem_photo_missing_tips), ShadowToast.getTextOfLatestToast());

        // The photo tile asks for content through an activity result; the test checks that
        // intent's action, then delivers a file itself through pick.
        dialog.winnerPhoto.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // The content does not matter; the file only has to exist for the dialog to take it.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pick(picked, dialog);
        assertEquals(1, dialog.photoFiles.size());
        // The dialog keeps its own file in a redeem_img folder rather than the picked path, and
        // the add tile turns invisible while a photo is held.
        assertTrue(dialog.photoFiles.get(0).getParentFile().getName().equals("redeem_img"));
        assertEquals(View.INVISIBLE, dialog.winnerPhoto.getVisibility());

        dialog.submitButton.performClick();
        assertEquals(activity.getString(R.string.dalnetro_invalid_email), ShadowToast.getTextOfLatestToast());
        dialog.email.setText("ann@example.com");
        dialog.submitButton.performClick();
        // A valid form hands exactly one request to the presenter, carrying the corrected email
        // and the one photo.
        assertEquals(1, sent.size());
        assertEquals("ann@example.com", sent.get(0).email);
        assertEquals(1, sent.get(0).photos.size());

        // Child 1 of the photo container is the picked photo's tile; its delete button empties
        // photoFiles and shows the add tile again.
        dialog.winnerPhotoContainer.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertTrue(dialog.photoFiles.isEmpty());
        assertEquals(View.VISIBLE, dialog.winnerPhoto.getVisibility());
        dialog.winnerPhotoExample.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoExampleDialog);
    }

    private void pick(File picked, RedeemDialog showing) throws InterruptedException {
        // Delivers the file under request code 101010, then waits up to 200 rounds of a 10 ms real
        // sleep plus a main-looper drain, about 2 s, until the given dialog holds a photo; on
        // timeout it returns quietly and the caller's assertions report the failure.
        page.onActivityResult(101010, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        for (int i = 0; i < 200 && showing.photoFiles.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theFormShowingTakesThePickNotAnEarlierDismissedOne() throws Exception {
        RedeemDialog first = new RedeemDialog(page, "2");
        first.show();
        // Dismissed before the pick, so the result must land only in the form that is showing.
        first.dismiss();
        RedeemDialog second = new RedeemDialog(page, "2");
        second.show();
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pick(picked, second);
        assertEquals(1, second.photoFiles.size());
        assertTrue(first.photoFiles.isEmpty());
    }

    private static SlotResult result(int type, String content) {
        SlotResult result = new SlotResult();
        // Every result has reward id r1, so a claim is recorded as claimed r1.
        result.rewardId = "r1";
        result.lotteryInfo = new LotteryInfo();
        result.lotteryInfo.type = type;
        result.lotteryInfo.content = content;
        result.lotteryInfo.currency = "$";
        return result;
    }

    @Test
    public void slotRewardIsClaimedWithItsAnimationOrGivenUp() {
        SlotRewardDialog dialog = new SlotRewardDialog(page, "1");
        dialog.listener = new SlotRewardDialog.RewardListener() {
            @Override
            public void onAwardClaimed(SlotResult reward) {
                calls.add("claimed " + reward.rewardId);
            }

            @Override
            public void onDialogAction(String action) {
                calls.add("left " + action);
            }
        };
        dialog.show();
        // Type 4 shows the amount with an exclamation mark and a currency icon; the close button
        // starts hidden.
        dialog.showReward(result(4, "0.10"));
        assertEquals("0.10!", dialog.earnedNumber.getText().toString());
        assertNotNull(dialog.currencyIcon.getDrawable());
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        // Back is consumed but does not close while the close button is hidden; the button appears
        // after 3 s.
        assertTrue(back(dialog));
        assertTrue(dialog.isShowing());
        idle(3_000);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());

        dialog.closeButton.performClick();
        // Closing opens a give-up dialog; staying keeps the reward open, while back opens another
        // give-up whose leave reports action 2 and closes the reward.
        GiveUpDialog giveUp = (GiveUpDialog) ShadowDialog.getLatestDialog();
        giveUp.stayButton.performClick();
        assertTrue(dialog.isShowing());
        back(dialog);
        ((GiveUpDialog) ShadowDialog.getLatestDialog()).leaveButton.performClick();
        assertEquals(List.of("left 2"), calls);
        assertFalse(dialog.isShowing());

        calls.clear();
        SlotRewardDialog claim = new SlotRewardDialog(page, "1");
        claim.listener = dialog.listener;
        claim.show();
        claim.showReward(result(5, "500"));
        // Tapping the result disables it against a second tap and shows the get-reward button; 100
        // ms later the claim is reported and the dialog closes.
        claim.resultLayout.performClick();
        assertFalse(claim.resultLayout.isEnabled());
        assertEquals(View.VISIBLE, claim.getRewardButton.getVisibility());
        idle(100);
        assertEquals(List.of("claimed r1"), calls);
        assertFalse(claim.isShowing());
    }

    @Test
    public void retryOrLeaveClosesOnlyThroughItsButtons() {
        RetryLeaveDialog dialog = new RetryLeaveDialog(page);
        dialog.retryCallback = v -> calls.add("retry");
        dialog.leaveCallback = v -> calls.add("leave");
        dialog.show();
        // Back is ignored here; only the buttons act, and leave closes the dialog.
        back(dialog);
        assertTrue(dialog.isShowing());
        dialog.retryButton.performClick();
        dialog.show();
        dialog.leaveButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("retry", "leave"), calls);
    }
}
