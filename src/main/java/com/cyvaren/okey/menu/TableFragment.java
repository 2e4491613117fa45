/*
 * Runs a four-seat okey table inside an Android fragment. The human plays seat player4 by dragging
 * tile views between 39 positioned slots, and code paced by CountDownTimer chains plays the other
 * three seats. onViewCreated reads the preferences, sizes the views, fills the hands with
 * TileDeckBuilder and lays out the rack, and then advanceTurn starts play. playTurn passes each
 * discard to the next seat, which keeps it or draws, and then offers its own discard on, until the
 * turn reaches the human. onTouch turns drags into rack moves, draws, discards or a finish, and it
 * accepts a drag only when the slots list, deck, discardPile, activeTurn, awaitingDiscard and
 * currentPlayer agree.
 */
package com.cyvaren.okey.menu;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaren.okey.HandArranger;
import com.cyvaren.okey.HandScorer;
import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.OkeyHandArranger;
import com.cyvaren.okey.Player;
import com.cyvaren.okey.R;
import com.cyvaren.okey.ResultDialog;
import com.cyvaren.okey.RoundResultDialog;
import com.cyvaren.okey.SettingsDialog;
import com.cyvaren.okey.Tile;
import com.cyvaren.okey.TileDeckBuilder;
import com.cyvaren.okey.TileImageLoader;
import com.cyvaren.okey.TileLayout;
import com.cyvaren.okey.TilePlacer;
import com.cyvaren.okey.TileState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * The fragment is its own touch listener, and onViewCreated registers it on the fifteen rack tile
 * views and on the center deck view, so one onTouch serves every tile the human can drag. The
 * discard views and the indicator view get no listener and stay fixed.
 */
public class TableFragment extends Fragment implements View.OnTouchListener {
    public TextView playerNameView;
    public TextView player1NameView;
    public TextView player2NameView;
    public TextView player3NameView;
    /**
     * The four seats play in the order player4, player1, player2, player3. player4 is the human,
     * whose real hand lives on the rack slots; arrangeHand rebuilds player4's tile list from those
     * slots when asked.
     */
    public Player player1;
    public Player player2;
    public Player player3;
    public Player player4;
    public AdView bannerAd;
    /**
     * When true, playTurn plays nothing and only stores its arguments in pausedPlayer and
     * pausedTile. The continue button of the deck-empty dialog sets it false and replays the
     * stored turn.
     */
    public boolean paused;
    public Player pausedPlayer;
    /**
     * Set on ACTION_DOWN to the view found in a slot and cleared at the end of an accepted
     * ACTION_UP. The return value of onTouch depends on it, so a touch on a view that no slot
     * holds returns false.
     */
    public ImageView touchedView;
    public Tile pausedTile;
    ImageView soundButton;
    /**
     * The tile view that turnTimer lifts and flips. onTouch sets it only when the pressed tile
     * matches the okey, just after starting the timer.
     */
    ImageView flippingTile;
    /**
     * Holds at most one sound at a time. Every place that plays a sound releases the previous
     * player first and nulls the field before creating a new one.
     */
    MediaPlayer mediaPlayer;
    ImageView settingsButton;
    RelativeLayout player1Layout;
    RelativeLayout player2Layout;
    RelativeLayout player3Layout;
    /**
     * The seat that advanceTurn last handed the turn to. advanceTurn reads it to pick whose
     * discard comes next, and resetGame reads it to choose the order passed to TileDeckBuilder.
     */
    Player currentPlayer;
    /**
     * The tile being offered to the next seat. For the human it is player3's discard;
     * placeTileInSlot shows it on player4Tile and adds it to discardPile when the human draws from
     * the deck instead of taking it.
     */
    Tile heldTile;
    /**
     * One view per tile of a hand of up to 15, filled in list order by tileRenderer. advanceTurn
     * also borrows tileView15 as the moving discard view while the human holds only fourteen.
     */
    ImageView tileView1;
    ImageView tileView2;
    ImageView tileView3;
    ImageView tileView4;
    ImageView tileView5;
    ImageView tileView6;
    ImageView tileView7;
    ImageView tileView8;
    ImageView tileView9;
    ImageView tileView10;
    ImageView tileView11;
    ImageView tileView12;
    ImageView tileView13;
    ImageView tileView14;
    ImageView tileView15;
    /**
     * The deck image, registered on slot 37. Dragging it onto the rack during the human's draw
     * phase draws a random tile from deck.
     */
    ImageView centerDeckView;
    /**
     * Shows the indicator tile, one below the okey, at slot 36.
     */
    ImageView okeyView;
    ImageView tableBackground;
    /**
     * Highlight frames over slot 32 (player1Marker), slot 35 (player4Marker) and slot 37
     * (centerMarker). The human's draw phase shows the last two, since a tile may come from either
     * place, and the discard phase shows only the first.
     */
    ImageView player1Marker;
    ImageView player4Marker;
    ImageView centerMarker;
    /**
     * Discard views at slots 32 to 35. Each one shows the last discard that its seat passed over,
     * for example player1Tile shows a human discard that player1 did not take.
     */
    ImageView player1Tile;
    ImageView player2Tile;
    ImageView player3Tile;
    ImageView player4Tile;
    private String defaultPlayerName = "Siz";
    private String scoreText = "0";
    /**
     * Started by ACTION_DOWN on an okey tile. Any drag step over 5 px or the ACTION_UP cancels it,
     * so its finish after 800 ms fires only for a press held still.
     */
    private CountDownTimer turnTimer;
    /**
     * 1 for on and 0 for off, kept in step with the ses preference by onViewCreated and the sound
     * button. playTurn plays the move sounds only when it is 1.
     */
    private int soundOn = 0;
    /**
     * The slot roles: 0 to 31 are the two rack rows of rowSize slots, 32 to 35 the four discard
     * views, 36 the indicator and 37 the deck. ACTION_DOWN searches slots 0 to 37.
     */
    private int centerSlotIndex = 37;
    /**
     * Slot 32, the drop target for the human's discard. Positive offsets from it give the other
     * discard views and the indicator (33 to 36), and negative ones give the rack spots for
     * ungrouped tiles (29 down to 18, then 13, 12 and 11).
     */
    private int discardSlotIndex = 32;
    private int rowLimitIndex = 33;
    private int unusedSlotIndexA = 34;
    private int unusedSlotIndexB = 34;
    /**
     * Slots per rack row, so row one spans 0 to 15 and row two 16 to 31. The drop code only fills
     * 2 to 13 and 18 to 29, which leaves two slots unused at each end of a row.
     */
    private int rowSize = 16;
    /**
     * Paces the interstitial. A finish while it is 1 shows the ad and sets it to 0, and a finish
     * while it is 0 sets it back to 1 without an ad, so the first finish shows an ad, the second
     * does not, the third does.
     */
    private int roundCounter = 1;
    private boolean endGameFlag = true;
    /**
     * Lets only the first end of turnTimer's animation flip the tile. The drop back down reuses
     * the same animator listener, and by then this value is 1.
     */
    int animStep = 0;
    /**
     * Set on every ACTION_DOWN that finds its view in a slot; ACTION_MOVE moves a view only while
     * it is true.
     */
    boolean touchActive = false;
    /**
     * playTurn sets it false after each turn it plays, and advanceTurn sets it true again.
     * placeTileInSlot reads it when deciding to reveal player4Tile.
     */
    boolean tileAvailable = true;
    /**
     * Milliseconds each bot step waits, with the timers ticking at half of it. The 300 here
     * applies only until onViewCreated derives it from the speed preference.
     */
    int turnDelay = 300;
    int handSize = 14;
    /**
     * The press point inside the view at ACTION_DOWN. The view follows the finger, so each
     * ACTION_MOVE reads how far the finger has moved from this point since the last step and moves
     * the view by that much.
     */
    float touchStartX = 0f;
    float touchStartY = 0f;
    /**
     * The slot the dragged view came from. returnToSlot sends a rejected drop back to it, and the
     * discard drop reads the thrown tile from its data.
     */
    int selectedSlot = 0;
    /**
     * The view that carries the tile being passed between seats. playTurn shows and animates it.
     * It is null after the human's draw, until the human's discard becomes the new one.
     */
    ImageView selectedView;
    /**
     * Undealt tiles. Every draw takes a random index and removes it, and the deck-empty dialog can
     * refill it from discardPile.
     */
    ArrayList<Tile> deck = new ArrayList<Tile>();
    /**
     * Receives each discard that the next seat passes over, at the draw that replaces it. Its
     * tiles are in no hand, and the deck-empty dialog pours them back into the deck.
     */
    ArrayList<Tile> discardPile = new ArrayList<Tile>();
    Display display;
    final float speedFactor = 0.1f;
    /**
     * onViewCreated stores the display width in portrait and the display height in landscape,
     * which is the short side on a usual screen; screenHeight gets the other side. In the
     * landscape table the x positions scale with screenHeight and the y positions with
     * screenWidth.
     */
    int screenWidth;
    int screenHeight;
    /**
     * The okey of the current deal, passed to TileDeckBuilder and to each arranger. It is read
     * afterwards for the indicator, the tile images, the flip check and the finish bonus.
     */
    Tile okeyTile = new Tile();
    /**
     * Data of the slot touched last, set on every ACTION_DOWN that finds its view. isOkeyMatch,
     * moveTileToSlot, rack moves and the finish bonus all read it.
     */
    Tile selectedTile;
    Tile lastSlotTile;
    /**
     * Holds "oyuncu4" while the human may act. An accepted human discard clears it, and playTurn
     * sets it again when player3's discard arrives.
     */
    String activeTurn = "oyuncu4";
    /**
     * Meaningful only while activeTurn is "oyuncu4". True means the human must drop a discard on
     * slot 32 or finish; false means the human must first take the offered tile or draw from the
     * deck.
     */
    boolean awaitingDiscard = true;
    /**
     * The 39 slots, positioned by TileLayout. Each one holds an x (getIndex), a y (getCount), the
     * view on it, its tile data and whether it is free: isEnabled true means free.
     */
    private List<TileState> slots;
    /**
     * Makes the first advanceTurn only update its counters. The human, holding 15 tiles, then
     * discards before any bot plays.
     */
    boolean firstRun = true;
    /**
     * Grows by one on every playTurn call, paused ones and replays included.
     */
    public int drawCount = 0;
    int spareCounter = 0;
    /**
     * ACTION_DOWN removes a touched view from this layout and adds it back so it draws on top.
     */
    private RelativeLayout tableLayout;
    /**
     * Draws tile faces onto views. It is sized in onViewCreated from the screen sides, so no tile
     * can be shown before then.
     */
    private TileImageLoader tileRenderer;
    private InterstitialAd interstitialAd;
    private MainActivity activity;

