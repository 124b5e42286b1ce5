package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: pressing a button as a user would, and waiting for images. */
final class Screens {
    private Screens() {
    }

    /** Presses the shown button and lets the looper run, which takes back ButterKnife's debounce. */
    static void click(Activity activity, int id) {
        View button = activity.findViewById(id);
        assertTrue("button shows", button.isShown());
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button and returns the intent of the screen it started. */
    static Intent press(Activity activity, int id) {
        click(activity, id);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", started);
        return started;
    }

    /** Runs the main looper, with Picasso's threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition reached", condition.getAsBoolean());
    }

    static void assertStarts(Class<?> screen, Intent started) {
        assertNotNull(started.getComponent());
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}
