/*
 * Robolectric tests of pages that run inside a host activity: BaseActivity.createIntent aims an
 * intent for a page class at DalneTroActivity. That host holds a page of that class as its proxy
 * target, passes its lifecycle on to the page's funs, and passes its activity results to the
 * page's listeners. Each Part appends to the static calls list, so the asserts check the order in
 * which the host reaches each fun. The list outlives each test, so a test that reads it clears it
 * first.
 */
package framework.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyPageTest {

    static final List<String> calls = new ArrayList<>();

    public static class Part extends ActivityFun implements ActivityResultListener {
        final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            calls.add(name + ".create");
        }

        @Override
        public void onResume() {
            calls.add(name + ".resume");
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add(name + ".result" + requestCode);
            return requestCode == 7;
        }
    }

    public static class TwoPartPage extends FunActivity {
        @Override
        public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
            list.add(new Part("a"));
            list.add(new Part("b"));
        }
    }

    @Test
    public void aLaunchedPageRunsItsFunsInTheHostActivity() {
        calls.clear();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = BaseActivity.createIntent(app, TwoPartPage.class);
        assertEquals(DalneTroActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DalneTroActivity> controller = Robolectric.buildActivity(DalneTroActivity.class, intent).setup();
        DalneTroActivity host = controller.get();
        TwoPartPage page = (TwoPartPage) host.proxyHelper.target;
        assertSame(host, page.activity);
        // Each lifecycle step reaches every fun, in the order onCreateFuns added them, before the
        // next step starts.
        assertEquals(List.of("a.create", "b.create", "a.resume", "b.resume"), calls);
        // find called on b returns a, the earlier Part, not b itself.
        assertSame(page.funs.get(0), page.funs.get(1).find(Part.class));

        page.addActivityResultListener((Part) page.funs.get(0));
        page.addActivityResultListener((Part) page.funs.get(1));
        calls.clear();
        host.onActivityResult(7, Activity.RESULT_OK, null);
        host.onActivityResult(8, Activity.RESULT_OK, null);
        // Code 7 stops at a, which returns true for it; code 8 is not handled by a, so it goes on
        // to b.
        assertEquals(List.of("a.result7", "a.result8", "b.result8"), calls);
    }

    @Test
    public void anIntentWithoutAPageClosesItsHost() {
        // With no page in its intent, the host finishes during setup.
        DalneTroActivity host = Robolectric.buildActivity(DalneTroActivity.class).setup().get();
        assertTrue(host.isFinishing());
    }
}
