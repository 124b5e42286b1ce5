/*
 * Checks that getDson stays silent when dson.json can't be opened: the wrapper hands Dson the
 * system asset manager, which lacks the app's assets, so the file isn't found and no callback
 * comes.
 */
package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DsonTest {

    @Test
    public void aDataFileThatCantBeReadGivesNoCallback() {
        ContextWrapper withoutData = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // A one-element array, since the lambda can't assign a local.
        boolean[] called = {false};

        new Dson(withoutData).getDson((inform, context) -> called[0] = true);

        assertFalse(called[0]);
    }
}
