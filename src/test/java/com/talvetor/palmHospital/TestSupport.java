/*
 * Shared test helpers: a JUnit rule that runs HospitalBackend around each test, and a polling
 * wait. waitFor advances Robolectric's paused main looper by 50 ms and then sleeps 50 ms of real
 * time, so background threads progress while posted main-thread work and timers keep pace with
 * them. nextStarted builds on waitFor to catch the next activity the app launches.
 */
package com.talvetor.palmHospital;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvetor.backend.HospitalBackend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the backend stand-in for the length of a test, and waiting for background work. */
public final class TestSupport {

    /** A rule that starts the backend stand-in (stubs/backend) with fresh state before a test and stops it after. */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                HospitalBackend.start();
            }

            @Override
            protected void after() {
                HospitalBackend.stop();
            }
        };
    }

    /**
     * Runs the main thread, with its clock going on as the real one does, until done holds: the
     * app's tasks work on their own threads and hand their results to the main thread. At most 20 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so if it already holds, nothing is idled. Each round
        // advances the looper 50 ms and sleeps 50 ms, so the 20000 ms deadline allows about 400
        // rounds.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits until the app starts an activity and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep its result. getNextStartedActivity consumes the
        // intent, so it must be kept at the first non-null read.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private TestSupport() {
    }
}
