/*
 * Exercises the start screen, Main, through Robolectric. start() builds it and waits until its
 * progress indicator is gone, which the tests expect once its image load has finished, whether it
 * succeeded or failed. The tests then check what shows, that the storage permission is requested
 * only when it isn't already granted, where each button leads, and that each navigation shows an
 * interstitial.
 */
package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanlelin.mcpe.maps.Screens.assertStarts;
import static ru.lanlelin.mcpe.maps.Screens.press;
import static ru.lanlelin.mcpe.maps.Screens.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The five buttons expected on screen once loading ends.
     */
    private static final int[] BUTTONS = {R.id.buttonAbout, R.id.buttonInstructions,
            R.id.buttonScreen, R.id.buttonPolicy, R.id.buttonNext};

    private Main start() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        View progress = main.findViewById(R.id.aviProgress);
        // Polls because Picasso loads off the main thread; running the main looper alone would not
        // let the load complete.
        waitFor(() -> progress.getVisibility() == View.GONE);
        return main;
    }

    @Test
    public void startShowsTheMapOnceItsImageHasLoaded() throws InterruptedException {
        Main main = start();

        ImageView image = main.findViewById(R.id.image);
        assertTrue(image.isShown());
        assertNotNull(image.getDrawable());
        TextView text = main.findViewById(R.id.text);
        assertTrue(text.isShown());
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        for (int id : BUTTONS) {
            assertTrue(main.findViewById(id).isShown());
        }
        LinearLayout layoutAdView = main.findViewById(R.id.layoutAdView);
        assertEquals(1, layoutAdView.getChildCount());
        assertTrue(layoutAdView.getChildAt(0) instanceof AdView);
        // Robolectric records a runtime permission request as a started activity with this action,
        // so this shows that Main asked for a permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void startShowsTheButtonsWhenTheImageFailsToLoad() throws Exception {
        // Picasso's shared instance, swapped for one whose loads fail as they would offline.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The handler claims every request and throws, so each image load fails as it would with
        // no network.
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication())
                .addRequestHandler(new RequestHandler() {
                    @Override
                    public boolean canHandleRequest(Request data) {
                        return true;
                    }

                    @Override
                    public Result load(Request request, int networkPolicy) throws IOException {
                        throw new IOException("offline");
                    }
                }).build());
        try {
            Main main = start();

            for (int id : BUTTONS) {
                assertTrue(main.findViewById(id).isShown());
            }
        } finally {
            // Resetting the field to null lets Picasso build a fresh default instance for any
            // later test.
            singleton.set(null, null);
        }
    }

    @Test
    public void startAsksForNoPermissionThatIsGranted() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main main = start();

        // With the permission already granted, nothing is started, so no request was made.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void buttonsStartTheirScreens() throws InterruptedException {
        Main main = start();
        // Drains the permission request started during launch, so each press below reads the
        // intent that its own button started.
        shadowOf(main).getNextStartedActivity();

        assertStarts(Screen.class, press(main, R.id.buttonScreen));
        assertStarts(Instructions.class, press(main, R.id.buttonInstructions));
        // Next leads to Instructions too, the same target as the instructions button.
        assertStarts(Instructions.class, press(main, R.id.buttonNext));
        Intent about = press(main, R.id.buttonAbout);
        assertStarts(About.class, about);

        Intent chooser = press(main, R.id.buttonPolicy);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent policy = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://example.com/privacy-policy", policy.getDataString());

        // Opens About with the intent it was started with; the first child of its content view
        // must carry the about text.
        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView text = (TextView) content.getChildAt(0);
        assertEquals(screen.getString(R.string.textAbout), text.getText().toString());
    }

    @Test
    public void eachNavigationShowsAnInterstitial() throws InterruptedException {
        Main main = start();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        press(main, R.id.buttonScreen);
        // The test sees the interstitial as the latest alert dialog.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("ca-app-pub-3940256099942544/1033173712",
                shadowOf(ad).getMessage().toString());

        // Dismissed first, so the second press must open a dialog of its own, which assertNotSame
        // checks.
        ad.dismiss();
        press(main, R.id.buttonInstructions);
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ad, next);
        assertTrue(next.isShowing());
    }
}
