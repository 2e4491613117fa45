/*
 * Contains no assertions and passes unless a step throws. The rack is read through Table.slots,
 * which reaches the fragment's private slot list, and a slot is listed only with an x of zero or
 * more, an image and a tile, in slot order. The printed turn maps "oyuncu4" to "yours" and prints
 * any other seat value as it stands, and the fourth player's name is taken from its screen label
 * instead of the player object.
 */
package com.cyvaren.okey.menu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.okey.Chat;
import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.R;
import com.cyvaren.okey.Tile;
import com.cyvaren.okey.TileState;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: Robolectric hosts MainActivity on a 1920x1080 landscape phone screen, the class
 * of screen the code's pixel constants are written for; the table is dealt and the computer seats'
 * timers run; the screen is written to target/okey-start.png and what the table shows is printed.
 * Run with: mvn -q test -Dtest=OkeyStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OkeyStart {

    @Test
    public void start() throws Exception {
        // The host's part: media info for the raw sounds, and the service MainActivity asks for.
        MainActivity activity = Table.launch().get();
        Intent chat = shadowOf(activity).getNextStartedService();
        // Robolectric only records the started service intent, so the test builds the service from
        // it and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(Chat.class, chat).create().startCommand(0, 1);
        // Ten seconds of looper time let the computer seats' timers fire before the screen is
        // captured.
        Table.idle(10000);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows from the xxhdpi landscape
        // qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; opening it throws if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/okey-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        TableFragment table = activity.gameFragment;
        StringBuilder rack = new StringBuilder();
        for (TileState slot : Table.slots(table)) {
            // A negative x, a missing image or a missing tile marks a slot not showing a placed
            // tile, so it is left out.
            if (slot.getIndex() < 0 || slot.getImage() == null || slot.getData() == null) {
                continue;
            }
            rack.append(' ').append(describe(slot.getData()));
        }
        System.out.println("Your tiles:" + rack);
        System.out.println("Okey: " + describe(table.okeyTile));
        System.out.println("Remaining: " + text(activity, R.id.text_kalan));
        System.out.println("Players: " + table.player1.getName() + ", " + table.player2.getName()
                + ", " + table.player3.getName() + ", " + text(activity, R.id.tv_oyuncu_adi));
        System.out.println("Score: " + text(activity, R.id.tv_oyuncu_puan));
        System.out.println("Turn: " + (table.activeTurn.equals("oyuncu4") ? "yours" : table.activeTurn));
        System.out.println("Screenshot: target/okey-start.png");
    }

    private static String describe(Tile tile) {
        // Color then number, with a star added when the tile is a joker.
        return tile.getColor() + tile.getNumber() + (tile.isJoker() ? "*" : "");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