    /**
     * Set up the settings button, which opens the settings dialog.
     */
    private void setupSettingsButton() {
        // Looks the button up through getView(), so it only works once the fragment's view exists.
        // onViewCreated calls it near its end.
        settingsButton = getView()
                .findViewById(R.id.ayarlar);
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tap builds a new SettingsDialog from the screen sizes and the activity;
                // anything the dialog shows or stores happens inside SettingsDialog.
                SettingsDialog settingsDialog = new SettingsDialog(screenWidth,
                        screenHeight, activity);
            }
        });

    }

    private ImageView seriButton;
    private ImageView ciftButton;
    private TextView remainingCountView;

    private void updateRemainingCount() {
        // Shows how many tiles are left in deck. Every change to deck is followed by a call here
        // so the label over the deck stays right.
        remainingCountView.setText("" + deck.size());
    }

    /**
     * Check whether the selected tile matches the given okey tile
     * and has not been picked.
     */
    private Boolean isOkeyMatch(Player player, int slotIdx, Tile okeyTile1) {
        // Compares the field selectedTile, so onTouch calls this only after setting that field.
        // Number must match exactly and colour ignoring case, and a tile already marked picked
        // never matches.
        if (selectedTile.getNumber() == okeyTile1.getNumber()
                && selectedTile.getColor().equalsIgnoreCase(okeyTile1.getColor())
                && !selectedTile.isPicked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Collects the human player's tiles from the rack slots, regroups them
     * with OkeyHandArranger (or HandArranger when fromCiftButton is set) and
     * lays them out on the rack again.
     */
    private void arrangeHand(boolean fromCiftButton) {

        // A copy of rack slots 0 to 31 taken before the live slots are cleared below. The placing
        // loops need it to find each tile's view, because the live slots lose their views in the
        // next loop.
        List<TileState> rackSnapshot = new ArrayList<TileState>();
        for (int i = 0; i < 32; i++) {
            rackSnapshot.add(new TileState());
            rackSnapshot.get(i).setData(slots.get(i).getData());
            rackSnapshot.get(i).setEnabled(slots.get(i).isEnabled());
            rackSnapshot.get(i).setImage(slots.get(i).getImage());
        }

        // The list is rebuilt from the rack, which holds the human's actual tiles and order.
        player4.getTiles().clear();

        // Collects each tile that has a view on slots 0 to 30 and frees its slot, so TilePlacer
        // can fill the slots again in the new order.
        for (int i = 0; i < 31; i++) {
            if (slots.get(i).getImage() != null) {
                player4.getTiles().add(slots.get(i).getData());
                System.out.println("hangi2" + slots.get(i).getData());
                slots.get(i).setImage(null);
                slots.get(i).setEnabled(true);
            }
        }
        System.out.println("hangi---------------------");
        // Both arrangers work on player4 in place. The code after them reads player4.getTiles() in
        // its new order and player4.getGroups() for the group sizes.
        if (!fromCiftButton) {
            OkeyHandArranger t = new OkeyHandArranger(TableFragment.this,
                    activity, player4, okeyTile, true);
        } else {
            HandArranger t = new HandArranger(player4, okeyTile, true);
        }
        for (int i = 0; i < player4.getTiles().size(); i++) {
            System.out
                    .println("hangi3" + String.valueOf(player4.getTiles().get(i)));
        }
        // Counts the tiles that sit in groups. The last loop treats the list entries from this
        // count onward as the ungrouped tiles, so it relies on the arranger listing grouped tiles
        // first.
        int groupedTileCount = 0;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {
                groupedTileCount++;
            }
        }

        // i is the tile's index in the arranged list and j is the gap added before it, so tile i
        // goes to slot i + j + 2. Because j grows by one after each group, groups of 3 and 4 fill
        // slots 2 to 4, then 6 to 9, with one empty slot between them.
        int j = 0;
        int i = 0;
        boolean moved = false;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            // The first group that would pass slot 14 (size + i + j > 12) moves to row two: j
            // becomes rowSize − i, so the next slot is 16 + 2 = 18. With groups of 3, 4 and 4, the
            // third gives 4 + 7 + 2 = 13 > 12, so j = 9 and it fills 18 to 21. The jump happens at
            // most once.
            if (player4.getGroups().get(jj).size() + (i + j) > 12
                    && !moved) {
                j = rowSize - i;
                moved = true;
            }
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {

                // the matching slot index; 0 means no match was found
                int f = 0;

                // Linear search of the snapshot for the slot holding tile i. Running past slot 31
                // sets f to 0, and 0 is then read as no match.
                while (true) {

                    // Stops at 32 because the snapshot only has slots 0 to 31.
                    if (f >= 32) {
                        f = 0;
                        break;
                    }

                    if (rackSnapshot.get(f).getImage() != null && i < player4.getTiles().size()) {

                        System.out.println("bos" + i);

                        // Compares object references, so two equal tiles held as different objects
                        // are told apart and each view follows its own tile.
                        if (player4.getTiles().get(i) == rackSnapshot.get(f).getData()) {
                            break;
                        }
                    }
                    f++;

                }

                // With f at 0 no TilePlacer runs, so this tile's view is not moved and no slot
                // records it after the clearing above.
                if (f == 0) {
                    System.out.println("hangitas bos sayac" + i + "ge"
                            + player4.getTiles().get(i).getNumber());
                } else {
                    // Each branch places tile i at slot i + j + 2 with the view found in the
                    // snapshot. Indices 0 to 14 are handled, enough for a 15-tile hand.
                    if (i == 0) {
                        System.out.println("but" + f);
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 2, player4.getTiles().get(0));

                    }
                    if (i == 1) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 3, player4.getTiles().get(1));
                    }
                    if (i == 2) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 4, player4.getTiles().get(2));

                    }
                    if (i == 3) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 5, player4.getTiles().get(3));
                    }

                    if (i == 4) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 6, player4.getTiles().get(4));
                    }
                    if (i == 5) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 7, player4.getTiles().get(5));
                    }
                    if (i == 6) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 8, player4.getTiles().get(6));
                    }
                    if (i == 7) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 9, player4.getTiles().get(7));
                    }
                    if (i == 8) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 10, player4.getTiles().get(8));
                    }
                    if (i == 9) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 11, player4.getTiles().get(9));
                    }
                    if (i == 10) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 12, player4.getTiles().get(10));
                    }
                    if (i == 11) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 13, player4.getTiles().get(11));
                    }
                    if (i == 12) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 14, player4.getTiles().get(12));
                    }
                    if (i == 13) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 15, player4.getTiles().get(13));
                    }
                    if (i == 14) {
                        TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(),
                                slots, j + 16, player4.getTiles().get(14));
                    }
                }

                i++;

            }
            j++;
        }

        // Ungrouped tiles are placed from the end of the list to slots counting down from 29. Once
        // the count passes 18 it jumps to 13, skipping 14 to 17 at the row edges, so three
        // ungrouped tiles go to 29, 28 and 27.
        int u = 29;
        for (int q = player4.getTiles().size() - 1; q > groupedTileCount - 1; q--) {
            for (int f = 0; f < 32; f++) {
                // The check sits inside the search loop, so the jump from 17 to 13 happens before
                // the next tile is matched.
                if (u == 17) {
                    u = 13;
                }
                // Matches the snapshot entry by reference and breaks after placing it, so each
                // ungrouped tile is placed once.
                if (rackSnapshot.get(f).getImage() != null
                        && rackSnapshot.get(f).getData() == player4.getTiles().get(q)) {
                    TilePlacer place = new TilePlacer(rackSnapshot.get(f).getImage(), slots,
                            u, rackSnapshot.get(f).getData());
                    u--;
                    break;
                }
            }
        }

    }

    /**
     * Passes the turn on to the next player. On the first call only the
     * entry counter and the remaining tile count are updated.
     */
    public void advanceTurn() {

        // The launch counter giris grows by one per call unless it is empty or "-1", so "-1"
        // switches counting off. Integer.parseInt throws on any other non-numeric value.
        SharedPreferences prefs = activity
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (!prefs.getString("giris", "").equalsIgnoreCase("")
                && !prefs.getString("giris", "").equalsIgnoreCase("-1")) {
            editor.putString(
                    "giris",
                    String.valueOf(Integer.parseInt(prefs.getString("giris", ""))
                            + 1));
        }
        // commit writes synchronously, so the new count is stored before play continues.
        editor.commit();
        // Refreshed on every call, including the first one, where nothing else happens.
        updateRemainingCount();
        // After the first call, currentPlayer decides what comes next: player4 means player1's
        // discard, player1 means player2's, player2 means player3's (offered to the human), and
        // player3 means the human must discard.
        if (!firstRun) {
            if (currentPlayer == player4) {

                // In these three branches the human holds fourteen tiles, on tileView1 to
                // tileView14, so tileView15 is free to carry the discard. It starts on the
                // thrower's discard view, slot 33 for player1.
                selectedView = tileView15;
                selectedView.setX(slots.get(discardSlotIndex + 1).getIndex());
                selectedView.setY(slots.get(discardSlotIndex + 1).getCount());

                // The seat's last tile is its discard, which playTurn offers on.
                heldTile = player1.getTiles().get(
                        player1.getTiles().size() - 1);
                // Removed before playTurn so the seat is back to fourteen while its tile is
                // offered.
                player1.getTiles().remove(player1.getTiles().size() - 1);

                playTurn(player1, heldTile);

                currentPlayer = player1;
                // playTurn set tileAvailable false, and it is set true again once the turn has
                // started.
                tileAvailable = true;

            } else if (currentPlayer == player1) {

                selectedView = tileView15;
                selectedView.setX(slots.get(discardSlotIndex + 2).getIndex());
                selectedView.setY(slots.get(discardSlotIndex + 2).getCount());

                heldTile = player2.getTiles().get(
                        player2.getTiles().size() - 1);
                player2.getTiles().remove(player2.getTiles().size() - 1);

                playTurn(player2, heldTile);

                currentPlayer = player2;
                tileAvailable = true;

            } else if (currentPlayer == player2) {

                System.out.println("oyuncu2 basliyor");

                // The same view carries player3's discard.
                selectedView = tileView15;

                // Registers the view and player3's last tile on slot 35. The human's ACTION_DOWN
                // then finds the view there and reads the offered tile from that slot.
                TilePlacer place = new TilePlacer(selectedView, slots,
                        discardSlotIndex + 3, player3.getTiles()
                        .get(player3.getTiles().size() - 1));
                selectedView.setX(slots.get(discardSlotIndex + 3).getIndex());
                selectedView.setY(slots.get(discardSlotIndex + 3).getCount());

                heldTile = player3.getTiles().get(
                        player3.getTiles().size() - 1);
                player3.getTiles().remove(player3.getTiles().size() - 1);

                playTurn(player3, heldTile);

                // The markers now frame slot 35 and the deck, the two places the human may draw
                // from.
                player1Marker.setVisibility(View.INVISIBLE);
                player4Marker.setVisibility(View.VISIBLE);
                centerMarker.setVisibility(View.VISIBLE);

                currentPlayer = player3;

                System.out
                        .println("ortadaki "
                                + (centerDeckView.getVisibility() == View.VISIBLE)
                                + "" + centerDeckView.getX() + "kkk"
                                + centerDeckView.getY() + ""
                                + centerDeckView.getVisibility());

                tileAvailable = true;
                // The human must draw before a discard is accepted.
                awaitingDiscard = false;
            } else if (currentPlayer == player3) {

                // The human holds fifteen tiles: player1Marker frames slot 32, and awaitingDiscard
                // allows a drop there.
                player1Marker.setVisibility(View.VISIBLE);
                player4Marker.setVisibility(View.INVISIBLE);
                centerMarker.setVisibility(View.INVISIBLE);

                activeTurn = "oyuncu4";
                awaitingDiscard = true;
                currentPlayer = player4;
                tileAvailable = true;
            }
        }
        // Cleared after every call, so only the first call in the fragment's life skips the turn
        // logic. The call at the end of resetGame plays a turn.
        firstRun = false;
    }

    public void loadAd() {
        // onViewCreated calls this once, and the interstitial listener calls it again after each
        // close, so a fresh ad is requested for the next showAd.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        // Without a loaded ad nothing is shown, so a finish never waits on the network.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored here because onViewCreated and every handler use it. The host activity must be a
        // MainActivity, or this cast throws.
        activity = (MainActivity) getActivity();
        return inflater
                .inflate(R.layout.activity_okey, container, false);
    }

    /**
     * Reset the entire board state without restarting the fragment.
     * Clears tiles, trackers, markers, and re-renders everything.
     */
    public void resetGame() {

        // Needs the views from onViewCreated and runs on the UI thread. It builds all 39 slots
        // anew, so any TileState reference kept from before is stale afterwards.
        drawCount = 0;
        selectedView = null;
        activeTurn = "";
        awaitingDiscard = false;
        player4Marker.setVisibility(View.INVISIBLE);
        player1Marker.setVisibility(View.INVISIBLE);
        centerMarker.setVisibility(View.INVISIBLE);
        player1Tile.setVisibility(View.INVISIBLE);
        player2Tile.setVisibility(View.INVISIBLE);
        player3Tile.setVisibility(View.INVISIBLE);
        player4Tile.setVisibility(View.INVISIBLE);
        player1.getTiles().clear();
        player2.getTiles().clear();
        player3.getTiles().clear();
        player4.getTiles().clear();
        discardPile.clear();
        // Clearing discardPile as well as the deck means passed-over tiles from the old deal
        // cannot return through a refill.
        deck.clear();

        // Fresh TileState objects are positioned by TileLayout from the stored screen sizes.
        slots.clear();
        for (int i = 0; i < 39; i++) {
            slots.add(new TileState());
        }
        TileLayout tileLayout = new TileLayout(screenHeight,
                screenWidth, slots);
        // The seat passed fourth to TileDeckBuilder is the one asked to discard first by
        // advanceTurn at the end of this method: player1 when currentPlayer is player4, player2
        // after player1, player3 after player2, and the human after player3.
        if (currentPlayer == player4) {
            TileDeckBuilder deckBuilder = new TileDeckBuilder(player4, player2, player3,
                    player1, deck, okeyTile);
            OkeyHandArranger arrange1 = new OkeyHandArranger(TableFragment.this,
                    activity, player1, okeyTile, true);
            OkeyHandArranger arrange2 = new OkeyHandArranger(TableFragment.this,
                    activity, player2, okeyTile, true);
            OkeyHandArranger arrange3 = new OkeyHandArranger(TableFragment.this,
                    activity, player3, okeyTile, true);
            OkeyHandArranger arrange4 = new OkeyHandArranger(TableFragment.this,
                    activity, player4, okeyTile, true);
        } else if (currentPlayer == player1) {
            TileDeckBuilder deckBuilder = new TileDeckBuilder(player1, player4, player3,
                    player2, deck, okeyTile);
            OkeyHandArranger arrange1 = new OkeyHandArranger(TableFragment.this,
                    activity, player1, okeyTile, true);
            OkeyHandArranger arrange2 = new OkeyHandArranger(TableFragment.this,
                    activity, player2, okeyTile, true);
            OkeyHandArranger arrange3 = new OkeyHandArranger(TableFragment.this,
                    activity, player3, okeyTile, true);
            OkeyHandArranger arrange4 = new OkeyHandArranger(TableFragment.this,
                    activity, player4, okeyTile, true);
        } else if (currentPlayer == player2) {
            TileDeckBuilder deckBuilder = new TileDeckBuilder(player1, player2, player4,
                    player3, deck, okeyTile);
            OkeyHandArranger arrange1 = new OkeyHandArranger(TableFragment.this,
                    activity, player1, okeyTile, true);
            OkeyHandArranger arrange2 = new OkeyHandArranger(TableFragment.this,
                    activity, player2, okeyTile, true);
            OkeyHandArranger arrange3 = new OkeyHandArranger(TableFragment.this,
                    activity, player3, okeyTile, true);
            OkeyHandArranger arrange4 = new OkeyHandArranger(TableFragment.this,
                    activity, player4, okeyTile, true);
        } else if (currentPlayer == player3) {
            TileDeckBuilder deckBuilder = new TileDeckBuilder(player1, player2, player3,
                    player4, deck, okeyTile);
            OkeyHandArranger arrange1 = new OkeyHandArranger(TableFragment.this,
                    activity, player1, okeyTile, true);
            OkeyHandArranger arrange2 = new OkeyHandArranger(TableFragment.this,
                    activity, player2, okeyTile, true);
            OkeyHandArranger arrange3 = new OkeyHandArranger(TableFragment.this,
                    activity, player3, okeyTile, true);
            OkeyHandArranger arrange4 = new OkeyHandArranger(TableFragment.this,
                    activity, player4, okeyTile, true);

        }
        // Grouped-tile count for the ungrouped placement further down.
        int groupedTileCount = 0;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {
                groupedTileCount++;
            }
        }
        // The human's hand is read as fifteen tiles only when currentPlayer is player3, the one
        // order in which the human discards first. In the other orders it is read as fourteen and
        // tileView15 is not redrawn.
        if (currentPlayer != player3) {
            tileRenderer.showTile(player4.getTiles().get(0), tileView1,
                    true, okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(1), tileView2,
                    true, okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(2), tileView3, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(3), tileView4, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(4), tileView5, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(5), tileView6, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(6), tileView7, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(7), tileView8, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(8), tileView9, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(9), tileView10, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(10), tileView11, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(11), tileView12, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(12), tileView13, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(13), tileView14, true,
                    okeyTile, false);
        } else {
            tileRenderer.showTile(player4.getTiles().get(0), tileView1,
                    true, okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(1), tileView2,
                    true, okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(2), tileView3, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(3), tileView4, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(4), tileView5, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(5), tileView6, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(6), tileView7, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(7), tileView8, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(8), tileView9, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(9), tileView10, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(10), tileView11, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(11), tileView12, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(12), tileView13, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(13), tileView14, true,
                    okeyTile, false);
            tileRenderer.showTile(player4.getTiles().get(14), tileView15, true,
                    okeyTile, false);
        }

        // The indicator is one below the okey and wraps around: an okey of 5 shows a 4 of the same
        // colour, and an okey of 1 shows a 13.
        Tile indicatorTile = new Tile();
        if (okeyTile.getNumber() > 1) {
            indicatorTile.setColor(okeyTile.getColor());
            indicatorTile.setNumber(okeyTile.getNumber() - 1);
            tileRenderer.showTile(indicatorTile, okeyView, false, okeyTile, false);
        } else {
            indicatorTile.setColor(okeyTile.getColor());
            indicatorTile.setNumber(13);
            tileRenderer.showTile(indicatorTile, okeyView, false, okeyTile, false);
        }
        // The same group layout as arrangeHand (slot i + j + 2, one gap per group, one jump to
        // slot 18), except that tile i always uses the fixed view tileView(i + 1).
        int j = 0;
        int i = 0;
        boolean moved = false;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            if (player4.getGroups().get(jj).size() + (i + j) > 12
                    && !moved) {
                j = rowSize - i;
                moved = true;
            }
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {

                if (i == 0) {
                    TilePlacer place = new TilePlacer(tileView1, slots, j + 2,
                            player4.getTiles().get(0));

                }
                if (i == 1) {
                    TilePlacer place = new TilePlacer(tileView2, slots, j + 3,
                            player4.getTiles().get(1));
                }
                if (i == 2) {
                    TilePlacer place = new TilePlacer(tileView3, slots, j + 4,
                            player4.getTiles().get(2));

                }
                if (i == 3) {
                    TilePlacer place = new TilePlacer(tileView4, slots, j + 5,
                            player4.getTiles().get(3));
                }

                if (i == 4) {
                    TilePlacer place = new TilePlacer(tileView5, slots, j + 6,
                            player4.getTiles().get(4));
                }
                if (i == 5) {
                    TilePlacer place = new TilePlacer(tileView6, slots, j + 7,
                            player4.getTiles().get(5));
                }
                if (i == 6) {
                    TilePlacer place = new TilePlacer(tileView7, slots, j + 8,
                            player4.getTiles().get(6));
                }
                if (i == 7) {
                    TilePlacer place = new TilePlacer(tileView8, slots, j + 9,
                            player4.getTiles().get(7));
                }
                if (i == 8) {
                    TilePlacer place = new TilePlacer(tileView9, slots, j + 10,
                            player4.getTiles().get(8));
                }
                if (i == 9) {
                    TilePlacer place = new TilePlacer(tileView10, slots,
                            j + 11, player4.getTiles().get(9));
                }
                if (i == 10) {
                    TilePlacer place = new TilePlacer(tileView11, slots,
                            j + 12, player4.getTiles().get(10));
                }
                if (i == 11) {
                    TilePlacer place = new TilePlacer(tileView12, slots,
                            j + 13, player4.getTiles().get(11));
                }
                if (i == 12) {
                    TilePlacer place = new TilePlacer(tileView13, slots,
                            j + 14, player4.getTiles().get(12));
                }
                if (i == 13) {
                    TilePlacer place = new TilePlacer(tileView14, slots,
                            j + 15, player4.getTiles().get(13));
                }
                if (i == 14) {
                    TilePlacer place = new TilePlacer(tileView15, slots,
                            j + 16, player4.getTiles().get(14));
                }
                i++;

            }
            j++;
        }
        // Ungrouped tiles of a 14-tile hand, placed last first. The spots run from 29
        // (discardSlotIndex − 3) down to 18, then 13 and 12, as in arrangeHand. Each test compares
        // the number placed so far with the hand size, so a hand with fewer ungrouped tiles stops
        // early.
        if (currentPlayer != player3) {
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView14, slots,
                        discardSlotIndex - 3,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 1));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView13, slots,
                        discardSlotIndex - 4,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 2));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView12, slots,
                        discardSlotIndex - 5,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 3));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView11, slots,
                        discardSlotIndex - 6,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 4));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView10, slots,
                        discardSlotIndex - 7,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 5));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView9, slots,
                        discardSlotIndex - 8,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 6));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView8, slots,
                        discardSlotIndex - 9,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 7));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView7, slots,
                        discardSlotIndex - 10,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 8));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView6, slots,
                        discardSlotIndex - 11,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 9));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView5, slots,
                        discardSlotIndex - 12,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 10));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView4, slots,
                        discardSlotIndex - 13,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 11));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView3, slots,
                        discardSlotIndex - 14,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 12));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView2,
                        slots,
                        discardSlotIndex - 19,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 13));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView1,
                        slots,
                        discardSlotIndex - 20,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 14));
                groupedTileCount++;
            }
        } else {
            // A fifteen-tile hand uses the same spots shifted by one view: tileView15 takes 29,
            // and the fifteenth tile from the end reaches slot 11 (32 − 21).
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView15, slots,
                        discardSlotIndex - 3,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 1));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView14, slots,
                        discardSlotIndex - 4,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 2));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView13, slots,
                        discardSlotIndex - 5,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 3));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView12, slots,
                        discardSlotIndex - 6,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 4));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView11, slots,
                        discardSlotIndex - 7,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 5));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView10, slots,
                        discardSlotIndex - 8,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 6));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView9, slots,
                        discardSlotIndex - 9,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 7));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView8, slots,
                        discardSlotIndex - 10,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 8));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView7, slots,
                        discardSlotIndex - 11,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 9));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView6, slots,
                        discardSlotIndex - 12,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 10));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView5, slots,
                        discardSlotIndex - 13,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 11));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView4, slots,
                        discardSlotIndex - 14,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 12));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView3, slots,
                        discardSlotIndex - 19,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 13));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView2,
                        slots,
                        discardSlotIndex - 20,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 14));
                groupedTileCount++;
            }
            if (player4.getTiles().size() - groupedTileCount > 0) {
                TilePlacer place = new TilePlacer(tileView1,
                        slots,
                        discardSlotIndex - 21,
                        player4.getTiles().get(
                                player4.getTiles().size()
                                        - 15));
                groupedTileCount++;
            }
        }
        // The deck view is registered on slot 37 with no tile data, so ACTION_DOWN can find it
        // there.
        TilePlacer place = new TilePlacer(centerDeckView, slots,
                centerSlotIndex, null);

        // Indicator bonus: the first seat, in order player1 to player4, whose new score differs
        // from its old one gets old = new − 1, and the other three old scores drop by one. With
        // all old scores at 7 and player2's new score at 9, player2's old score becomes 8 and the
        // others 6. Only one seat is handled per deal.
        if (player1.getNewScore() != player1.getOldScore()) {
            player1.setOldScore(player1.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player1.getName() + "  gosterge yaptı");
        } else if (player2.getOldScore() != player2.getNewScore()) {
            player2.setOldScore(player2.getNewScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player2.getName() + "  gosterge yaptı");
        } else if (player3.getOldScore() != player3.getNewScore()) {
            player3.setOldScore(player3.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player3.getName() + "  gosterge yaptı");
        } else if (player4.getOldScore() != player4.getNewScore()) {
            player4.setOldScore(player4.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            // Only the human's bonus also calls activity.addScore, with 2 and false, and it uses a
            // message without a name.
            showMessage("Gösterge yaptınız");
            activity.addScore(2, false);
        }

        // Plays the opening turn. firstRun is already false here, so the seat chosen by the deal
        // order above discards now.
        advanceTurn();
        // The indicator and the deck are registered again on the new slots, with null as the tile,
        // so touches find them.
        okeyView.setX(slots.get(discardSlotIndex + 4).getIndex());
        okeyView.setY(slots.get(discardSlotIndex + 4).getCount());
        TilePlacer place4 = new TilePlacer(okeyView, slots, discardSlotIndex + 4,
                null);
        TilePlacer place2 = new TilePlacer(centerDeckView, slots,
                centerSlotIndex, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the table: reads the settings, sizes and positions the views,
     * deals the first hand and starts the first turn.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The order below matters: the screen sizes must be known before TileLayout, the slots
        // must exist before any TilePlacer, turnTimer before the first touch, and currentPlayer
        // before advanceTurn.
        super.onViewCreated(rootView, savedInstanceState);

        playerNameView = rootView
                .findViewById(R.id.tv_oyuncu_adi);
        playerNameView.setText(defaultPlayerName);

        activity.scoreView = rootView
                .findViewById(R.id.tv_oyuncu_puan);
        activity.scoreView.setText(activity.scoreRecord.getScore());
        display = activity.getWindowManager().getDefaultDisplay();

        // Swaps the sides in landscape. On a 1920×1080 landscape screen, screenWidth is 1080 and
        // screenHeight is 1920.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        } else {
            screenWidth = display.getHeight();
            screenHeight = display.getWidth();
        }
        // On that screen the score label goes to x = 1920 / 12 = 160 and y = 1080 / 8 = 135.
        activity.scoreView.setX(screenHeight / 12);
        activity.scoreView.setY(screenWidth / 8);
        remainingCountView = rootView
                .findViewById(R.id.text_kalan);
        seriButton = rootView
                .findViewById(R.id.seri);
        ciftButton = rootView
                .findViewById(R.id.cift);
        // The seri button arranges with OkeyHandArranger and the cift button with HandArranger,
        // both through arrangeHand, which works on the live rack.
        seriButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                arrangeHand(false);
            }
        });
        ciftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                arrangeHand(true);
            }
        });
        RelativeLayout.LayoutParams soz = (RelativeLayout.LayoutParams) seriButton
                .getLayoutParams();
        // On 1920×1080 the seri button sits at top 744 and left 1777, 135 high and 147 wide. The
        // cift button has the same size and left edge at top 900.
        soz.topMargin = (int) (screenWidth / 1.45);
        soz.leftMargin = (int) (screenHeight / 1.08);
        soz.height = screenWidth / 8;
        soz.width = screenHeight / 13;
        seriButton.setLayoutParams(soz);
        RelativeLayout.LayoutParams soz2 = (RelativeLayout.LayoutParams) ciftButton
                .getLayoutParams();
        soz2.topMargin = (int) (screenWidth / 1.2);
        soz2.leftMargin = (int) (screenHeight / 1.08);
        soz2.height = screenWidth / 8;
        soz2.width = screenHeight / 13;
        ciftButton.setLayoutParams(soz2);

        Glide.with(activity.getApplicationContext())
                .load(R.drawable.seri).c().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(seriButton);
        Glide.with(activity.getApplicationContext())
                .load(R.drawable.cift).c().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ciftButton);
        tableLayout = rootView
                .findViewById(R.id.rlHepsi);
        // Switches off the click sound for the table layout.
        tableLayout.setSoundEffectsEnabled(false);
        tableBackground = rootView
                .findViewById(R.id.arkaplan);
        soundButton = rootView.findViewById(R.id.ses);
        SharedPreferences prefs = activity
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Defaults: the speed hiz is 5 if unset. A missing giris means a first launch, which sets
        // giris to 1, elSayisi to 7, the four seat names and sound on; otherwise giris grows by
        // one unless it is "-1".
        if (prefs.getString("hiz", "").equalsIgnoreCase("")) {
            editor.putString("hiz", "5");
        }
        if (prefs.getString("giris", "").equalsIgnoreCase("")) {
            java.util.Calendar calendar = Calendar.getInstance();
            String curTime = calendar.get(Calendar.DAY_OF_MONTH) + "-"
                    + +calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.YEAR) + "/"
                    + calendar.get(Calendar.HOUR_OF_DAY);
            editor.putString("giris", "1");
            editor.putString("elSayisi", "7");
            editor.putString("isim1", "Oyuncu1");
            editor.putString("isim2", "Oyuncu2");
            editor.putString("isim3", "Oyuncu3");
            editor.putString("isim4", "Siz");
            editor.putString("ses", "acik");
        } else if (!prefs.getString("giris", "").equalsIgnoreCase("-1")) {
            editor.putString(
                    "giris",
                    String.valueOf(Integer.parseInt(prefs.getString("giris", ""))
                            + 1));
        }
        // Committed before the reads below, so a first launch reads the defaults it just wrote.
        // advanceTurn at the end of this method adds one more to giris.
        editor.commit();
        // (10 − hiz + 1) × 50 + 200 ms: hiz 5 gives 500, hiz 10 gives 250 and hiz 1 gives 700. A
        // non-numeric hiz makes parseInt throw.
        turnDelay = (10 - Integer.parseInt(prefs.getString("hiz", "")) + 1) * 50 + 200;
        // Any non-empty ses value counts as on. The sound button writes "acik" or an empty string.
        if (!prefs.getString("ses", "").equalsIgnoreCase("")) {
            soundButton.setImageResource(R.drawable.ses_acik);
            soundOn = 1;
        } else {
            soundButton.setImageResource(R.drawable.ses_kapali);
            soundOn = 0;
        }
        bannerAd = rootView.findViewById(R.id.adView);
        // Only the loaded callback below adds behaviour; the other overrides just pass to super.
        bannerAd.loadAd(new AdRequest.Builder().build());

        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int e) {
                super.onAdFailedToLoad(e);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Puts the banner's bottom edge at a quarter of the short side: on 1080 with a 168
                // px banner, y is 270 − 168 = 102.
                bannerAd.setY((screenWidth / 4) - bannerAd.getHeight());
                System.out
                        .println("onAdLoaded: " + bannerAd.getHeight());
            }
        });

        int availHeight = screenHeight;
        int availWidth = screenWidth;
        // Tile image size from the short and long sides, 1080 / 6.8 = 158 and 1920 / 14.8 = 129 on
        // a 1920×1080 screen.
        tileRenderer = new TileImageLoader(activity, (int) (availWidth / 6.8),
                (int) (availHeight / 14.8));
        player1NameView = rootView
                .findViewById(R.id.oyuncu1_isim);
        player2NameView = rootView
                .findViewById(R.id.oyuncu2_isim);
        player3NameView = rootView
                .findViewById(R.id.oyuncu3_isim);
        tileView1 = rootView.findViewById(R.id.tas1);
        tileView2 = rootView.findViewById(R.id.tas2);
        tileView3 = rootView.findViewById(R.id.tas3);
        tileView4 = rootView.findViewById(R.id.tas4);
        tileView5 = rootView.findViewById(R.id.tas5);
        tileView6 = rootView.findViewById(R.id.tas6);
        tileView7 = rootView.findViewById(R.id.tas7);
        tileView8 = rootView.findViewById(R.id.tas8);
        tileView9 = rootView.findViewById(R.id.tas9);
        tileView10 = rootView
                .findViewById(R.id.tas10);
        tileView11 = rootView
                .findViewById(R.id.tas11);
        tileView12 = rootView
                .findViewById(R.id.tas12);
        tileView13 = rootView
                .findViewById(R.id.tas13);
        tileView14 = rootView
                .findViewById(R.id.tas14);
        tileView15 = rootView
                .findViewById(R.id.tas15);
        player1Marker = rootView
                .findViewById(R.id.oyuncu1tassari);
        player4Marker = rootView
                .findViewById(R.id.oyuncutas4sari);
        centerMarker = rootView
                .findViewById(R.id.tuntaslarsari);
        player1Tile = rootView
                .findViewById(R.id.oyuncu1tas);

        player2Tile = rootView
                .findViewById(R.id.oyuncu2tas);
        player3Tile = rootView
                .findViewById(R.id.oyuncu3tas);
        player4Tile = rootView
                .findViewById(R.id.oyuncu4tas);
        okeyView = rootView.findViewById(R.id.okeygoster);
        centerDeckView = rootView
                .findViewById(R.id.ortadaki_taslar);
        // The names come from the preferences written above, so a first launch already has them.
        player1 = new Player();
        player2 = new Player();
        player3 = new Player();
        player4 = new Player();
        player1.setName(prefs.getString("isim1", ""));
        player2.setName(prefs.getString("isim2", ""));
        player3.setName(prefs.getString("isim3", ""));
        player4.setName(prefs.getString("isim4", ""));
        player1.setSeat(1);
        player2.setSeat(2);
        player3.setSeat(3);
        player4.setSeat(4);
        // Old and new scores both start at elSayisi, 7 by default. Equal values mean no bonus is
        // pending, and the checks further down act on the first seat where they differ.
        int elNum = Integer.parseInt(prefs.getString("elSayisi", ""));
        player1.setOldScore(elNum);
        player2.setOldScore(elNum);
        player3.setOldScore(elNum);
        player4.setOldScore(elNum);
        player1.setNewScore(elNum);
        player2.setNewScore(elNum);
        player3.setNewScore(elNum);
        player4.setNewScore(elNum);
        // First deal in the order player1, player2, player3, player4. The fourth seat, the human,
        // has its hand read as fifteen tiles below, and firstRun lets it discard first.
        TileDeckBuilder tileBuilder = new TileDeckBuilder(player1, player2,
                player3, player4, deck, okeyTile);
        OkeyHandArranger arrange1 = new OkeyHandArranger(TableFragment.this,
                activity, player1, okeyTile, true);
        OkeyHandArranger arrange2 = new OkeyHandArranger(TableFragment.this,
                activity, player2, okeyTile, true);
        OkeyHandArranger arrange3 = new OkeyHandArranger(TableFragment.this,
                activity, player3, okeyTile, true);
        OkeyHandArranger arrange4 = new OkeyHandArranger(TableFragment.this,
                activity, player4, okeyTile, true);
        // The table background is loaded through Glide with disk caching, like the two arrange
        // buttons.
        Glide.with(activity.getApplicationContext())
                .load(R.drawable.okey_masa).c().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(tableBackground);
        player1Layout = rootView
                .findViewById(R.id.oyuncu1istaka);
        player2Layout = rootView
                .findViewById(R.id.oyuncu2istaka);
        player3Layout = rootView
                .findViewById(R.id.oyuncu3istaka);
        settingsButton = rootView.findViewById(R.id.ayarlar);
        RelativeLayout.LayoutParams soz3 = (RelativeLayout.LayoutParams) settingsButton
                .getLayoutParams();
        // Settings and sound share one square LayoutParams, a ninth of the short side (120 px on
        // 1080). Settings sits at 92% of the long side and sound at a thirtieth of it.
        soz3.height = screenWidth / 9;
        soz3.width = screenWidth / 9;
        settingsButton.setX((float) (screenHeight * 0.92));
        settingsButton.setY(screenWidth / 25);
        settingsButton.setLayoutParams(soz3);
        soundButton.setLayoutParams(soz3);
        soundButton.setY(screenWidth / 25);
        soundButton.setX(screenHeight / 30);
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences prefs = activity.getSharedPreferences(
                        "MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Flips soundOn, the icon and the stored ses value together, so the next launch
                // starts in the same state.
                if (soundOn == 0) {
                    soundOn = 1;
                    soundButton.setImageResource(R.drawable.ses_acik);
                    editor.putString("ses", "acik");
                } else {
                    soundOn = 0;
                    soundButton.setImageResource(R.drawable.ses_kapali);
                    editor.putString("ses", "");
                }
                editor.commit();
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player1Layout
                .getLayoutParams();
        // Frames of the three bot racks. The negative margins of player1 and player3 push their
        // frames partly past the screen edge, by 1920 / 11 = 174 px on a 1920×1080 screen.
        layoutParams.topMargin = screenHeight / 6;
        layoutParams.rightMargin = -(screenHeight / 11);
        layoutParams.height = screenWidth / 9;
        layoutParams.width = (int) (screenHeight / 4.1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) player2Layout
                .getLayoutParams();
        layoutParams2.leftMargin = (int) (screenHeight / 2.65);
        layoutParams2.height = screenWidth / 9;
        layoutParams2.width = (int) (screenHeight / 4.1);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) player3Layout
                .getLayoutParams();
        layoutParams3.topMargin = screenHeight / 6;
        layoutParams3.leftMargin = -(screenHeight / 11);
        layoutParams3.height = screenWidth / 9;
        layoutParams3.width = (int) (screenHeight / 4.1);
        // Slots 0 to 38 are created, and TileLayout gives them positions before anything reads
        // getIndex or getCount.
        slots = new ArrayList<TileState>();
        for (int i = 0; i < 39; i++) {
            slots.add(new TileState());
        }
        // Must come after the screen sizes are set above, since the positions are derived from
        // them.
        TileLayout tileLayout = new TileLayout(screenHeight, screenWidth, slots);
        int groupedTileCount = 0;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {
                groupedTileCount++;
            }
        }

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadAd();
        // onAdClosed requests the next ad; the failure and loaded callbacks do nothing, so showAd
        // skips until a load succeeds.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        // One LayoutParams object shared by every tile, discard, deck and indicator view: width
        // long side / 14.9 and height short side / 6.25, 128 × 172 on 1920×1080.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (availHeight / 14.9), (int) (availWidth / 6.25));
        tileView1.setLayoutParams(params);
        tileView2.setLayoutParams(params);
        tileView3.setLayoutParams(params);
        tileView4.setLayoutParams(params);
        tileView5.setLayoutParams(params);
        tileView6.setLayoutParams(params);
        tileView7.setLayoutParams(params);
        tileView8.setLayoutParams(params);
        tileView9.setLayoutParams(params);
        tileView10.setLayoutParams(params);
        tileView11.setLayoutParams(params);
        tileView12.setLayoutParams(params);
        tileView13.setLayoutParams(params);
        tileView14.setLayoutParams(params);
        tileView15.setLayoutParams(params);
        // The remaining-count label gets the tile size too, so it covers the deck view exactly at
        // slot 37.
        remainingCountView.setLayoutParams(params);
        tileRenderer.showTile(player4.getTiles().get(0), tileView1, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(1), tileView2, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(2), tileView3, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(3), tileView4, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(4), tileView5, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(5), tileView6, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(6), tileView7, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(7), tileView8, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(8), tileView9, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(9), tileView10, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(10), tileView11, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(11), tileView12, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(12), tileView13, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(13), tileView14, true,
                okeyTile, false);
        tileRenderer.showTile(player4.getTiles().get(14), tileView15, true,
                okeyTile, false);
        player1Tile.setLayoutParams(params);
        player2Tile.setLayoutParams(params);
        player3Tile.setLayoutParams(params);
        player4Tile.setLayoutParams(params);
        centerDeckView.setLayoutParams(params);
        okeyView.setLayoutParams(params);
        // Same indicator rule as in resetGame: one below the okey, with 1 wrapping to 13.
        Tile indicatorTile = new Tile();
        if (okeyTile.getNumber() > 1) {
            indicatorTile.setColor(okeyTile.getColor());
            indicatorTile.setNumber(okeyTile.getNumber() - 1);
            tileRenderer.showTile(indicatorTile, okeyView, false, okeyTile, false);
        } else {
            indicatorTile.setColor(okeyTile.getColor());
            indicatorTile.setNumber(13);
            tileRenderer.showTile(indicatorTile, okeyView, false, okeyTile, false);
        }
        // Markers are slightly larger than a tile, 157 × 205 on 1920×1080. Shifting them by 1920 /
        // 130 = 14 and 1080 / 70 = 15 px up and left centres them over a 128 × 172 tile.
        RelativeLayout.LayoutParams markerParams = new RelativeLayout.LayoutParams(
                (int) (availHeight / 12.2), (int) (availWidth / 5.25));
        player4Marker.setLayoutParams(markerParams);
        centerMarker.setLayoutParams(markerParams);
        player1Marker.setLayoutParams(markerParams);
        // Markers take their places from the slots, so TileLayout must have run before this.
        player4Marker
                .setX(slots.get(discardSlotIndex + 3).getIndex()
                        - (screenHeight / 130));
        player4Marker.setY(slots.get(discardSlotIndex + 3).getCount()
                - (screenWidth / 70));
        centerMarker
                .setX(slots.get(centerSlotIndex).getIndex()
                        - (screenHeight / 130));
        centerMarker.setY(slots.get(centerSlotIndex).getCount()
                - (screenWidth / 70));
        player1Marker.setX(slots.get(discardSlotIndex).getIndex()
                - (screenHeight / 130));
        player1Marker.setY(slots.get(discardSlotIndex).getCount()
                - (screenWidth / 70));
        // Only the discard spot is framed at first, because the human opens by discarding.
        player1Marker.setVisibility(View.VISIBLE);
        player4Marker.setVisibility(View.INVISIBLE);
        centerMarker.setVisibility(View.INVISIBLE);
        // Group layout as in resetGame, with tile i on tileView(i + 1).
        int j = 0;
        int i = 0;
        boolean moved = false;
        for (int jj = 0; jj < player4.getGroups().size(); jj++) {
            if (player4.getGroups().get(jj).size() + (i + j) > 12
                    && !moved) {
                j = rowSize - i;
                moved = true;
            }
            for (int kk = 0; kk < player4.getGroups().get(jj).size(); kk++) {

                if (i == 0) {
                    TilePlacer place = new TilePlacer(tileView1, slots, j + 2,
                            player4.getTiles().get(0));

                }
                if (i == 1) {
                    TilePlacer place = new TilePlacer(tileView2, slots, j + 3,
                            player4.getTiles().get(1));
                }
                if (i == 2) {
                    TilePlacer place = new TilePlacer(tileView3, slots, j + 4,
                            player4.getTiles().get(2));

                }
                if (i == 3) {
                    TilePlacer place = new TilePlacer(tileView4, slots, j + 5,
                            player4.getTiles().get(3));
                }

                if (i == 4) {
                    TilePlacer place = new TilePlacer(tileView5, slots, j + 6,
                            player4.getTiles().get(4));
                }
                if (i == 5) {
                    TilePlacer place = new TilePlacer(tileView6, slots, j + 7,
                            player4.getTiles().get(5));
                }
                if (i == 6) {
                    TilePlacer place = new TilePlacer(tileView7, slots, j + 8,
                            player4.getTiles().get(6));
                }
                if (i == 7) {
                    TilePlacer place = new TilePlacer(tileView8, slots, j + 9,
                            player4.getTiles().get(7));
                }
                if (i == 8) {
                    TilePlacer place = new TilePlacer(tileView9, slots, j + 10,
                            player4.getTiles().get(8));
                }
                if (i == 9) {
                    TilePlacer place = new TilePlacer(tileView10, slots,
                            j + 11, player4.getTiles().get(9));
                }
                if (i == 10) {
                    TilePlacer place = new TilePlacer(tileView11, slots,
                            j + 12, player4.getTiles().get(10));
                }
                if (i == 11) {
                    TilePlacer place = new TilePlacer(tileView12, slots,
                            j + 13, player4.getTiles().get(11));
                }
                if (i == 12) {
                    TilePlacer place = new TilePlacer(tileView13, slots,
                            j + 14, player4.getTiles().get(12));
                }
                if (i == 13) {
                    TilePlacer place = new TilePlacer(tileView14, slots,
                            j + 15, player4.getTiles().get(13));
                }
                if (i == 14) {
                    TilePlacer place = new TilePlacer(tileView15, slots,
                            j + 16, player4.getTiles().get(14));
                }
                i++;

            }
            j++;
        }
        // The human's opening hand has fifteen tiles, so the ungrouped spots are those of
        // resetGame's fifteen-tile branch: 29 down to 18, then 13, 12 and 11.
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView15, slots,
                    discardSlotIndex - 3,
                    player4.getTiles().get(player4.getTiles().size() - 1));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView14, slots,
                    discardSlotIndex - 4,
                    player4.getTiles().get(player4.getTiles().size() - 2));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView13, slots,
                    discardSlotIndex - 5,
                    player4.getTiles().get(player4.getTiles().size() - 3));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView12, slots,
                    discardSlotIndex - 6,
                    player4.getTiles().get(player4.getTiles().size() - 4));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView11, slots,
                    discardSlotIndex - 7,
                    player4.getTiles().get(player4.getTiles().size() - 5));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView10, slots,
                    discardSlotIndex - 8,
                    player4.getTiles().get(player4.getTiles().size() - 6));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView9, slots,
                    discardSlotIndex - 9,
                    player4.getTiles().get(player4.getTiles().size() - 7));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView8, slots,
                    discardSlotIndex - 10,
                    player4.getTiles().get(player4.getTiles().size() - 8));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView7, slots,
                    discardSlotIndex - 11,
                    player4.getTiles().get(player4.getTiles().size() - 9));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView6, slots,
                    discardSlotIndex - 12,
                    player4.getTiles().get(player4.getTiles().size() - 10));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView5, slots,
                    discardSlotIndex - 13,
                    player4.getTiles().get(player4.getTiles().size() - 11));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView4, slots,
                    discardSlotIndex - 14,
                    player4.getTiles().get(player4.getTiles().size() - 12));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView3, slots,
                    discardSlotIndex - 19,
                    player4.getTiles().get(player4.getTiles().size() - 13));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView2, slots,
                    discardSlotIndex - 20,
                    player4.getTiles().get(player4.getTiles().size() - 14));
            groupedTileCount++;
        }
        if (player4.getTiles().size() - groupedTileCount > 0) {
            TilePlacer place = new TilePlacer(tileView1, slots,
                    discardSlotIndex - 21,
                    player4.getTiles().get(player4.getTiles().size() - 15));
            groupedTileCount++;
        }
        // The indicator sits at slot 36 and the deck at slot 37, both registered with no tile
        // data.
        okeyView.setX(slots.get(discardSlotIndex + 4).getIndex());
        okeyView.setY(slots.get(discardSlotIndex + 4).getCount());
        TilePlacer place4 = new TilePlacer(okeyView, slots, discardSlotIndex + 4,
                null);
        TilePlacer place2 = new TilePlacer(centerDeckView, slots,
                centerSlotIndex, null);
        // The count label sits on the deck.
        remainingCountView.setX(slots.get(centerSlotIndex).getIndex());
        remainingCountView.setY(slots.get(centerSlotIndex).getCount());
        // Each discard view goes to its slot, 32 to 35 for player1 to player4.
        player1Tile.setX(slots.get(discardSlotIndex).getIndex());
        player1Tile.setY(slots.get(discardSlotIndex).getCount());
        player2Tile.setX(slots.get(discardSlotIndex + 1).getIndex());
        player2Tile.setY(slots.get(discardSlotIndex + 1).getCount());
        player3Tile.setX(slots.get(discardSlotIndex + 2).getIndex());
        player3Tile.setY(slots.get(discardSlotIndex + 2).getCount());
        player4Tile.setX(slots.get(discardSlotIndex + 3).getIndex());
        player4Tile.setY(slots.get(discardSlotIndex + 3).getCount());
        // Only the rack views and the deck are draggable; the discard and indicator views get no
        // listener.
        tileView1.setOnTouchListener(this);
        tileView2.setOnTouchListener(this);
        tileView3.setOnTouchListener(this);
        tileView4.setOnTouchListener(this);
        tileView5.setOnTouchListener(this);
        tileView6.setOnTouchListener(this);
        tileView7.setOnTouchListener(this);
        tileView8.setOnTouchListener(this);
        tileView9.setOnTouchListener(this);
        tileView10.setOnTouchListener(this);
        tileView11.setOnTouchListener(this);
        tileView12.setOnTouchListener(this);
        tileView13.setOnTouchListener(this);
        tileView14.setOnTouchListener(this);
        tileView15.setOnTouchListener(this);
        centerDeckView.setOnTouchListener(this);

        setupSettingsButton();
        // The discard views stay hidden until a seat passes over a tile.
        player1Tile.setVisibility(android.view.View.INVISIBLE);
        player2Tile.setVisibility(android.view.View.INVISIBLE);
        player3Tile.setVisibility(android.view.View.INVISIBLE);
        player4Tile.setVisibility(android.view.View.INVISIBLE);

        // lifts the held okey tile, flips its face and puts it back down
        turnTimer = new CountDownTimer(800, 400) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Lifts the tile by a sixth of the short side, 180 px on 1080.
                final int offset = screenWidth / 6;
                animStep = 0;
                flippingTile.animate()
                        .translationY(flippingTile.getY() - offset)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // A ViewPropertyAnimator keeps its listener for later animations,
                                // so this method runs again when the drop below ends. animStep
                                // lets only the first end flip the tile.
                                if (animStep == 0) {
                                    // Toggles the pressed tile's joker flag and its picture:
                                    // clearing the flag redraws the face with tileRenderer, and
                                    // setting it shows the bos_tas image.
                                    if (selectedTile.isJoker()) {
                                        selectedTile.setJoker(false);
                                        tileRenderer.showTile(selectedTile, flippingTile,
                                                false, okeyTile, false);
                                    } else {
                                        selectedTile.setJoker(true);
                                        flippingTile.setImageResource(R.drawable.bos_tas);
                                    }
                                    animStep++;
                                    flippingTile.animate()
                                            .translationY(flippingTile.getY() + offset)
                                            .setDuration(300)
                                            .start();
                                }
                                System.out.println("animasyon bitti");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        }).start();

            }
        };

        // The human starts. With firstRun set, advanceTurn below only updates counters, and
        // activeTurn "oyuncu4" with awaitingDiscard true, both field defaults, let the human
        // discard.
        currentPlayer = player4;

        // The indicator bonus check as in resetGame, run once for the first deal.
        if (player1.getNewScore() != player1.getOldScore()) {
            player1.setOldScore(player1.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player1.getName() + "  gosterge yaptı");
        } else if (player2.getOldScore() != player2.getNewScore()) {
            player2.setOldScore(player2.getNewScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player2.getName() + "  gosterge yaptı");
        } else if (player3.getOldScore() != player3.getNewScore()) {
            player3.setOldScore(player3.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            player4.setOldScore(player4.getOldScore() - 1);
            showMessage(player3.getName() + "  gosterge yaptı");
        } else if (player4.getOldScore() != player4.getNewScore()) {
            player4.setOldScore(player4.getNewScore() - 1);
            player2.setOldScore(player2.getOldScore() - 1);
            player3.setOldScore(player3.getOldScore() - 1);
            player1.setOldScore(player1.getOldScore() - 1);
            showMessage("Gösterge yaptınız ");
            activity.addScore(2, false);
        }
        // Must come after currentPlayer is set and the layout is done, since later calls read
        // both.
        advanceTurn();
        tileAvailable = true;
        // The deck view shows the bos_tas image at full opacity until the first drag changes its
        // alpha.
        centerDeckView.setImageResource(R.drawable.bos_tas);
        player1NameView.setText(prefs.getString("isim1",
                ""));
        player2NameView.setText(prefs.getString("isim2",
                ""));
        player3NameView.setText(prefs.getString("isim3",
                ""));
        // Full opacity at start. After a drag, returnToSlot and placeTileInSlot make the deck
        // transparent, and ACTION_DOWN in the draw phase raises it again.
        centerDeckView.setAlpha(1);

    }

    /**
     * Animates the view back to the slot it was picked up from and
     * attaches it to that slot again.
     */
    public void returnToSlot(ImageView v) {
        // Slides the view to the slot's coordinates over 300 ms. The slot is given back to the
        // view at once, before the animation ends, so it counts as taken from the drop onward.
        v.animate().translationX(slots.get(selectedSlot).getIndex())
                .translationY(slots.get(selectedSlot).getCount())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The deck view is hidden once it settles, and a press in the draw phase
                        // shows it again. The animator keeps this listener, so later animations of
                        // the same view end here too; only the deck view is changed by it.
                        if (v == centerDeckView) {
                            v.setAlpha(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
        // Marks the origin slot as taken again, undoing the freeing done by ACTION_DOWN.
        slots.get(selectedSlot).setEnabled(false);
        // The deck slot holds no tile data, so lastSlotTile keeps the last rack tile.
        if (selectedSlot != centerSlotIndex) {
            lastSlotTile = slots.get(selectedSlot).getData();
        }
        slots.get(selectedSlot).setImage(v);
    }

    /**
     * Draws a random tile from the deck into the given rack slot.
     */
    public void placeTileInSlot(ImageView v, int slot) {
        // v is the dragged deck view. It is hidden, and the drawn tile is shown on selectedView,
        // which until now showed the offered tile. selectedView must be non-null, as set by
        // playTurn for player3's discard.
        v.setAlpha(0);
        // Stops any slide still running on selectedView, so the direct placement below is not
        // overwritten by an old animation.
        selectedView.animate().cancel();

        player1Marker.setVisibility(View.VISIBLE);
        player4Marker.setVisibility(View.INVISIBLE);
        centerMarker.setVisibility(View.INVISIBLE);
        // A draw is only reachable after playTurn for player3's discard passed its empty-deck
        // check, so the bound here is at least 1.
        int drawIndex = new Random().nextInt(deck.size());
        if (player4Tile.getVisibility() == View.INVISIBLE && !tileAvailable) {
            player4Tile.setVisibility(View.VISIBLE);
        }
        tileRenderer.showTile(deck.get(drawIndex), selectedView, false, okeyTile,
                false);
        // The tile the human passed over moves to player4Tile at slot 35.
        tileRenderer.showTile(heldTile, player4Tile, false, okeyTile,
                false);

        selectedView.setX(slots.get(slot).getIndex());
        selectedView.setY(slots.get(slot).getCount());

        // The slot records the view, the drawn tile and that it is taken. player4's tile list is
        // not updated here; arrangeHand rebuilds it from the slots.
        slots.get(slot).setImage(selectedView);
        slots.get(slot).setEnabled(false);
        slots.get(slot).setData(deck.get(drawIndex));
        // The deck view goes back to slot 37 for the next draw.
        centerDeckView.setX(slots.get(centerSlotIndex).getIndex());
        centerDeckView.setY(slots.get(centerSlotIndex).getCount());

        // The offered tile is passed over, so it goes into discardPile, which the deck-empty
        // dialog pours back into the deck.
        discardPile.add(heldTile);
        // Removed only after the tile was placed, because drawIndex points into the list as it
        // was.
        deck.remove(drawIndex);
        selectedView = null;
        // The human now holds fifteen tiles and must discard.
        awaitingDiscard = true;
        updateRemainingCount();
        player4Tile.setVisibility(View.VISIBLE);
    }

    /**
     * Places the tile taken from the previous player's discard into the
     * given rack slot.
     */
    public void moveTileToSlot(ImageView v, int fromSlot, int toSlot) {

        // Keeps the offered tile: selectedTile is the data ACTION_DOWN read from slot 35. heldTile
        // is not added to discardPile here, because the tile stays in play.
        TilePlacer place = new TilePlacer(v, slots, toSlot, selectedTile);
        awaitingDiscard = true;
        selectedView = null;

        // The markers move to the discard spot, as after a deck draw.
        player1Marker.setVisibility(View.VISIBLE);
        player4Marker.setVisibility(View.INVISIBLE);
        centerMarker.setVisibility(View.INVISIBLE);

    }

    /**
     * Handles the tile discarded by the given player: the next player either
     * takes it or draws from the deck, then discards in turn. When the deck
     * is empty the turn is paused until the user decides how to continue.
     */
    public void playTurn(final Player p, final Tile t) {

        // Counts every call, paused ones and replays after a refill included.
        drawCount++;

        // A paused call, or an empty deck, stores p and t instead of playing, and an empty deck
        // also opens a dialog. The dialog shows without blocking, so the two lines after it store
        // p and t before any button can be pressed.
        if (paused || deck.size() == 0) {
            if (deck.size() == 0) {
                // The passed tile stays visible on selectedView while the dialog is open.
                tileRenderer.showTile(t, selectedView, false, okeyTile, false);
                AlertDialog.Builder alert1 = new AlertDialog.Builder(activity);
                alert1.setMessage(
                        "Taş bitti köşe taşlarını birleştirip devam etmek istermisiniz");
                // Not cancelable, so play only continues through one of the two buttons.
                alert1.setCancelable(false).setPositiveButton(
                        "Devam Et", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Refill. The discards that were passed over, which are in no
                                // hand, go back into the deck. The stored turn is then replayed
                                // from the start.
                                deck.addAll(discardPile);
                                discardPile.clear();
                                updateRemainingCount();
                                paused = false;
                                // The stored turn runs through playTurn again, so it meets the
                                // same empty-deck test if the refill added nothing.
                                if (pausedPlayer != null) {
                                    System.out.println("pause"
                                            + pausedPlayer.getName() + "tas"
                                            + pausedTile);
                                    playTurn(pausedPlayer, pausedTile);
                                }
                                pausedPlayer = null;

                                dialog.cancel();
                            }
                        });
                alert1.setNegativeButton(
                        "Yeniden Başla",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Settled: each new score takes the old one, which already holds
                                // this deal's bonus, so the next deal's bonus check sees only that
                                // deal. The held turn of the old deal is dropped.
                                player1.setNewScore(player1.getOldScore());
                                player2.setNewScore(player2.getOldScore());
                                player3.setNewScore(player3.getOldScore());
                                player4.setNewScore(player4.getOldScore());
                                pausedPlayer = null;
                                // resetGame deals again, using the current value of currentPlayer
                                // to choose the order.
                                resetGame();
                                dialog.cancel();
                            }

                        });
                // Nothing waits on the dialog; the method goes on storing p and t.
                alert1.create().show();
            }
            pausedPlayer = p;
            pausedTile = t;
        } else {
            // The move sounds play only when sound is on; any sound still playing is released
            // first.
            if (soundOn == 1) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Picks one of two sounds at random and plays it at a tenth of full volume.
                int rand = new Random().nextInt(2);
                if (rand == 0) {
                    mediaPlayer = MediaPlayer.create(activity,
                            R.raw.ses1);
                    mediaPlayer.setVolume(0.1f, 0.1f);
                    mediaPlayer.start();
                } else if (rand == 1) {
                    mediaPlayer = MediaPlayer.create(activity,
                            R.raw.ses2);
                    mediaPlayer.setVolume(0.1f, 0.1f);
                    mediaPlayer.start();
                }
            }

            // p is the seat that discarded t, and the branch chosen belongs to the next seat: the
            // human's discard goes to player1.
            if (p == player4) {
                player1Marker.setVisibility(View.INVISIBLE);
                player4Marker.setVisibility(View.INVISIBLE);
                centerMarker.setVisibility(View.INVISIBLE);
                tileRenderer.showTile(t, selectedView, false, okeyTile, false);
                // t is added and the hand rearranged first, so getPairCount and getSequenceCount
                // below judge the hand with t in it.
                player1.getTiles().add(t);
                OkeyHandArranger arrange = new OkeyHandArranger(
                        TableFragment.this, activity, player1, okeyTile, false);
                // Waits turnDelay before deciding so the discard can be seen. The timer object is
                // not kept, so nothing can cancel it.
                CountDownTimer timer = new CountDownTimer(turnDelay,
                        turnDelay / 2) {

                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {

                        // t is rejected. It is shown on player1's discard view at slot 32, removed
                        // from the hand again by identity, and replaced by a random deck tile.
                        // Passed over, t goes into discardPile.
                        if (player1.getPairCount() >= player1.getSequenceCount()) {
                            if (player1Tile.getVisibility() == View.INVISIBLE) {
                                player1Tile
                                        .setVisibility(android.view.View.VISIBLE);
                            }
                            tileRenderer.showTile(t, player1Tile, false,
                                    okeyTile, false);

                            // Removes t by reference, so an equal tile held as another object
                            // stays in the hand.
                            for (int i = 0; i < player1.getTiles().size(); i++) {
                                if (player1.getTiles().get(i) == t) {
                                    player1.getTiles().remove(i);
                                    break;
                                }
                            }
                            // The deck size was checked when this call began, and nothing drew
                            // since, so nextInt gets a positive bound.
                            int drawIndex = new Random().nextInt(deck.size());
                            player1.getTiles().add(deck.get(drawIndex));
                            discardPile.add(t);
                            deck.remove(drawIndex);
                            OkeyHandArranger arrange2 = new OkeyHandArranger(
                                    TableFragment.this, activity, player1,
                                    okeyTile, false);
                            // A second wait before the finish check lets the draw animation
                            // started below run first.
                            CountDownTimer timerb = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    // getSequenceCount() of 14 ends the deal with player1 as the
                                    // winner, and no discard follows. RoundResultDialog receives
                                    // the winner first and then all four seats.
                                    if (player1.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }

                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player1, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu1 bitti");
                                        for (int i = 0; i < player1.getTiles()
                                                .size(); i++) {
                                            System.out.println(player1
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player1.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu1 in"
                                                        + (14 - player1
                                                        .getSequenceCount())
                                                        + "kaldı");
                                        // Otherwise the view moves to slot 33 and player1's last
                                        // tile is offered to player2.
                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 1)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 1)
                                                                .getCount())
                                                .setDuration(150)
                                                .start();

                                        // Here playTurn runs before the tile is removed, so during
                                        // that call the tile is still in player1's list. The
                                        // kept-tile branch removes it first.
                                        playTurn(player1, player1.getTiles()
                                                .get(player1.getTiles().size() - 1));
                                        player1.getTiles()
                                                .remove(player1.getTiles().size() - 1);
                                    }
                                }
                            };
                            timerb.start();
                            updateRemainingCount();
                            // Shows a draw: selectedView turns to the bos_tas image at the deck
                            // and slides off to the right at 1.2 times the long side, toward
                            // player1's rack.
                            selectedView.setImageResource(R.drawable.bos_tas);
                            selectedView.setX(slots.get(centerSlotIndex)
                                    .getIndex());
                            selectedView.setY(slots.get(centerSlotIndex)
                                    .getCount());

                            // A 150 ms slide, shorter than turnDelay, so it ends before timerb
                            // fires.
                            selectedView
                                    .animate()
                                    .translationX(screenHeight + (screenHeight / 5))
                                    .translationY(screenWidth / 3)
                                    .setDuration(150).start();

                        } else {
                            // t is kept: the view slides off to the right into player1's rack.
                            selectedView
                                    .animate()
                                    .translationX(screenHeight + (screenHeight / 5))
                                    .translationY(screenWidth / 3)
                                    .setDuration(150).start();
                            CountDownTimer timerb = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    if (player1.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }

                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player1, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu1 bitti");
                                        for (int i = 0; i < player1.getTiles()
                                                .size(); i++) {
                                            System.out.println(player1
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player1.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu1 in"
                                                        + (14 - player1
                                                        .getSequenceCount())
                                                        + "kaldı");
                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 1)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 1)
                                                                .getCount())
                                                .setDuration(150)
                                                .start();
                                        // In this branch the tile is removed first and kept in
                                        // heldTile, then offered.
                                        heldTile = player1.getTiles()
                                                .get(player1.getTiles().size() - 1);
                                        player1.getTiles()
                                                .remove(player1.getTiles().size() - 1);
                                        playTurn(player1, heldTile);
                                    }
                                }
                            };
                            timerb.start();

                        }
                    }
                };
                timer.start();

            } else if (p == player1) {
                // player1's discard goes to player2.
                tileRenderer.showTile(t, selectedView, false, okeyTile, false);
                player2.getTiles().add(t);
                OkeyHandArranger arrange = new OkeyHandArranger(
                        TableFragment.this, activity, player2, okeyTile, false);

                // The same rule as for player1: the seat keeps t only while getPairCount() is
                // below getSequenceCount() after adding it.
                if (player2.getPairCount() < player2.getSequenceCount()) {
                    CountDownTimer timer = new CountDownTimer(turnDelay,
                            turnDelay / 2) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            // Kept: the view slides up past the top edge at mid width, toward
                            // player2's rack.
                            selectedView.animate()
                                    .translationX(screenHeight / 2)
                                    .translationY(-(screenWidth / 5))
                                    .setDuration(150).start();

                            CountDownTimer timerc = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    // Same finish test as for player1, with player2 as the winner.
                                    if (player2.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }
                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player2, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu2 bitti");
                                        for (int i = 0; i < player2.getTiles()
                                                .size(); i++) {
                                            System.out.println(player2
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player2.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu2 in"
                                                        + (14 - player2
                                                        .getSequenceCount())
                                                        + "kaldı");

                                        // Otherwise the view moves to slot 34 and player2's last
                                        // tile is offered to player3.
                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 2)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 2)
                                                                .getCount())
                                                .setDuration(100)
                                                .start();

                                        playTurn(player2, player2.getTiles()
                                                .get(player2.getTiles().size() - 1));
                                        player2.getTiles()
                                                .remove(player2.getTiles().size() - 1);
                                    }
                                }
                            };
                            timerc.start();

                        }
                    };
                    timer.start();

                } else {
                    // Removes t by reference. This loop has no break and keeps scanning after the
                    // removal.
                    for (int i = 0; i < player2.getTiles().size(); i++) {
                        if (player2.getTiles().get(i) == t) {
                            player2.getTiles().remove(i);
                        }
                    }
                    // The deck was checked at the start of this call and this is the only draw in
                    // it.
                    int drawIndex = new Random().nextInt(deck.size());
                    player2.getTiles().add(deck.get(drawIndex));
                    discardPile.add(t);
                    deck.remove(drawIndex);
                    OkeyHandArranger arrange2 = new OkeyHandArranger(
                            TableFragment.this, activity, player2, okeyTile,
                            false);
                    // The timer only animates; the hand has already changed above.
                    CountDownTimer timera = new CountDownTimer(turnDelay,
                            turnDelay / 2) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            // The passed-over t is shown on player2Tile at slot 33.
                            if (player2Tile.getVisibility() == View.INVISIBLE) {
                                player2Tile.setVisibility(View.VISIBLE);
                            }
                            tileRenderer.showTile(t, player2Tile, false,
                                    okeyTile, false);

                            // Shows a draw from the deck sliding up toward player2.
                            selectedView.setImageResource(R.drawable.bos_tas);
                            selectedView.setX(slots.get(centerSlotIndex)
                                    .getIndex());
                            selectedView.setY(slots.get(centerSlotIndex)
                                    .getCount());
                            selectedView
                                    .animate()
                                    .translationX(screenHeight / 2)
                                    .translationY(-(screenWidth / 5))
                                    .setDuration(150).start();

                            // The label changes only now, when the draw is shown, although deck
                            // shrank before the timer started.
                            updateRemainingCount();
                            CountDownTimer timerd = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    if (player2.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }
                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player2, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu2 bitti");
                                        for (int i = 0; i < player2.getTiles()
                                                .size(); i++) {
                                            System.out.println(player2
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player2.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu2 in"
                                                        + (14 - player2
                                                        .getSequenceCount())
                                                        + "kaldı");

                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 2)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 2)
                                                                .getCount())
                                                .setDuration(150)
                                                .start();

                                        playTurn(player2, player2.getTiles()
                                                .get(player2.getTiles().size() - 1));

                                        player2.getTiles()
                                                .remove(player2.getTiles().size() - 1);
                                    }
                                }
                            };
                            timerd.start();

                        }
                    };
                    timera.start();

                }
            } else if (p == player2) {
                // player2's discard goes to player3.
                tileRenderer.showTile(t, selectedView, false, okeyTile, false);
                player3.getTiles().add(t);
                OkeyHandArranger arrange = new OkeyHandArranger(
                        TableFragment.this, activity, player3, okeyTile, false);
                // Rejects t when getPairCount() is at least getSequenceCount(), the same rule as
                // for the other seats.
                if (player3.getPairCount() >= player3.getSequenceCount()) {
                    for (int i = 0; i < player3.getTiles().size(); i++) {
                        if (player3.getTiles().get(i) == t) {
                            player3.getTiles().remove(i);
                            System.out.println("boyut tas cikarma 3"
                                    + player3.getTiles().size());
                            break;
                        }
                    }
                    int drawIndex = new Random().nextInt(deck.size());

                    player3.getTiles().add(deck.get(drawIndex));
                    discardPile.add(t);
                    deck.remove(drawIndex);

                    OkeyHandArranger arrange2 = new OkeyHandArranger(
                            TableFragment.this, activity, player3, okeyTile,
                            false);
                    CountDownTimer timere = new CountDownTimer(turnDelay,
                            turnDelay / 2) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            // The passed-over t is shown on player3Tile at slot 34.
                            if (player3Tile.getVisibility() == View.INVISIBLE) {
                                player3Tile.setVisibility(View.VISIBLE);
                            }
                            tileRenderer.showTile(t, player3Tile, false,
                                    okeyTile, false);

                            selectedView.setImageResource(R.drawable.bos_tas);
                            selectedView.setX(slots.get(centerSlotIndex)
                                    .getIndex());
                            selectedView.setY(slots.get(centerSlotIndex)
                                    .getCount());
                            // Shows a draw sliding off the left edge toward player3.
                            selectedView
                                    .animate()
                                    .translationX(-(screenHeight / 5))
                                    .translationY(screenWidth / 3)
                                    .setDuration(100).start();

                            updateRemainingCount();
                            CountDownTimer timerf = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    if (player3.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }
                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player3, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu3 bitti");
                                        for (int i = 0; i < player3.getTiles()
                                                .size(); i++) {
                                            System.out.println(player3
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player3.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu3 in"
                                                        + (14 - player3
                                                        .getSequenceCount())
                                                        + "kaldı");

                                        // Otherwise the view moves to slot 35 and player3's last
                                        // tile goes to the human.
                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 3)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 3)
                                                                .getCount())
                                                .setDuration(150)
                                                .start();
                                        // For player3's discard playTurn only records it, sets
                                        // activeTurn and returns, so the lines after it run at
                                        // once while the tile is still in the list.
                                        playTurn(player3, player3.getTiles()
                                                .get(player3.getTiles().size() - 1));
                                        // Registers selectedView and the offered tile on slot 35
                                        // so the human's ACTION_DOWN can find them. The markers
                                        // below then frame slot 35 and the deck.
                                        TilePlacer place = new TilePlacer(
                                                selectedView, slots,
                                                discardSlotIndex + 3, player3
                                                .getTiles().get(
                                                        player3
                                                                .getTiles()
                                                                .size() - 1));

                                        player3.getTiles()
                                                .remove(player3.getTiles().size() - 1);
                                        player1Marker
                                                .setVisibility(View.INVISIBLE);
                                        player4Marker
                                                .setVisibility(View.VISIBLE);
                                        centerMarker
                                                .setVisibility(View.VISIBLE);

                                    }
                                }
                            };
                            timerf.start();
                        }
                    };
                    timere.start();

                } else {
                    // t is kept: no draw and no discard view change, only the slide into player3's
                    // rack and the finish check.
                    CountDownTimer timera = new CountDownTimer(turnDelay,
                            turnDelay / 2) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            // The slide goes left off the screen, toward player3.
                            selectedView
                                    .animate()
                                    .translationX(-(screenHeight / 5))
                                    .translationY(screenWidth / 3)
                                    .setDuration(150).start();
                            CountDownTimer timerg = new CountDownTimer(
                                    turnDelay, turnDelay / 2) {

                                @Override
                                public void onFinish() {

                                    if (player3.getSequenceCount() == 14) {
                                        if (roundCounter == 1) {
                                            roundCounter = 0;
                                            showAd();
                                        } else {
                                            roundCounter++;
                                        }
                                        RoundResultDialog resultDialog = new RoundResultDialog(
                                                TableFragment.this, okeyTile,
                                                activity, screenHeight,
                                                screenWidth, player3, player1,
                                                player2, player3, player4,
                                                endGameFlag);

                                        System.out.println("oyuncu3 bitti");
                                        for (int i = 0; i < player3.getTiles()
                                                .size(); i++) {
                                            System.out.println(player3
                                                    .getTiles().get(i).getColor()
                                                    + ""
                                                    + player3.getTiles().get(i)
                                                    .getNumber());
                                        }
                                    } else {
                                        System.out
                                                .println("oyuncu3 in"
                                                        + (14 - player3
                                                        .getSequenceCount())
                                                        + "kaldı");

                                        selectedView
                                                .animate()
                                                .translationX(
                                                        slots.get(
                                                                discardSlotIndex + 3)
                                                                .getIndex())
                                                .translationY(
                                                        slots.get(
                                                                discardSlotIndex + 3)
                                                                .getCount())
                                                .setDuration(150)
                                                .start();
                                        playTurn(player3, player3.getTiles()
                                                .get(player3.getTiles().size() - 1));
                                        TilePlacer place = new TilePlacer(
                                                selectedView, slots,
                                                discardSlotIndex + 3, player3
                                                .getTiles().get(
                                                        player3
                                                                .getTiles()
                                                                .size() - 1));

                                        player3.getTiles()
                                                .remove(player3.getTiles().size() - 1);
                                        player1Marker
                                                .setVisibility(View.INVISIBLE);
                                        player4Marker
                                                .setVisibility(View.VISIBLE);
                                        centerMarker
                                                .setVisibility(View.VISIBLE);

                                    }
                                }

                                @Override
                                public void onTick(long arg0) {

                                }
                            };
                            timerg.start();

                        }
                    };
                    timera.start();

                }
            } else if (p == player3) {
                // player3's discard reaches the human. Nothing waits: the tile becomes heldTile
                // and is shown, and the draw phase begins with activeTurn set and awaitingDiscard
                // false.
                heldTile = t;
                tileRenderer.showTile(t, selectedView, false, okeyTile, false);
                activeTurn = "oyuncu4";
                awaitingDiscard = false;
            }
            // Cleared after every turn actually played, but not on a paused call.
            tileAvailable = false;
        }
    }

    /**
     * Shows the given message in a Snackbar with centered text.
     */
    public void showMessage(String msg) {
        // Needs the fragment's view, so it works only while that view exists. The Snackbar
        // attaches to the snackbarlocation CoordinatorLayout.
        Snackbar mSnackBar = Snackbar.make(
                (CoordinatorLayout) getView()
                        .findViewById(R.id.snackbarlocation), msg,
                Snackbar.LENGTH_LONG);
        TextView textView = mSnackBar.getView()
                .findViewById(R.id.snackbar_text);
        // setTextAlignment exists from API 17, so older devices centre the text with gravity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        mSnackBar.show();
    }

    /**
     * The core touch handler for all tile views. Handles:
     * - ACTION_DOWN: tile selection, slot clearing, okey tile flip check
     * - ACTION_MOVE: dragging tiles around the board
     * - ACTION_UP: tile placement, slot validation, discard and finishing the hand
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getAction() is not masked. Only a plain down, move or up reaches a case, and any other
        // action goes straight to the return logic.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finds the slot holding v among slots 0 to 37. If no slot holds v, touchedView
                // keeps its value and the return at the end refuses the gesture.
                for (int i = 0; i < 38; i++) {
                    for (int k = 0; k < player4.getTiles().size(); k++) {
                        System.out.println("tüm taslar"
                                + player4.getTiles().get(k).getColor()
                                + player4.getTiles().get(k).getNumber());
                    }
                    // Views are compared by reference, so each view matches only the slot that
                    // holds it.
                    if (slots.get(i).getImage() == v) {
                        // Removing v and adding it back makes it the layout's last child, so it
                        // draws above the other tiles while dragged.
                        tableLayout.removeView(v);
                        tableLayout.addView(v);
                        if (i != centerSlotIndex) {
                            System.out.println("tutulan tas "
                                    + slots.get(i).getData().getColor()
                                    + slots.get(i).getData().getNumber()
                                    + "okey " + okeyTile.getColor()
                                    + okeyTile.getNumber());
                        }

                        // These are only messages. The press still records its slot below, and the
                        // conditions in MOVE and UP are what block the draw.
                        if (v == centerDeckView
                                && !activeTurn.equalsIgnoreCase("oyuncu4")) {
                            showMessage("Sıra Sizde Değil");
                        } else if (v == centerDeckView
                                && activeTurn.equalsIgnoreCase("oyuncu4")
                                && awaitingDiscard) {
                            showMessage("Taş Atma Sırası Sizde");
                        }
                        // The deck becomes opaque again only in the human's draw phase.
                        if (v == centerDeckView
                                && activeTurn.equalsIgnoreCase("oyuncu4")
                                && !awaitingDiscard) {
                            // setAlpha takes a float; this call and the 1 in onViewCreated both
                            // leave the deck fully visible.
                            centerDeckView.setAlpha(255);
                            System.out.println("alfa");
                        }
                        touchActive = true;
                        // Records the pressed view for the return value and the flip.
                        if (slots.get(i).getImage() != null) {
                            touchedView = slots.get(i).getImage();
                        }

                        // The press point is cut to whole pixels before MOVE measures from it.
                        touchStartX = (int) event.getX();
                        touchStartY = (int) event.getY();
                        // A rack or discard slot is freed at once (free, no view) but keeps its
                        // data, so ACTION_UP can still read the tile from selectedSlot. The deck
                        // slot is never freed.
                        if (i != centerSlotIndex) {
                            slots.get(i).setEnabled(true);
                            slots.get(i).setImage(null);
                        }

                        // The origin for returnToSlot, moveTileToSlot and the discard drop.
                        selectedSlot = i;

                        selectedTile = slots.get(i).getData();
                        if (i != centerSlotIndex) {

                            // A press on the okey tile starts turnTimer; held still for 800 ms,
                            // the tile flips.
                            if (isOkeyMatch(player4, 0, okeyTile)) {
                                turnTimer.start();
                                flippingTile = touchedView;
                            }
                            // Only rack and discard slots update lastSlotTile; the deck has no
                            // tile.
                            lastSlotTile = slots.get(i).getData();
                        }

                        System.out.println("neredeydi" + i);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("kordi" + v.getX());
                // && binds tighter than ||, so a rack tile may always be dragged, while the
                // offered tile and the deck move only in the human's draw phase.
                if (touchActive
                        && (v != selectedView && v != centerDeckView
                        || activeTurn.equalsIgnoreCase("oyuncu4")
                        && !awaitingDiscard)) {
                    // Event coordinates are relative to the view, which moves with the finger, so
                    // this difference is the step since the last event.
                    float xValue = event.getX() - touchStartX;
                    float yValue = event.getY() - touchStartY;

                    v.setX(v.getX() + xValue);
                    v.setY(v.getY() + yValue);
                    // A move of more than 5 px in any direction cancels the flip timer.
                    if (Math.abs(xValue) > 5 || Math.abs(yValue) > 5) {
                        turnTimer.cancel();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The same test as in MOVE. A drop of a view that may not move is ignored, and
                // touchedView keeps its value.
                if (v != selectedView && v != centerDeckView
                        || activeTurn.equalsIgnoreCase("oyuncu4")
                        && !awaitingDiscard) {
                    Boolean slotFilled = false;
                    // The drop is judged at the view's centre.
                    int centerX = (int) (v.getX() + (v.getWidth() / 2));
                    int centerY = (int) (v.getY() + (v.getHeight() / 2));
                    // Any drop ends a pending flip.
                    turnTimer.cancel();
                    // Check if dropped on discard slot
                    if (centerY > slots.get(discardSlotIndex).getCount()
                            - (screenWidth / 6)
                            && centerY < slots.get(discardSlotIndex).getCount()
                            + (screenWidth / 6)
                            && centerX > slots.get(discardSlotIndex).getIndex()
                            - (screenHeight / 6)
                            && centerX < slots.get(discardSlotIndex).getIndex()
                            + (screenHeight / 6)) {
                        // The zone is a sixth of each side around slot 32, ±320 px in x and ±180
                        // px in y on 1920×1080. A drop there is accepted only in the human's
                        // discard phase.
                        if (awaitingDiscard
                                && activeTurn.equalsIgnoreCase("oyuncu4")) {
                            if (activeTurn.equalsIgnoreCase("oyuncu4")
                                    && awaitingDiscard) {
                                // The dropped view becomes selectedView, the view the bot turns
                                // animate from here on.
                                selectedView = (ImageView) v;
                                selectedView
                                        .animate()
                                        .translationX(
                                                slots.get(discardSlotIndex)
                                                        .getIndex())
                                        .translationY(
                                                slots.get(discardSlotIndex)
                                                        .getCount())
                                        .setDuration(300).start();

                                // The view is placed at once while the animation runs, so x and y
                                // are right even if the animation is cut short.
                                selectedView.setX(slots.get(discardSlotIndex)
                                        .getIndex());
                                selectedView.setY(slots.get(discardSlotIndex)
                                        .getCount());
                                // The tile comes from the origin slot's data, which ACTION_DOWN
                                // left in place. Clearing activeTurn blocks further human drops
                                // until player3's discard returns.
                                playTurn(player4,
                                        slots.get(selectedSlot).getData());
                                activeTurn = "";
                                awaitingDiscard = false;
                                slotFilled = true;
                            }
                        } else if (activeTurn.equalsIgnoreCase("oyuncu4")
                                && !awaitingDiscard) {
                            // The human must first draw or take the offered tile.
                            showMessage("Önce Taş Çekiniz");
                        } else {
                            showMessage("Taş atma sırası sizde değil");
                        }
                    }
                    // Check if dropped on center deck
                    if (centerY > slots.get(centerSlotIndex).getCount()
                            - (screenWidth / 6)
                            && centerY < slots.get(centerSlotIndex).getCount()
                            + (screenWidth / 6)) {
                        // Finishing needs a drop within the same sized zone around slot 37, the
                        // discard phase, and true at index 0 or 1 of the list HandScorer.evaluate
                        // returns for the rack. The second evaluate runs only if the first index
                        // is false.
                        if (centerX > slots.get(centerSlotIndex).getIndex()
                                - (screenHeight / 6)
                                && centerX < slots.get(centerSlotIndex).getIndex()
                                + (screenHeight / 6)
                                && awaitingDiscard
                                && activeTurn.equalsIgnoreCase("oyuncu4")
                                && (new HandScorer().evaluate(slots, player4, okeyTile).get(0)
                                || new HandScorer().evaluate(slots, player4, okeyTile).get(1))) {
                            // Finishing on an unpicked okey costs each other seat 4, otherwise 2,
                            // and the human's new score stays at its old value. With old scores of
                            // 7, the others drop to 3 or to 5.
                            if (selectedTile.getNumber() == okeyTile.getNumber()
                                    && selectedTile.getColor()
                                    .equalsIgnoreCase(
                                            okeyTile.getColor())
                                    && !selectedTile.isPicked()) {
                                player2.setNewScore(player2.getOldScore() - 4);
                                player1.setNewScore(player1.getOldScore() - 4);
                                player3.setNewScore(player3.getOldScore() - 4);
                                player4.setNewScore(player4.getOldScore());
                            } else {
                                player2.setNewScore(player2.getOldScore() - 2);
                                player1.setNewScore(player1.getOldScore() - 2);
                                player3.setNewScore(player3.getOldScore() - 2);
                                player4.setNewScore(player4.getOldScore());
                            }
                            // Marks the drop as handled so the tile is not sent back to its origin
                            // slot.
                            slotFilled = true;
                            // Alternates the interstitial as described for roundCounter.
                            if (roundCounter == 1) {
                                roundCounter = 0;
                                showAd();
                            } else {
                                roundCounter++;
                            }
                            // The result dialog gets the winner first, the human here, and then
                            // all four seats.
                            ResultDialog resultDialog = new ResultDialog(
                                    TableFragment.this, activity,
                                    screenHeight, screenWidth, player4,
                                    player1, player2, player3, player4);
                            // The human's finish reports 2 and true to addScore.
                            activity.addScore(2, true);

                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            // The win sound replaces any sound still playing.
                            mediaPlayer = MediaPlayer.create(activity,
                                    R.raw.win);
                            mediaPlayer.setVolume(0.1f, 0.1f);
                            mediaPlayer.start();

                        }
                    } else {
                        // Rack drop, the else of the deck's height band, so a drop in that band
                        // outside the deck zone falls through to returnToSlot. Slots 0 to 31 are
                        // scanned, and the first whose span from slot i to slot i + 1 holds
                        // centerX takes the drop.
                        for (int i = 0; i < discardSlotIndex; i++) {
                            // Only slots that report isVisible take part in the scan.
                            if (slots.get(i).isVisible()) {
                                // Row one covers y from slot 0 down to slot 16 and x from slot 2
                                // to slot 14.
                                if (centerY >= slots.get(0).getCount()
                                        && centerY <= slots.get(rowSize)
                                        .getCount()) {
                                    // A drop left of slot 2 or right of slot 14 matches nothing
                                    // and goes back.
                                    if (centerX >= slots.get(2).getIndex()
                                            && centerX <= slots.get(
                                            rowSize - 2).getIndex()) {
                                        // The x span picks the slot: a centre between slot 5's x
                                        // and slot 6's x lands on slot 5.
                                        if (centerX >= slots.get(i).getIndex()
                                                && centerX <= slots
                                                .get(i + 1).getIndex()) {
                                            // i stays below 32 in this loop, so this test never
                                            // rejects it.
                                            if (i < rowLimitIndex) {

                                                // A free slot takes the drop directly.
                                                if (slots.get(i).isEnabled()) {
                                                    System.out
                                                            .println("tas cekildi"
                                                                    + i);
                                                    // There are three drop sources: the deck draws a
                                                    // random tile, the offered view takes that tile, and
                                                    // any other view is a rack move of selectedTile.
                                                    if (v == centerDeckView) {
                                                        placeTileInSlot(
                                                                (ImageView) v,
                                                                i);
                                                    } else if (v == selectedView) {
                                                        moveTileToSlot(
                                                                (ImageView) v,
                                                                selectedSlot,
                                                                i);
                                                    } else {
                                                        TilePlacer place = new TilePlacer(
                                                                (ImageView) v,
                                                                slots,
                                                                i,
                                                                selectedTile);
                                                    }
                                                    slotFilled = true;
                                                    break;
                                                } else {
                                                    // The target slot is occupied. A drop within 80 px
                                                    // of the slot's x pushes tiles right first,
                                                    // searching for a free slot up to 13. Any other drop
                                                    // pushes tiles left first, searching down to 2. If
                                                    // that side is full, the other side is tried. The
                                                    // free slot found is marked taken, and the tiles
                                                    // between it and i shift one place toward it, which
                                                    // leaves i for the dropped tile. The 80 px is a
                                                    // fixed value that does not scale with the screen.
                                                    // freeSlot 0 means no slot was found; the searches never
                                                    // go below 2, so 0 cannot be a real result.
                                                    if (centerX <= slots.get(i)
                                                            .getIndex() + 80) {
                                                        Log.d("kor de", "buyuk");
                                                        // Example: a tile dragged from slot 8 onto taken
                                                        // slot 5, near its left edge. Slots 5, 6 and 7 are
                                                        // taken, and 8 was freed by ACTION_DOWN, so freeSlot
                                                        // is 8 and the tiles on 5 to 7 move to 6 to 8,
                                                        // leaving 5 for the drop.
                                                        int freeSlot = 0;
                                                        // The search stops before slot 14, so row one's
                                                        // right limit is 13.
                                                        for (int m = i; m < rowSize - 2; m++) {
                                                            if (slots.get(m)
                                                                    .isEnabled()) {
                                                                slots.get(m)
                                                                        .setEnabled(
                                                                                false);
                                                                freeSlot = m;
                                                                break;
                                                            }
                                                        }
                                                        // Shift right. Each slot from freeSlot down to i + 1
                                                        // takes the view and data of its left neighbour, and
                                                        // that view is animated over 300 ms to the slot's x.
                                                        for (int m = freeSlot; m > i; m--) {
                                                            slots.get(m)
                                                                    .setImage(
                                                                            slots.get(
                                                                                    m - 1)
                                                                                    .getImage());
                                                            slots.get(m)
                                                                    .setData(
                                                                            slots.get(
                                                                                    m - 1)
                                                                                    .getData());

                                                            slots.get(m - 1)
                                                                    .getImage()
                                                                    .animate()
                                                                    .translationX(
                                                                            slots.get(
                                                                                    m)
                                                                                    .getIndex())
                                                                    .setDuration(
                                                                            300)
                                                                    .start();
                                                        }
                                                        // The right side is full up to 13, so the left side
                                                        // is tried down to 2.
                                                        if (freeSlot == 0) {
                                                            for (int m = i; m > 1; m--) {
                                                                if (slots.get(m)
                                                                        .isEnabled()) {
                                                                    slots.get(m)
                                                                            .setEnabled(
                                                                                    false);
                                                                    freeSlot = m;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // Shift left toward a free slot found on the left
                                                        // side. The freeSlot > 0 test skips this step when
                                                        // neither side had room.
                                                        for (int m = freeSlot; m < i; m++) {
                                                            if (freeSlot > 0) {
                                                                slots.get(m)
                                                                        .setImage(
                                                                                slots.get(
                                                                                        m + 1)
                                                                                        .getImage());
                                                                slots.get(m)
                                                                        .setData(
                                                                                slots.get(
                                                                                        m + 1)
                                                                                        .getData());

                                                                slots.get(
                                                                        m + 1)
                                                                        .getImage()
                                                                        .animate()
                                                                        .translationX(
                                                                                slots.get(
                                                                                        m)
                                                                                        .getIndex())
                                                                        .setDuration(
                                                                                300)
                                                                        .start();
                                                            }
                                                        }
                                                        // Places the tile only if a slot was found; the
                                                        // break after it ends the scan either way.
                                                        if (freeSlot > 0) {
                                                            if (v == centerDeckView) {
                                                                placeTileInSlot(
                                                                        (ImageView) v,
                                                                        i);
                                                            } else if (v == selectedView) {
                                                                moveTileToSlot(
                                                                        (ImageView) v,
                                                                        selectedSlot,
                                                                        i);
                                                            } else {
                                                                TilePlacer place = new TilePlacer(
                                                                        (ImageView) v,
                                                                        slots,
                                                                        i,
                                                                        selectedTile);
                                                            }
                                                            slotFilled = true;

                                                        }
                                                        // Leaves the scan whether or not the shift found
                                                        // room.
                                                        break;
                                                    } else {
                                                        // Drop more than 80 px past the slot's x. Example:
                                                        // dropped on taken slot 10, with 8 and 9 taken and 7
                                                        // free. The left search finds 7, and the tiles on 8,
                                                        // 9 and 10 move to 7, 8 and 9, leaving 10.
                                                        Log.d("kor de", "kucuk");
                                                        int freeSlot = 0;
                                                        // The search stops above 1, so row one's left limit
                                                        // is 2.
                                                        for (int m = i; m > 1; m--) {
                                                            if (slots.get(m)
                                                                    .isEnabled()) {
                                                                slots.get(m)
                                                                        .setEnabled(
                                                                                false);
                                                                freeSlot = m;
                                                                break;
                                                            }
                                                        }

                                                        // The freeSlot > 0 test skips the shift when the
                                                        // left side had no room.
                                                        for (int m = freeSlot; m < i; m++) {
                                                            if (freeSlot > 0) {
                                                                slots.get(m)
                                                                        .setImage(
                                                                                slots.get(
                                                                                        m + 1)
                                                                                        .getImage());
                                                                slots.get(m)
                                                                        .setData(
                                                                                slots.get(
                                                                                        m + 1)
                                                                                        .getData());

                                                                slots.get(
                                                                        m + 1)
                                                                        .getImage()
                                                                        .animate()
                                                                        .translationX(
                                                                                slots.get(
                                                                                        m)
                                                                                        .getIndex())
                                                                        .setDuration(
                                                                                300)
                                                                        .start();
                                                            }
                                                        }
                                                        // Runs only when the left search failed, that is
                                                        // while freeSlot is still 0.
                                                        for (int m = i; m < rowSize - 2; m++) {
                                                            if (freeSlot == 0
                                                                    && slots.get(
                                                                    m)
                                                                    .isEnabled()) {
                                                                slots.get(m)
                                                                        .setEnabled(
                                                                                false);
                                                                freeSlot = m;
                                                                break;
                                                            }
                                                        }
                                                        // After a left result freeSlot is below i, so this
                                                        // loop does nothing.
                                                        for (int m = freeSlot; m > i; m--) {
                                                            slots.get(m)
                                                                    .setImage(
                                                                            slots.get(
                                                                                    m - 1)
                                                                                    .getImage());
                                                            slots.get(m)
                                                                    .setData(
                                                                            slots.get(
                                                                                    m - 1)
                                                                                    .getData());

                                                            slots.get(m - 1)
                                                                    .getImage()
                                                                    .animate()
                                                                    .translationX(
                                                                            slots.get(
                                                                                    m)
                                                                                    .getIndex())
                                                                    .setDuration(
                                                                            300)
                                                                    .start();
                                                        }
                                                        // Without room on either side nothing is placed, and
                                                        // the tile goes back.
                                                        if (freeSlot > 0) {
                                                            if (v == centerDeckView) {
                                                                placeTileInSlot(
                                                                        (ImageView) v,
                                                                        i);
                                                            } else if (v == selectedView) {
                                                                moveTileToSlot(
                                                                        (ImageView) v,
                                                                        selectedSlot,
                                                                        i);
                                                            } else {
                                                                TilePlacer place = new TilePlacer(
                                                                        (ImageView) v,
                                                                        slots,
                                                                        i,
                                                                        selectedTile);
                                                            }
                                                            slotFilled = true;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    // Row two: only slots above 17, with the drop at or below slot
                                    // 16's y and between slot 18 and slot 30 in x. Free slots are
                                    // searched between 18 and 29.
                                    if (i > rowSize + 1) {
                                        // Any drop below row one's band counts as row two; there
                                        // is no lower limit.
                                        if (centerY >= slots.get(rowSize)
                                                .getCount()) {// second row
                                            // A drop outside row two's x range matches nothing and
                                            // goes back.
                                            if (centerX >= slots.get(
                                                    rowSize + 2).getIndex()
                                                    && centerX <= slots.get(
                                                    (rowSize * 2) - 2)
                                                    .getIndex()) {
                                                // Same span rule as row one.
                                                if (centerX >= slots.get(i)
                                                        .getIndex()
                                                        && centerX <= slots
                                                        .get(i + 1)
                                                        .getIndex()) {
                                                    if (i < rowLimitIndex) {
                                                        if (slots.get(i)
                                                                .isEnabled()) {

                                                            // Same three drop sources as row one.
                                                            if (v == centerDeckView) {
                                                                placeTileInSlot(
                                                                        (ImageView) v,
                                                                        i);
                                                            } else if (v == selectedView) {
                                                                moveTileToSlot(
                                                                        (ImageView) v,
                                                                        selectedSlot,
                                                                        i);
                                                            } else {
                                                                TilePlacer place = new TilePlacer(
                                                                        (ImageView) v,
                                                                        slots,
                                                                        i,
                                                                        selectedTile);
                                                            }
                                                            slotFilled = true;
                                                            break;
                                                        } else {
                                                            // The same 80 px split as row one, with the row two
                                                            // limits.
                                                            if (centerX <= slots
                                                                    .get(i)
                                                                    .getIndex() + 80) {
                                                                Log.d("kor de",
                                                                        "buyuk");
                                                                int freeSlot = 0;
                                                                // The right search stops before 30, at 29.
                                                                for (int m = i; m < (rowSize * 2) - 2; m++) {
                                                                    if (slots
                                                                            .get(m)
                                                                            .isEnabled()) {
                                                                        slots.get(
                                                                                m)
                                                                                .setEnabled(
                                                                                        false);
                                                                        freeSlot = m;
                                                                        break;
                                                                    }
                                                                }
                                                                // The same right shift as row one: each slot takes
                                                                // its left neighbour's view and data.
                                                                for (int m = freeSlot; m > i; m--) {
                                                                    slots.get(m)
                                                                            .setImage(
                                                                                    slots.get(
                                                                                            m - 1)
                                                                                            .getImage());
                                                                    slots.get(m)
                                                                            .setData(
                                                                                    slots.get(
                                                                                            m - 1)
                                                                                            .getData());

                                                                    slots.get(
                                                                            m - 1)
                                                                            .getImage()
                                                                            .animate()
                                                                            .translationX(
                                                                                    slots.get(
                                                                                            m)
                                                                                            .getIndex())
                                                                            .setDuration(
                                                                                    300)
                                                                            .start();
                                                                }

                                                                // The left search in row two stops above 17.
                                                                if (freeSlot == 0) {
                                                                    for (int m = i; m > rowSize + 1; m--) {
                                                                        if (slots
                                                                                .get(m)
                                                                                .isEnabled()) {
                                                                            slots.get(
                                                                                    m)
                                                                                    .setEnabled(
                                                                                            false);
                                                                            freeSlot = m;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                // Skipped when neither side had room.
                                                                for (int m = freeSlot; m < i; m++) {
                                                                    if (freeSlot > 0) {
                                                                        slots.get(
                                                                                m)
                                                                                .setImage(
                                                                                        slots.get(
                                                                                                m + 1)
                                                                                                .getImage());
                                                                        slots.get(
                                                                                m)
                                                                                .setData(
                                                                                        slots.get(
                                                                                                m + 1)
                                                                                                .getData());

                                                                        slots.get(
                                                                                m + 1)
                                                                                .getImage()
                                                                                .animate()
                                                                                .translationX(
                                                                                        slots.get(
                                                                                                m)
                                                                                                .getIndex())
                                                                                .setDuration(
                                                                                        300)
                                                                                .start();
                                                                    }
                                                                }
                                                                // Places the tile only when room was made.
                                                                if (freeSlot > 0) {
                                                                    if (v == centerDeckView) {
                                                                        placeTileInSlot(
                                                                                (ImageView) v,
                                                                                i);
                                                                    } else if (v == selectedView) {
                                                                        moveTileToSlot(
                                                                                (ImageView) v,
                                                                                selectedSlot,
                                                                                i);
                                                                    } else {
                                                                        TilePlacer place = new TilePlacer(
                                                                                (ImageView) v,
                                                                                slots,
                                                                                i,
                                                                                selectedTile);
                                                                    }
                                                                    slotFilled = true;
                                                                }
                                                                // Ends the scan for this drop.
                                                                break;
                                                            } else {
                                                                Log.d("kor de",
                                                                        "kucuk");
                                                                // The left-first search, as in row one.
                                                                int freeSlot = 0;
                                                                // Stops above 17, so the left limit is 18.
                                                                for (int m = i; m > rowSize + 1; m--) {
                                                                    if (slots
                                                                            .get(m)
                                                                            .isEnabled()) {
                                                                        slots.get(
                                                                                m)
                                                                                .setEnabled(
                                                                                        false);
                                                                        System.out
                                                                                .println("aisol");

                                                                        freeSlot = m;
                                                                        break;
                                                                    }
                                                                }
                                                                // The left shift, skipped when nothing was found.
                                                                for (int m = freeSlot; m < i; m++) {
                                                                    if (freeSlot > 0) {
                                                                        slots.get(
                                                                                m)
                                                                                .setImage(
                                                                                        slots.get(
                                                                                                m + 1)
                                                                                                .getImage());
                                                                        slots.get(
                                                                                m)
                                                                                .setData(
                                                                                        slots.get(
                                                                                                m + 1)
                                                                                                .getData());

                                                                        slots.get(
                                                                                m + 1)
                                                                                .getImage()
                                                                                .animate()
                                                                                .translationX(
                                                                                        slots.get(
                                                                                                m)
                                                                                                .getIndex())
                                                                                .setDuration(
                                                                                        300)
                                                                                .start();
                                                                    }
                                                                }

                                                                // Runs only while freeSlot is still 0.
                                                                for (int m = i; m < (rowSize * 2) - 2; m++) {
                                                                    if (freeSlot == 0
                                                                            && slots
                                                                            .get(m)
                                                                            .isEnabled()) {
                                                                        slots.get(
                                                                                m)
                                                                                .setEnabled(
                                                                                        false);
                                                                        freeSlot = m;
                                                                        break;
                                                                    }
                                                                }
                                                                System.out.println(
                                                                        "ai" + freeSlot + "-"
                                                                                + i);
                                                                // Does nothing after a left result.
                                                                for (int m = freeSlot; m > i; m--) {
                                                                    System.out
                                                                            .println("aisag");
                                                                    slots.get(m)
                                                                            .setImage(
                                                                                    slots.get(
                                                                                            m - 1)
                                                                                            .getImage());
                                                                    slots.get(m)
                                                                            .setData(
                                                                                    slots.get(
                                                                                            m - 1)
                                                                                            .getData());

                                                                    slots.get(
                                                                            m - 1)
                                                                            .getImage()
                                                                            .animate()
                                                                            .translationX(
                                                                                    slots.get(
                                                                                            m)
                                                                                            .getIndex())
                                                                            .setDuration(
                                                                                    300)
                                                                            .start();
                                                                }

                                                                // Places the tile only if a slot was found.
                                                                if (freeSlot > 0) {
                                                                    if (v == centerDeckView) {
                                                                        placeTileInSlot(
                                                                                (ImageView) v,
                                                                                i);
                                                                    } else if (v == selectedView) {
                                                                        moveTileToSlot(
                                                                                (ImageView) v,
                                                                                selectedSlot,
                                                                                i);
                                                                    } else {
                                                                        TilePlacer place = new TilePlacer(
                                                                                (ImageView) v,
                                                                                slots,
                                                                                i,
                                                                                selectedTile);
                                                                    }
                                                                    slotFilled = true;
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Any accepted drop that placed nothing goes back to its origin slot,
                    // including discard drops out of turn.
                    if (!slotFilled) {
                        returnToSlot((ImageView) v);
                    }
                    // Cleared so the next gesture starts fresh; a refused drop skips this.
                    touchedView = null;
                }
                break;

            default:
                break;
        }
        // Returns false while the offered view is touched outside the human's turn, or when no
        // slot held the view, so Android passes the event on to the view's own handling. Otherwise
        // it returns true and the event is consumed here.
        if (touchedView == selectedView && !activeTurn.equalsIgnoreCase("oyuncu4")) {
            return false;
        } else if (touchedView == null) {
            return false;
        } else {
            return true;

        }
    }
}
