/*
 * Shows the end-of-round dialog for four players. The constructor derives dialog and tile sizes
 * from the screen size, subtracts a finishing penalty from every player except the finisher, and
 * then builds and shows the dialog at once. showDialog inflates the layout, sizes and positions
 * the banner, names, scores and button in pixels taken from dialogHeight and dialogWidth, and lays
 * the finisher's first 15 tiles onto a two-row rack, one group at a time. The play-again button
 * makes the new scores the old ones and resets all of them to a stored setting once any score is
 * zero or below. It then asks the table fragment to reset the game and closes the dialog. The
 * Player objects are shared with the caller and are changed both in the constructor and in the
 * click handler.
 */
package com.cyvaren.okey;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaren.okey.menu.TableFragment;

import java.util.HashMap;

public class RoundResultDialog {


    /**
     * Receives resetGame() when the play-again button is pressed.
     */
    TableFragment listener;

    private Activity activity;
    private AlertDialog dialog;
    /**
     * Shared with the caller, and written here: their new scores are set in the constructor and
     * their old scores in the click handler.
     */
    private Player player1, player2, player3, player4;
    private Player finisher;
    private boolean revealHands;

    /**
     * Built in the constructor with the computed tile height and width, so every tile image in the
     * dialog uses one size.
     */
    private TileImageLoader renderer;
    private Tile okeyTile;
    private int dialogHeight = 0, dialogWidth = 0;
    /**
     * Mode flags passed to placeBanner and placeCard: 0 selects the banner size and 1 selects the
     * single-tile size.
     */
    private final int dialogSizeMode = 0;
    private final int tileSizeMode = 1;
    private int tileWidth = 0, tileHeight = 0;

    /**
     * Calling this constructor has side effects: it updates the four players' scores and shows the
     * dialog right away. Like any dialog work, it must run on the main thread. The finisher must
     * be the same object as one of p1 to p4, or no score is changed.
     */
    public RoundResultDialog(TableFragment table, Tile okeyTile, Activity act, int screenWidth, int screenHeight, Player finisher, Player p1, Player p2, Player p3, Player p4, boolean revealHands) {
        listener=table;
        // Integer division happens before the multiplication. For a 1920x1080 screen, dialogHeight
        // = (1080/4)*3 = 810 and dialogWidth = (int)((1920/4)*2.5) = 1200.
        this.dialogHeight = (screenHeight / 4) * 3;
        this.dialogWidth = (int) ((screenWidth / 4) * 2.5);
        // With the 810x1200 example, tileHeight = (int)(810/6.8) = 119 and tileWidth =
        // (int)(1200/14.2) = 84, which leaves room for about 14 tiles across the dialog.
        this.tileHeight = (int) (dialogHeight / 6.8);
        this.tileWidth = (int) (dialogWidth / 14.2);
        renderer = new TileImageLoader(act, tileHeight, tileWidth);
        this.okeyTile = okeyTile;

        this.revealHands = revealHands;
        activity = act;

        this.player1 = p1;
        this.player2 = p2;
        this.player3 = p3;
        this.player4 = p4;

        this.finisher = finisher;

        //Bitisle puanlama
        if (finisher == p1) {
            // The penalty is 2. It becomes 4 when the finisher's last tile matches the okey tile
            // in number and colour and is not marked picked. For example, a player whose old score
            // is 20 drops to 18 or to 16.
            int bitisPuani = 2;
            if (hasOkeyAt(p1, p1.getTiles().size() - 1, okeyTile)) {
                bitisPuani = 4;
            }

            p2.setNewScore(p2.getOldScore() - bitisPuani);
            p3.setNewScore(p3.getOldScore() - bitisPuani);
            p4.setNewScore(p4.getOldScore() - bitisPuani);
            // The finisher's new score is set to its old score, so its displayed new value stays
            // current and does not keep a value from an earlier round.
            p1.setNewScore(p1.getOldScore());

        } else if (finisher == p2) {
            int bitisPuani = 2;
            if (hasOkeyAt(p2, p2.getTiles().size() - 1, okeyTile)) {
                bitisPuani = 4;
            }

            p1.setNewScore(p1.getOldScore() - bitisPuani);
            p3.setNewScore(p3.getOldScore() - bitisPuani);
            p4.setNewScore(p4.getOldScore() - bitisPuani);
            p2.setNewScore(p2.getOldScore());
        } else if (finisher == p3) {
            int bitisPuani = 2;
            if (hasOkeyAt(p3, p3.getTiles().size() - 1, okeyTile)) {
                bitisPuani = 4;
            }

            p2.setNewScore(p2.getOldScore() - bitisPuani);
            p1.setNewScore(p1.getOldScore() - bitisPuani);
            p4.setNewScore(p4.getOldScore() - bitisPuani);
            p3.setNewScore(p3.getOldScore());
        } else if (finisher == p4) {
            int bitisPuani = 2;
            if (hasOkeyAt(p4, p4.getTiles().size() - 1, okeyTile)) {
                bitisPuani = 4;
            }

            p1.setNewScore(p1.getOldScore() - bitisPuani);
            p2.setNewScore(p2.getOldScore() - bitisPuani);
            p3.setNewScore(p3.getOldScore() - bitisPuani);
            p4.setNewScore(p4.getOldScore());
        }

        // Runs last, after every new score is set, because showDialog prints the old and new
        // scores into the labels.
        showDialog();
        System.out.println("screenHeight : " + (screenHeight / 4) * 3 + " screenWith: " + (screenWidth / 4) * 3);

    }

