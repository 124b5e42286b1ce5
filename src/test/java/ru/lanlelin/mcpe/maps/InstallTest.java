/*
 * Reaches Install the way a user does and checks its buttons. The install button must unpack the
 * bundled world into the game's folder under Robolectric's external storage and toast the result,
 * and a blocked folder must give the failure toast. The other buttons must start the expected
 * screens and links.
 */
package ru.lanlelin.mcpe.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.lanlelin.mcpe.maps.Screens.assertStarts;
import static ru.lanlelin.mcpe.maps.Screens.click;
import static ru.lanlelin.mcpe.maps.Screens.press;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    /** Install as a user reaches it: Next on Instructions. */
    private Install start() {
        Instructions instructions = Robolectric.buildActivity(Instructions.class).setup().get();
        Intent next = press(instructions, R.id.buttonNext);
        assertStarts(Install.class, next);
        // Built from the intent Instructions started and then set up, which runs the data and
        // consent flow before the checks.
        Install install = Robolectric.buildActivity(Install.class, next).setup().get();
        assertTrue(install.findViewById(R.id.text).isShown());
        assertTrue(install.findViewById(R.id.image).isShown());
        return install;
    }

    @Test
    public void installUnpacksTheWorldIntoTheGamesWorldsFolder() throws IOException {
        Install install = start();

        click(install, R.id.buttonInstall);

        // adventure_map is the world folder inside map.zip; its levelname.txt and level.dat show
        // that the entries were copied.
        File world = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds/adventure_map");
        assertEquals("Adventure Map", new String(
                Files.readAllBytes(new File(world, "levelname.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(world, "level.dat").isFile());
        assertEquals(install.getString(R.string.installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installSaysItFailedWhenTheFolderCantBeWritten() throws IOException {
        Install install = start();
        File games = new File(Environment.getExternalStorageDirectory(), "games");
        // A plain file named games makes mkdirs under it fail, so opening the first output file
        // throws and installMap returns false.
        assertTrue(games.createNewFile());

        click(install, R.id.buttonInstall);

        assertEquals(install.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherButtonsStartTheirScreens() {
        Install install = start();

        assertStarts(WhereFiles.class, press(install, R.id.buttonWhereFiles));
        Intent rate = press(install, R.id.buttonRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The app's package name, which the rate button appends.
        assertEquals("market://details?id=ru.lanlelin.mcpe.maps", rate.getDataString());
        Intent chooser = press(install, R.id.buttonGetBonus);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the view intent, whose target is the bonus link from the data file.
        Intent bonus = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, bonus.getAction());
        assertEquals("https://example.com/bonus", bonus.getDataString());
    }
}
