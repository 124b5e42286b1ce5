/*
 * Checks the Screen slider and the links between Screen, WhereFiles, Install and Instructions.
 * Once its progress indicator is gone, the slider must show exactly three slides, whose URLs are
 * the three bundled asset images in order.
 */
package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.lanlelin.mcpe.maps.Screens.assertStarts;
import static ru.lanlelin.mcpe.maps.Screens.press;

import android.view.View;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void sliderHoldsTheThreeImagesOfTheData() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        SliderLayout slider = screen.findViewById(R.id.layoutSlider);
        assertTrue(slider.isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.aviProgress).getVisibility());
        String[] images = {"file:///android_asset/img1.png", "file:///android_asset/img2.png",
                "file:///android_asset/img3.png"};
        for (int i = 0; i < images.length; i++) {
            // Moves without animation, so the current slide changes at once.
            slider.setCurrentPosition(i, false);
            assertEquals(images[i], slider.getCurrentSlider().getUrl());
        }
        try {
            // A fourth position must throw IllegalStateException; the line after it is reached
            // only if the slider holds more than three slides, and there assertFalse with true
            // always fails.
            slider.setCurrentPosition(images.length, false);
            assertFalse("a fourth slide", true);
        } catch (IllegalStateException expected) {
            // three slides only
        }
    }

    @Test
    public void buttonsStartTheirScreens() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertStarts(WhereFiles.class, press(screen, R.id.buttonWhereFiles));
        assertStarts(Instructions.class, press(screen, R.id.buttonInstructions));

        // WhereFiles is built on its own rather than from the pressed intent, so its buttons are
        // tested too.
        WhereFiles whereFiles = Robolectric.buildActivity(WhereFiles.class).setup().get();
        assertTrue(whereFiles.findViewById(R.id.text).isShown());
        assertStarts(Install.class, press(whereFiles, R.id.buttonInstall));
        assertStarts(Instructions.class, press(whereFiles, R.id.buttonInstructions));
    }
}
