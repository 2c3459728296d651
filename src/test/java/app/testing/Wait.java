package app.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import java.util.function.BooleanSupplier;

/** Waits up to ten seconds for a condition, running the main looper between checks. */
public final class Wait {

    private Wait() {
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, which is about ten seconds; the main looper runs between
        // checks so posted work can finish.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // A final check, so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
