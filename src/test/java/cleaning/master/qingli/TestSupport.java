/*
 * Test helpers for Robolectric, whose main looper stays paused until told to run: idle() runs
 * every task queued on it, and waitUntil() repeats that while polling a condition.
 */
package cleaning.master.qingli;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's background work: runs the main looper until the condition holds. */
public final class TestSupport {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition met on the last pass
            // still counts; the limit is ten seconds from the call.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
