/*
 * Tests how the tile image loader uses its disk cache under the app's cache directory. The first
 * test deals a table, picks a non-joker tile from the fourth player, and counts the DIRTY lines
 * for that tile's key in the cache journal: one line means the image was composed and written once
 * at the deal, and a second loader built with other sizes must return a bitmap of the table's size
 * without adding another line. The second test puts a plain file where the cache folder belongs
 * and checks the table still shows a bitmap.
 */
package com.cyvaren.okey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TileImageLoaderTest {

    /** A rack tile composed at the deal is served again from the disk cache, not composed anew. */
    @Test
    public void composedOnceThenServedFromDiskCache() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        Tile tile = null;
        for (Tile dealt : activity.gameFragment.player4.getTiles()) {
            // Keeps the first non-joker tile; the loop visits every dealt tile but only fills tile
            // while it is still null.
            tile = tile == null && !dealt.isJoker() ? dealt : tile;
        }
        // The journal records the tile under its color followed by its number, lowercased.
        String key = (tile.getColor() + tile.getNumber()).toLowerCase();
        File journal = new File(activity.getCacheDir(), "OKEYCACHLEME/journal");
        // The first rack view's bitmap gives the size at which the table composes rack tiles; all
        // rack tiles share it.
        Bitmap shown = bitmap(activity.findViewById(R.id.tas1));
        // A DIRTY journal line marks an edit of that key, so exactly one means the deal wrote this
        // tile once.
        assertEquals(1, count(journal, "DIRTY " + key));

        // A loader of another size on the same cache, as the round result dialog makes one.
        ImageView view = new ImageView(activity);
        // Built with 20 and 10, a newly composed image would not match the table's size; equal
        // width and height with still one DIRTY line show the disk copy was served.
        new TileImageLoader(activity, 20, 10).showTile(tile, view, false, tile, false);
        assertEquals(shown.getWidth(), bitmap(view).getWidth());
        assertEquals(shown.getHeight(), bitmap(view).getHeight());
        assertEquals(1, count(journal, "DIRTY " + key));
    }

    /** A disk cache that can't open (a file stands where its folder goes): the table still deals and shows its tiles. */
    @Test
    public void tilesShowWithoutADiskCache() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // createNewFile returns true only when nothing was at that path, so the cache folder's
        // name is now taken by a file before the activity starts.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "OKEYCACHLEME").createNewFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A positive width shows tiles were composed and displayed even though the disk cache
        // could not open.
        assertTrue(bitmap(activity.findViewById(R.id.tas1)).getWidth() > 0);
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static long count(File journal, String line) throws Exception {
        // Counts journal lines equal to the given text exactly, so a key that is a prefix of
        // another is not counted.
        return Files.readAllLines(journal.toPath()).stream().filter(line::equals).count();
    }
}
