/*
 * Launches the Instructions screen under Robolectric and checks where the consent flow leads. On a
 * first run the form shows and the content stays hidden until an option is picked; a recorded
 * choice skips the form; an offline device gets the content with neither form nor banner. Each
 * test switches the default locale to Germany and restores the saved one afterwards, so the change
 * can't leak into other tests.
 */
package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** Consent on one screen, Instructions; every screen takes the same path. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private Locale locale;

    @Before
    public void inTheEea() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void theFormAsksFirstAndThePickIsKept() {
        Instructions first = Robolectric.buildActivity(Instructions.class).setup().get();
        assertFalse(first.findViewById(R.id.text).isShown());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The two entries are the two options the form was built with, personalized first.
        assertEquals(2, shadowOf(form).getItems().length);

        // Item 1 is the non-personalized option; picking it records the status and re-runs the
        // consent check, which reveals the content and adds one banner.
        shadowOf(form).clickOnItem(1);

        assertTrue(first.findViewById(R.id.text).isShown());
        assertEquals(View.GONE, first.findViewById(R.id.aviProgress).getVisibility());
        assertEquals(1, ((LinearLayout) first.findViewById(R.id.layoutAdView)).getChildCount());

        // Clears the dialog record so the check below can only see a form opened by the second
        // launch.
        ShadowAlertDialog.reset();
        Instructions again = Robolectric.buildActivity(Instructions.class).setup().get();
        assertTrue(again.findViewById(R.id.text).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aKeptChoiceShowsTheContentWithNoForm() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.PERSONALIZED);

        Instructions instructions = Robolectric.buildActivity(Instructions.class).setup().get();

        assertTrue(instructions.findViewById(R.id.text).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineTheFormFailsAndTheContentShowsWithoutAds() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Instructions instructions = Robolectric.buildActivity(Instructions.class).setup().get();

        assertTrue(instructions.findViewById(R.id.text).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ((LinearLayout) instructions.findViewById(R.id.layoutAdView)).getChildCount());
    }
}