    /**
     * Looks only at the tile at the given index. The index must lie inside the player's tile list,
     * so an empty hand makes List.get throw. The colour is compared without regard to case, and a
     * tile with isPicked() set never counts, even when its number and colour match.
     */
    private Boolean hasOkeyAt(Player _player, int index, Tile okey) {
        if (_player.getTiles().get(index).getNumber() == okey.getNumber() && _player.getTiles().get(index).getColor().equalsIgnoreCase(okey.getColor()) && !_player.getTiles().get(index).isPicked())
            return true;
        else
            return false;
    }

    /**
     * Builds the view tree, sizes every child in absolute pixels, wires the button, places the
     * rack tiles and shows the dialog. It assigns the dialog field only near the end, before
     * show(), so the click handler sees it set by the time it can run.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_bitis, null);

        RelativeLayout rl = view.findViewById(R.id.rl_dialog);
        ViewGroup.LayoutParams rlParams = rl.getLayoutParams();

        System.out.println("screenHeight : " + (dialogHeight / 4) * 3 + " screenWith: " + (dialogWidth / 4) * 3);

        // Sets the root size explicitly, so every later position computed from dialogHeight and
        // dialogWidth fits inside it.
        rlParams.height = dialogHeight;
        rlParams.width = dialogWidth;

        rl.setLayoutParams(rlParams);

        ImageView banner = view.findViewById(R.id.iv_istaka);
        Glide.with(activity.getApplicationContext()).load(R.drawable.istakaa).c().diskCacheStrategy(DiskCacheStrategy.ALL).into(banner);

        BitmapFactory.decodeResource(activity.getResources(), R.drawable.istakaa);

        // dialogSizeMode (0) sizes the banner to 18/20 of the dialog width and 2/6 of its height.
        placeBanner(banner, dialogSizeMode, dialogWidth / 20, (int) (dialogHeight / 1.78));


        ImageView tas1 = view.findViewById(R.id.dg_tas1);
        ImageView tas2 = view.findViewById(R.id.dg_tas2);
        ImageView tas3 = view.findViewById(R.id.dg_tas3);
        ImageView tas4 = view.findViewById(R.id.dg_tas4);
        ImageView tas5 = view.findViewById(R.id.dg_tas5);
        ImageView tas6 = view.findViewById(R.id.dg_tas6);
        ImageView tas7 = view.findViewById(R.id.dg_tas7);
        ImageView tas8 = view.findViewById(R.id.dg_tas8);
        ImageView tas9 = view.findViewById(R.id.dg_tas9);
        ImageView tas10 = view.findViewById(R.id.dg_tas10);
        ImageView tas11 = view.findViewById(R.id.dg_tas11);
        ImageView tas12 = view.findViewById(R.id.dg_tas12);
        ImageView tas13 = view.findViewById(R.id.dg_tas13);
        ImageView tas14 = view.findViewById(R.id.dg_tas14);
        ImageView tas15 = view.findViewById(R.id.dg_tas15);

        TextView oldScore1 = view.findViewById(R.id.oyuncu1eski);
        TextView oldScore2 = view.findViewById(R.id.oyuncu2eski);
        TextView oldScore3 = view.findViewById(R.id.oyuncu3eski);
        TextView oldScore4 = view.findViewById(R.id.oyuncu4eski);

        TextView newScore1 =view.findViewById(R.id.oyuncu1yeni);
        TextView newScore2 =view.findViewById(R.id.oyuncu2yeni);
        TextView newScore3 =view.findViewById(R.id.oyuncu3yeni);
        TextView newScore4 =view.findViewById(R.id.oyuncu4yeni);

        TextView isim1 = view.findViewById(R.id.oyuncu1isim);
        TextView isim2 = view.findViewById(R.id.oyuncu2isim);
        TextView isim3 = view.findViewById(R.id.oyuncu3isim);
        TextView isim4 = view.findViewById(R.id.oyuncu4isim);

        LinearLayout sira1 =view.findViewById(R.id.sira1);
        LinearLayout sira2 =view.findViewById(R.id.sira2);
        LinearLayout sira3 =view.findViewById(R.id.sira3);
        LinearLayout sira4 =view.findViewById(R.id.sira4);

        // Seats are matched to labels by position, so player1 is always the first column, whatever
        // its turn order.
        isim1.setText(player1.getName());
        isim2.setText(player2.getName());
        isim3.setText(player3.getName());
        isim4.setText(player4.getName());


        // The name, old-score and new-score rows sit at 1/11, 1/9 and 1/8 of the height. For 810
        // px that is 73, 90 and 101 px.
        int isimToYPos= dialogHeight / 11;
        int oldScoreToYPos = dialogHeight / 9;
        int newScoreToYPos = dialogHeight / 8;

        // Column x offsets for the four score blocks. For 1200 px they are 60, 333, 631 and 923.
        int sira1ToXPos = dialogWidth / 20;
        int sira2ToXPos = (int)(dialogWidth/3.6);
        int sira3ToXPos = (int)(dialogWidth/1.9);
        int sira4ToXPos = (int)(dialogWidth/1.3);


        newScore1.setText(player1.getNewScore() + "");
        newScore2.setText(player2.getNewScore() + "");
        newScore3.setText(player3.getNewScore() + "");
        newScore4.setText(player4.getNewScore() + "");
        oldScore1.setText(player1.getOldScore() + "");
        oldScore2.setText(player2.getOldScore() + "");
        oldScore3.setText(player3.getOldScore() + "");
        oldScore4.setText(player4.getOldScore() + "");

        sira1.setX(sira1ToXPos);
        sira2.setX(sira2ToXPos);
        sira3.setX(sira3ToXPos);
        sira4.setX(sira4ToXPos);

        // Every score block shares one y offset: 810/6 = 135 px in the example.
        int siraTOYPos = dialogHeight/6;

        sira1.setY(siraTOYPos);
        sira2.setY(siraTOYPos);
        sira3.setY(siraTOYPos);
        sira4.setY(siraTOYPos);

        isim1.setY(isimToYPos);
        isim2.setY(isimToYPos);
        isim3.setY(isimToYPos);
        isim4.setY(isimToYPos);
        oldScore1.setY(oldScoreToYPos);
        oldScore2.setY(oldScoreToYPos);
        oldScore3.setY(oldScoreToYPos);
        oldScore4.setY(oldScoreToYPos);
        newScore1.setY(newScoreToYPos);
        newScore2.setY(newScoreToYPos);
        newScore3.setY(newScoreToYPos);
        newScore4.setY(newScoreToYPos);

        // Pixel units are used so the text scales with the dialog height rather than the device
        // density: 810/18 = 45 px.
        int textSize = dialogHeight / 18;


        isim1.setTextSize(COMPLEX_UNIT_PX, textSize);
        isim2.setTextSize(COMPLEX_UNIT_PX, textSize);
        isim3.setTextSize(COMPLEX_UNIT_PX, textSize);
        isim4.setTextSize(COMPLEX_UNIT_PX, textSize);
        oldScore1.setTextSize(COMPLEX_UNIT_PX, textSize);
        oldScore2.setTextSize(COMPLEX_UNIT_PX, textSize);
        oldScore3.setTextSize(COMPLEX_UNIT_PX, textSize);
        oldScore4.setTextSize(COMPLEX_UNIT_PX, textSize);
        newScore1.setTextSize(COMPLEX_UNIT_PX, textSize);
        newScore2.setTextSize(COMPLEX_UNIT_PX, textSize);
        newScore3.setTextSize(COMPLEX_UNIT_PX, textSize);
        newScore4.setTextSize(COMPLEX_UNIT_PX, textSize);


        TextView kimkazandi = view.findViewById(R.id.kimKazandi);
        Button playAgainButton = view.findViewById(R.id.bidaha);

        // The button is 1/8 of the height by 1/7 of the width, here 101x171 px.
        ViewGroup.LayoutParams playAgainParams= playAgainButton.getLayoutParams();
        playAgainParams.height=  dialogHeight / 8;
        playAgainParams.width=  dialogWidth / 7;
        playAgainButton.setLayoutParams(playAgainParams);
        playAgainButton.setX((float)(dialogWidth / 2.4));
        // dialogHeight/5 is integer-divided first, so 810 gives 162*4.4 = 712.8, which is
        // truncated to 712 px.
        playAgainButton.setY((float)(dialogHeight / 5*4.4));

        kimkazandi.setX((float)(dialogWidth / 5*1.3));
        kimkazandi.setY(0);
        // The heading is built from the finisher's name and is drawn at x = 1200/5*1.3 = 312 px,
        // with text 810/14 = 57 px high.
        kimkazandi.setText("Bu eli " + finisher.getName() + " Kazand\u0131");
        kimkazandi.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogHeight / 14);

        playAgainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The new scores become the next round's starting scores before the zero check. If
                // no one has reached zero, these values carry forward.
                player1.setOldScore(player1.getNewScore());
                player2.setOldScore(player2.getNewScore());
                player3.setOldScore(player3.getNewScore());
                player4.setOldScore(player4.getNewScore());


                // When any single player is at zero or below, all four are reset. Old and new
                // scores both get the same value, so the next dialog starts from it.
                if(player1.getNewScore()<=0 || player2.getNewScore()<=0 || player3.getNewScore()<=0 || player4.getNewScore()<=0)
                {
                    SharedPreferences settings = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // The preference is stored as text, so it must hold a decimal integer string
                    // or Integer.parseInt throws before anything is reset.
                    int elSayisi = Integer.parseInt(settings.getString("elSayisi", ""));

                    player1.setOldScore(elSayisi);
                    player2.setOldScore(elSayisi);
                    player3.setOldScore(elSayisi);
                    player4.setOldScore(elSayisi);

                    player1.setNewScore(elSayisi);
                    player2.setNewScore(elSayisi);
                    player3.setNewScore(elSayisi);
                    player4.setNewScore(elSayisi);
                }

                // The scores are written before resetGame so the next round reads the updated
                // values, and only then is the dialog closed.
                listener.resetGame();
                dialog.cancel();
            }
        });

        // Reads tile indexes 0 to 14, so the finisher needs at least 15 tiles. Index 14, shown in
        // tas15, is drawn apart from the groups at slot 21.
        renderer.showTile(finisher.getTiles().get(0), tas1, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(1), tas2, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(2), tas3, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(3), tas4, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(4), tas5, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(5), tas6, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(6), tas7, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(7), tas8, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(8), tas9, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(9), tas10, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(10), tas11, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(11), tas12, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(12), tas13, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(13), tas14, false, okeyTile, true);
        renderer.showTile(finisher.getTiles().get(14), tas15, false, okeyTile, true);

        // sayac counts the tiles placed so far and picks the next view. yer is the next rack slot.
        // count records whether the jump to the lower row has already happened.
        int sayac = 0;
        int yer = 0;
        int count = 0;

        int startX = 0, startY = 0;

        // Slot positions on the rack: "<slot>x" / "<slot>y"; slots 0-11 upper row, 12-20 lower row, 21 the finishing tile
        HashMap<String, Integer> XbaslangicKoordinatlari = new HashMap<String, Integer>();

        // With the 1200x810 example, startX = 113, startY = 462 and startYDown = 589. Each slot is
        // stepToWidth = (int)(84/1.05) = 80 px apart, a little narrower than a tile, so neighbours
        // overlap slightly.
        startX = (int) (dialogWidth * 0.0945);
        startY = (int) (dialogHeight / 1.75);
        int startYDown = (int) (dialogHeight / 1.375);

        int stepToWidth = (int) (tileWidth / 1.05);

        XbaslangicKoordinatlari.put("0x", startX + (0 * stepToWidth));
        XbaslangicKoordinatlari.put("0y", startY);
        XbaslangicKoordinatlari.put("1x", startX + (1 * stepToWidth));
        XbaslangicKoordinatlari.put("1y", startY);
        XbaslangicKoordinatlari.put("2x", startX + (2 * stepToWidth));
        XbaslangicKoordinatlari.put("2y", startY);
        XbaslangicKoordinatlari.put("3x", startX + (3 * stepToWidth));
        XbaslangicKoordinatlari.put("3y", startY);
        XbaslangicKoordinatlari.put("4x", startX + (4 * stepToWidth));
        XbaslangicKoordinatlari.put("4y", startY);
        XbaslangicKoordinatlari.put("5x", startX + (5 * stepToWidth));
        XbaslangicKoordinatlari.put("5y", startY);
        XbaslangicKoordinatlari.put("6x", startX + (6 * stepToWidth));
        XbaslangicKoordinatlari.put("6y", startY);
        XbaslangicKoordinatlari.put("7x", startX + (7 * stepToWidth));
        XbaslangicKoordinatlari.put("7y", startY);
        XbaslangicKoordinatlari.put("8x", startX + (8 * stepToWidth));
        XbaslangicKoordinatlari.put("8y", startY);
        XbaslangicKoordinatlari.put("9x", startX + (9 * stepToWidth));
        XbaslangicKoordinatlari.put("9y", startY);
        XbaslangicKoordinatlari.put("10x", startX + (10 * stepToWidth));
        XbaslangicKoordinatlari.put("10y", startY);
        XbaslangicKoordinatlari.put("11x", startX + (11 * stepToWidth));
        XbaslangicKoordinatlari.put("11y", startY);
        // The lower row starts again at startX, so slot 12 lies directly under slot 0.
        XbaslangicKoordinatlari.put("12x", startX + 0);
        XbaslangicKoordinatlari.put("12y", startYDown);
        XbaslangicKoordinatlari.put("13x", startX + (1 * stepToWidth));
        XbaslangicKoordinatlari.put("13y", startYDown);
        XbaslangicKoordinatlari.put("14x", startX + (2 * stepToWidth));
        XbaslangicKoordinatlari.put("14y", startYDown);
        XbaslangicKoordinatlari.put("15x", startX + (3 * stepToWidth));
        XbaslangicKoordinatlari.put("15y", startYDown);
        XbaslangicKoordinatlari.put("16x", startX + (4 * stepToWidth));
        XbaslangicKoordinatlari.put("16y", startYDown);
        XbaslangicKoordinatlari.put("17x", startX + (5 * stepToWidth));
        XbaslangicKoordinatlari.put("17y", startYDown);
        XbaslangicKoordinatlari.put("18x", startX + (6 * stepToWidth));
        XbaslangicKoordinatlari.put("18y", startYDown);
        XbaslangicKoordinatlari.put("19x", startX + (7 * stepToWidth));
        XbaslangicKoordinatlari.put("19y", startYDown);
        XbaslangicKoordinatlari.put("20x", startX + (8 * stepToWidth));
        XbaslangicKoordinatlari.put("20y", startYDown);
        // Slot 21 sits under upper slot 11, apart from the lower row's slots 12 to 20.
        XbaslangicKoordinatlari.put("21x", startX + (11 * stepToWidth));
        XbaslangicKoordinatlari.put("21y", startYDown);

        // Groups are laid left to right with one empty slot between them. Example with group sizes
        // 3,3,3,3,2: slots 0-2, 4-6, 8-10, then 12-14 after the row jump, then 16-17. That uses 14
        // tiles. Only keys 0 to 21 exist, so the groups must fit within them.
        for (int j = 0; j < finisher.getGroups().size(); j++) {


            // A group that would run past slot 11 moves to slot 12, but this happens only once.
            // Later groups stay on the lower row even when their sum is large.
            if ((finisher.getGroups().get(j).size() + yer) > 11 &&count==0) {
                yer = 12;
                count = 1;
            } else if (yer == 11 || yer == 0) //hep 0. ya da 11. elemandan devam etmesi icin
            {

            } else {
                yer++;
            }

            // Runs once per group, but always places tas15 at the same slot-21 coordinates.
            placeCard(tas15, tileSizeMode, XbaslangicKoordinatlari.get("21x"), XbaslangicKoordinatlari.get("21y"));

            for (int i = 0; i < finisher.getGroups().get(j).size(); i++) {
                System.out.println("yer : " + yer + " sayac : " + sayac);

                // Only sayac values 0 to 13 have a view here. Any further tiles still advance yer
                // and sayac but place nothing.
                if (sayac == 0) {
                    placeCard(tas1, tileSizeMode, XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 1) {
                    placeCard(tas2, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 2) {
                    placeCard(tas3, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 3) {
                    placeCard(tas4, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 4) {
                    placeCard(tas5, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 5) {
                    placeCard(tas6, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 6) {
                    placeCard(tas7, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 7) {
                    placeCard(tas8, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 8) {
                    placeCard(tas9, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 9) {
                    placeCard(tas10, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 10) {
                    placeCard(tas11, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 11) {
                    placeCard(tas12, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 12) {
                    placeCard(tas13, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                } else if (sayac == 13) {
                    placeCard(tas14, tileSizeMode,XbaslangicKoordinatlari.get(yer + "x"), XbaslangicKoordinatlari.get(yer + "y"));
                }

                // The slot and the tile counter move together inside a group, so the tiles of a
                // group take adjacent slots.
                yer++;
                sayac++;
            }
        }

        builder.setView(view);


        dialog = builder.create();

        // The transparent background lets the custom layout show without the default dialog frame.
        // Clearing FLAG_DIM_BEHIND keeps the table behind it visible at full brightness.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().clearFlags(FLAG_DIM_BEHIND);
        // When not cancelable, back and outside touches do nothing, so the play-again button is
        // the only way out. That keeps the score commit and resetGame from being skipped.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * In tile mode it sets both dimensions to the tile size. In dialog mode it sets only the
     * width, so the height stays as the layout gave it. The position is applied after the size
     * either way.
     */
    private void placeCard(ImageView iv, int firVeyaDivision, int x, int y)
    {
        ViewGroup.LayoutParams params = iv.getLayoutParams();

        if (firVeyaDivision == dialogSizeMode) {
            params.width = dialogWidth/20*18;
        } else if (firVeyaDivision == tileSizeMode) {
            params.height = tileHeight;
            params.width = tileWidth;

        }

        iv.setLayoutParams(params);
        iv.setX(x);
        iv.setY(y);
    }

    /**
     * In dialog mode the banner becomes (810/6)*2 = 270 px high and 1200/20*18 = 1080 px wide,
     * then moves to the given x and y. Here that is 60 and (int)(810/1.78) = 455.
     */
    private void placeBanner(ImageView iv, int firVeyaDivision, int x, int y)
    {
        ViewGroup.LayoutParams params = iv.getLayoutParams();

        if (firVeyaDivision == dialogSizeMode) {
            params.height = (dialogHeight /6 ) *2;
            params.width = dialogWidth/20*18;
        }
        else if (firVeyaDivision == tileSizeMode) {
            params.height = tileHeight;
            params.width = tileWidth;
        }
        iv.setLayoutParams(params);
        iv.setX(x);
        iv.setY(y);
    }

}
