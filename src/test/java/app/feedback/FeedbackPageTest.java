/*
 * Drives the feedback page under Robolectric against a local server. setUp applies a core config
 * with upload keys, opens the gift card page, takes the intent its right bar button starts and
 * builds the feedback page from it. The helpers feed pictures in through the picker's result and
 * fill and submit the form. The tests then check the toasts, the picture strip, and what the
 * server's uploads and feedbacks lists received. Each test gets a fresh server, which tearDown
 * stops.
 */
package app.feedback;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import framework.core.activity.BaseActivity;
import lib.common.app.AppContext;
import localserver.LocalServer;
import localserver.LuckyServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

    Application app;
    LuckyServer server;
    DalneTroActivity page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server listens on the URL that the app's own string resource names; the assertions
        // read its lucky field.
        server = LocalServer.start(app.getString(com.free.lucky.coinpusher.R.string.dalnetro_server_url)).lucky;
        // The shared context and the core singleton point at the test application before any page
        // is built, and the upload key and secret are set before the config is applied.
        AppContext.context = app;
        LuckyConfig config = new LuckyConfig();
        config.mApiKeyForUpload = "upload-key";
        config.mApiSecretForUpload = "upload-secret";
        DalneTroCore core = DalneTroCore.getInstance();
        core.context = app;
        core.applyConfig(config);
        DalneTroActivity cards = Robolectric.buildActivity(DalneTroActivity.class,
                BaseActivity.createIntent(app, GiftCardPage.class)).setup().get();
        // The click only records a started intent, which Robolectric does not launch, so the test
        // takes the next started activity and builds it by hand.
        cards.findViewById(R.id.btn_layout_bar_right).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(DalneTroActivity.class, feedback).setup().get();
        // The host activity is generic, and its proxy target shows which page it carries; every
        // test relies on that target being the feedback module.
        assertTrue(page.proxyHelper.target instanceof FeedbackModule);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private ImgFlowLayout strip() {
        return page.findViewById(R.id.pictureFlowLayout_Opinion);
    }

    /** Picks a picture through the system picker, as the user would. */
    private File pick(String name) throws Exception {
        // The count before the pick is the index of the new picture, so with two pictures already
        // shown the pick returns the third.
        int before = strip().getPictureSize();
        strip().addButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File source = new File(app.getCacheDir(), name);
        // A small file in the cache directory is what the picker returns, as a file Uri, for the
        // page to read.
        Files.write(source.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // The picture may be added after the result returns, so the wait runs the looper until the
        // strip holds one more.
        await(() -> strip().getPictureSize() == before + 1);
        return strip().getPictureList().get(before);
    }

    private void submit(String text, String email) {
        ((EditText) page.findViewById(R.id.ld_editText_opinion_content)).setText(text);
        ((EditText) page.findViewById(R.id.editText_Opinion_email)).setText(email);
        page.findViewById(R.id.textView_Opinion_submit).performClick();
    }

    @Test
    public void typedTextAndPicturesAreCheckedAndSent() throws Exception {
        // Empty text is refused first, with the feedback tip toast, even though the email is
        // complete.
        submit("", "ann@example.com");
        assertEquals(app.getString(R.string.dalnetro_opinion_feedback_tip), ShadowToast.getTextOfLatestToast());
        // An incomplete email is refused next, and the text stays in the box.
        submit("The coins got stuck", "ann@");
        assertEquals(app.getString(R.string.dalnetro_opinion_email_error), ShadowToast.getTextOfLatestToast());
        // The counter shows the typed length against a limit of 200: "The coins got stuck" has 19
        // characters, so it reads 19/200.
        assertEquals("19/200", ((TextView) page.findViewById(R.id.ld_textView_opinion_content_len)).getText().toString());

        for (int i = 0; i < 4; i++) {
            pick("p" + i + ".png");
        }
        // After four picks the add button is gone, so this strip takes at most four pictures.
        assertEquals(View.GONE, strip().addButton.getVisibility());
        // Deleting the fourth child brings the count shown to 3/4.
        strip().getChildAt(3).findViewById(R.id.iv_delete).performClick();
        assertEquals("3/4", strip().countText.getText().toString());
        // Nothing has reached the server yet: the refused submits sent nothing, and picking or
        // deleting only changes the strip.
        assertTrue(server.uploads.isEmpty() && server.feedbacks.isEmpty());

        submit("The coins got stuck", "ann@example.com");
        // The page finishes after a successful send, and the wait runs the looper until then.
        await(page::isFinishing);
        assertEquals(app.getString(R.string.dalnetro_opinion_submit_success), ShadowToast.getTextOfLatestToast());
        // There is one upload for each of the three remaining pictures, and one feedback with the
        // typed text and three images.
        assertEquals(3, server.uploads.size());
        assertEquals("The coins got stuck", server.feedbacks.get(0).getString("opinion"));
        assertEquals(3, server.feedbacks.get(0).getJSONArray("images").length());
    }

    @Test
    public void aFailedUploadIsToldAndTheRetrySendsOnlyWhatDidNotArrive() throws Exception {
        // Two pictures are picked; the second file is then emptied, which makes its upload fail.
        pick("a.png");
        File second = pick("b.png");
        byte[] kept = Files.readAllBytes(second.toPath());
        Files.write(second.toPath(), new byte[0]);
        // With pictures attached, empty text goes on to the upload instead of giving the tip
        // toast.
        submit("", "ann@example.com");
        await(() -> app.getString(R.string.dalnetro_opinion_submit_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Only the first picture arrived, and the page stays open after the failure toast.
        assertEquals(1, server.uploads.size());
        assertFalse(page.isFinishing());

        // With its bytes restored, the retry adds only the missing upload, so there are two in
        // all, not three, and one feedback.
        Files.write(second.toPath(), kept);
        submit("", "ann@example.com");
        await(page::isFinishing);
        assertEquals(2, server.uploads.size());
        assertEquals(1, server.feedbacks.size());
    }

    @Test
    public void backClosesThePage() {
        // The back image finishes the page at once, without waiting on the looper.
        page.findViewById(R.id.imageView_Opinion_back).performClick();
        assertTrue(page.isFinishing());
    }
}
