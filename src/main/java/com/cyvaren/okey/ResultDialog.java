/*
 * Builds and shows the end-of-hand score dialog for four players over an Activity. The full
 * constructor stores the fragment, activity and players, turns the screen size into dialog and
 * column sizes, then calls showDialog. showDialog inflates and sizes the layout, hides the tile
 * images and writes each player's name and both scores at positions taken from those sizes. The
 * button rolls new scores into old ones, resets all scores from shared preferences when any new
 * score is zero or below, calls resetGame and cancels the dialog.
 */
package com.cyvaren.okey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaren.okey.menu.TableFragment;

import java.util.HashMap;

public class ResultDialog {

    /**
     * Only read inside the button's click handler, so it must be non-null by the time the button
     * is pressed; the default constructor leaves it null.
     */
    TableFragment listener;
    private Activity activity;
    /**
     * Assigned near the end of showDialog, after the click listener is attached; the listener's
     * cancel call still works because a click can only arrive once show has run.
     */
    private AlertDialog dialog;

    private final int stateNone = 0;
    private final int stateOne = 1;
    /**
     * firstPlayer fills the views numbered 1, secondPlayer those numbered 2, and so on; winner
     * only supplies the name in the winning text.
     */
    private Player firstPlayer, secondPlayer, thirdPlayer, fourthPlayer;
    private Player winner;

    private int columnWidth = 0;
    private int rowHeight = 0;

    /**
     * Both are set once in the constructor before showDialog runs; every size and position in
     * showDialog is a fraction of these two values.
     */
    private int dialogHeight = 0;
    private int dialogWidth = 0;

    public ResultDialog() {

    }

    /**
     * The constructor opens the dialog with the scores the caller has set, so the Activity must be
     * able to show a dialog when this runs. The default constructor does not.
     */
    public ResultDialog(TableFragment table, Activity act, int screenWidth, int screenHeight, Player winPlayer, Player fPlayer, Player sPlayer, Player tPlayer, Player fthPlayer) {
        listener = table;
        this.activity = act;
        this.firstPlayer = fPlayer;
        this.secondPlayer = sPlayer;
        this.thirdPlayer = tPlayer;
        this.fourthPlayer = fthPlayer;
        this.winner = winPlayer;

        // Integer division happens before scaling: screenHeight 1080 gives 1080 / 4 * 3 = 810, and
        // screenWidth 1920 gives 480 * 2.4 = 1152, so the examples below use a 1152 by 810 px
        // dialog.
        dialogHeight = screenHeight / 4 * 3;
        dialogWidth = (int) (screenWidth / 4 * 2.4);

        // For that dialog rowHeight is 810 / 6.8 = 119 and columnWidth is 1152 / 14.8 = 77, both
        // truncated by the int cast.
        rowHeight = (int) (dialogHeight / 6.8);
        columnWidth = (int) (dialogWidth / 14.8);

        // Must stay after the assignments above, because showDialog reads the players, the
        // activity and all the sizes.
        showDialog();
        System.out.println("screenHeight : " + screenHeight / 4 * 3 + " screenWith: " + screenWidth / 4 * 3);
    }


    /**
     * Assumes all four players and the winner are non-null, since it calls getName and the score
     * getters on each of them.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_kazandin, null);

        RelativeLayout rl_dialog = dialogView.findViewById(R.id.rl_dialog);
        ViewGroup.LayoutParams params = rl_dialog.getLayoutParams();
        System.out.println("screenHeight : " + dialogHeight / 4 * 3 + " screenWith: " + dialogWidth / 4 * 3);
        // The existing params object is edited and set back, so only height and width change to
        // the computed dialog size.
        params.height = dialogHeight;
        params.width = dialogWidth;
        rl_dialog.setLayoutParams(params);


        ImageView iv_istaka = dialogView.findViewById(R.id.iv_istaka);
        ImageView dg_tas1 = dialogView.findViewById(R.id.dg_tas1);
        ImageView dg_tas2 = dialogView.findViewById(R.id.dg_tas2);
        ImageView dg_tas3 = dialogView.findViewById(R.id.dg_tas3);
        ImageView dg_tas4 = dialogView.findViewById(R.id.dg_tas4);
        ImageView dg_tas5 = dialogView.findViewById(R.id.dg_tas5);
        ImageView dg_tas6 = dialogView.findViewById(R.id.dg_tas6);
        ImageView dg_tas7 = dialogView.findViewById(R.id.dg_tas7);
        ImageView dg_tas8 = dialogView.findViewById(R.id.dg_tas8);
        ImageView dg_tas9 = dialogView.findViewById(R.id.dg_tas9);
        ImageView dg_tas10 = dialogView.findViewById(R.id.dg_tas10);
        ImageView dg_tas11 = dialogView.findViewById(R.id.dg_tas11);
        ImageView dg_tas12 = dialogView.findViewById(R.id.dg_tas12);
        ImageView dg_tas13 = dialogView.findViewById(R.id.dg_tas13);
        ImageView dg_tas14 = dialogView.findViewById(R.id.dg_tas14);
        ImageView dg_tas15 = dialogView.findViewById(R.id.dg_tas15);
        // All fifteen tile images and the iv_istaka image are hidden, and nothing later in this
        // method shows them again.
        dg_tas1.setVisibility(View.INVISIBLE);
        dg_tas2.setVisibility(View.INVISIBLE);
        dg_tas3.setVisibility(View.INVISIBLE);
        dg_tas4.setVisibility(View.INVISIBLE);
        dg_tas5.setVisibility(View.INVISIBLE);
        dg_tas6.setVisibility(View.INVISIBLE);
        dg_tas7.setVisibility(View.INVISIBLE);
        dg_tas8.setVisibility(View.INVISIBLE);
        dg_tas9.setVisibility(View.INVISIBLE);
        dg_tas10.setVisibility(View.INVISIBLE);
        dg_tas11.setVisibility(View.INVISIBLE);
        dg_tas12.setVisibility(View.INVISIBLE);
        dg_tas13.setVisibility(View.INVISIBLE);
        dg_tas14.setVisibility(View.INVISIBLE);
        dg_tas15.setVisibility(View.INVISIBLE);
        iv_istaka.setVisibility(View.INVISIBLE);

        TextView oyuncu1eski, oyuncu2eski, oyuncu3eski, oyuncu4eski;
        TextView oyuncu1yeni, oyuncu2yeni, oyuncu3yeni, oyuncu4yeni;
        TextView oyuncu1isim, oyuncu2isim, oyuncu3isim, oyuncu4isim;
        oyuncu1eski = dialogView.findViewById(R.id.oyuncu1eski);
        oyuncu2eski = dialogView.findViewById(R.id.oyuncu2eski);
        oyuncu3eski = dialogView.findViewById(R.id.oyuncu3eski);
        oyuncu4eski = dialogView.findViewById(R.id.oyuncu4eski);
        oyuncu1yeni = dialogView.findViewById(R.id.oyuncu1yeni);
        oyuncu2yeni = dialogView.findViewById(R.id.oyuncu2yeni);
        oyuncu3yeni = dialogView.findViewById(R.id.oyuncu3yeni);
        oyuncu4yeni = dialogView.findViewById(R.id.oyuncu4yeni);
        oyuncu1isim = dialogView.findViewById(R.id.oyuncu1isim);
        oyuncu2isim = dialogView.findViewById(R.id.oyuncu2isim);
        oyuncu3isim = dialogView.findViewById(R.id.oyuncu3isim);
        oyuncu4isim = dialogView.findViewById(R.id.oyuncu4isim);
        LinearLayout sira1, sira2, sira3, sira4;
        sira1 = dialogView.findViewById(R.id.sira1);
        sira2 = dialogView.findViewById(R.id.sira2);
        sira3 = dialogView.findViewById(R.id.sira3);
        sira4 = dialogView.findViewById(R.id.sira4);

        oyuncu1isim.setText(firstPlayer.getName());
        oyuncu2isim.setText(secondPlayer.getName());
        oyuncu3isim.setText(thirdPlayer.getName());
        oyuncu4isim.setText(fourthPlayer.getName());

//        Y positions of the name, old score and new score rows
        int displayNameY = dialogHeight / 11;
        // With dialogHeight 810 the name, old-score and new-score rows land at 810 / 11 = 73, 810
        // / 9 = 90 and 810 / 8 = 101, by truncating integer division.
        int secondPartyPositionY = dialogHeight / 9;
        int playerYNewScor = dialogHeight / 8;

//        X positions of players
        int playerOfColumnX1 = dialogWidth / 25;
        // Each column is one step of dialogWidth / 4.5 right of the previous: at width 1152 the
        // step is 256 and the first column is 1152 / 25 = 46, giving 46, 302, 558 and 814.
        int playerOfPartOrder = (int) (dialogWidth / 4.5);
        int playerOfColumnX2 = playerOfColumnX1 + playerOfPartOrder;
        int playerOfColumnX3 = playerOfPartOrder * 2 + playerOfColumnX1;
        int playerOfColumnX4 = playerOfPartOrder * 3 + playerOfColumnX1;

//        text size
        int srcTextSize = dialogHeight / 15;


        oyuncu1isim.setWidth(dialogWidth / 4);
        oyuncu2isim.setWidth(dialogWidth / 4);
        oyuncu3isim.setWidth(dialogWidth / 4);
        oyuncu4isim.setWidth(dialogWidth / 4);
        // Sizes are raw pixels through COMPLEX_UNIT_PX, so text follows the dialog height rather
        // than screen density: 810 / 15 = 54 px for every name and score.
        oyuncu1isim.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu2isim.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu3isim.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu4isim.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);

        oyuncu1eski.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu2eski.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu3eski.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu4eski.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu1yeni.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu2yeni.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu3yeni.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        oyuncu4yeni.setTextSize(TypedValue.COMPLEX_UNIT_PX, srcTextSize);
        // Appending an empty string turns the int into a String; passing the int alone would pick
        // TextView's setText(int) overload, which treats it as a resource id.
        oyuncu1yeni.setText(firstPlayer.getNewScore() + "");
        oyuncu2yeni.setText(secondPlayer.getNewScore() + "");
        oyuncu3yeni.setText(thirdPlayer.getNewScore() + "");
        oyuncu4yeni.setText(fourthPlayer.getNewScore() + "");
        oyuncu1eski.setText(firstPlayer.getOldScore() + "");
        oyuncu2eski.setText(secondPlayer.getOldScore() + "");
        oyuncu3eski.setText(thirdPlayer.getOldScore() + "");
        oyuncu4eski.setText(fourthPlayer.getOldScore() + "");
        // The four sira layouts go to the four column X values, all at dialogHeight / 3, which is
        // 270 for an 810 px dialog.
        sira1.setX(playerOfColumnX1);
        sira2.setX(playerOfColumnX2);
        sira3.setX(playerOfColumnX3);
        sira4.setX(playerOfColumnX4);
        sira1.setY(dialogHeight / 3);
        sira2.setY(dialogHeight / 3);
        sira3.setY(dialogHeight / 3);
        sira4.setY(dialogHeight / 3);

        oyuncu1isim.setY(displayNameY);
        oyuncu2isim.setY(displayNameY);
        oyuncu3isim.setY(displayNameY);
        oyuncu4isim.setY(displayNameY);
        oyuncu1eski.setY(secondPartyPositionY);
        oyuncu2eski.setY(secondPartyPositionY);
        oyuncu3eski.setY(secondPartyPositionY);
        oyuncu4eski.setY(secondPartyPositionY);
        oyuncu1yeni.setY(playerYNewScor);
        oyuncu2yeni.setY(playerYNewScor);
        oyuncu3yeni.setY(playerYNewScor);
        oyuncu4yeni.setY(playerYNewScor);

        TextView tv_winName = dialogView.findViewById(R.id.kimKazandi);
        Button bt_playagain = dialogView.findViewById(R.id.bidaha);

        final ViewGroup.LayoutParams params2 = bt_playagain.getLayoutParams();
        // The button becomes 810 / 8 = 101 px tall and 1152 / 6 = 192 px wide.
        params2.height = dialogHeight / 8;
        params2.width = dialogWidth / 6;

        bt_playagain.setLayoutParams(params2);

        // The float cast wraps the whole double expression, so fractions survive: x is 1152 / 2.5
        // = 460.8, and y is the truncated 810 / 5 = 162 times 4.4 = 712.8.
        bt_playagain.setX((float) (dialogWidth / 2.5));
        bt_playagain.setY((float) (dialogHeight / 5 * 4.4));

        // Same pattern for the winner line: x is 1152 / 5 = 230 times 0.9 = 207, y is 810 / 1.7,
        // about 476.5, and its text is 810 / 10 = 81 px.
        tv_winName.setX((float) (dialogWidth / 5 * 0.9));
        tv_winName.setY((float) (dialogHeight / 1.7));
        tv_winName.setGravity(Gravity.NO_GRAVITY);
        tv_winName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogHeight / 10);
        tv_winName.setText("Bu eli " + winner.getName() + " Kazand\u0131");

        bt_playagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with new scores 5, -2, 7 and 3, the old scores first become 5, -2, 7
                // and 3; then, since -2 is not above zero, all eight score fields are overwritten
                // with the stored value.
                firstPlayer.setOldScore(firstPlayer.getNewScore());
                secondPlayer.setOldScore(secondPlayer.getNewScore());
                thirdPlayer.setOldScore(thirdPlayer.getNewScore());
                fourthPlayer.setOldScore(fourthPlayer.getNewScore());
                // once a player runs out of points, every score starts over from the stored hand count
                if (firstPlayer.getNewScore() <= 0 || secondPlayer.getNewScore() <= 0 || thirdPlayer.getNewScore() <= 0 || fourthPlayer.getNewScore() <= 0) {
                    SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // The stored value must parse as an int; otherwise parseInt throws
                    // NumberFormatException inside the handler, before resetGame or cancel run.
                    int handCount = Integer.parseInt(prefs.getString("elSayisi", ""));
                    firstPlayer.setOldScore(handCount);
                    secondPlayer.setOldScore(handCount);
                    thirdPlayer.setOldScore(handCount);
                    fourthPlayer.setOldScore(handCount);
                    firstPlayer.setNewScore(handCount);
                    secondPlayer.setNewScore(handCount);
                    thirdPlayer.setNewScore(handCount);
                    fourthPlayer.setNewScore(handCount);

                }
                // Scores are already settled when resetGame is called, and cancel comes last, so
                // the dialog closes only after that call returns.
                listener.resetGame();
                dialog.cancel();
            }
        });

        // Twenty x and y pairs keyed by index plus x or y: indices 0 to 11 run across the first
        // row and 12 to 19 restart at the first column on the second row, each columnWidth apart.
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        // The int division 1152 / 40 = 28 happens before the multiply, so firstColumnX is 98;
        // firstRowY is 810 / 1.8 = 450 and secondRowY is 810 / 1.375, about 589.
        float firstColumnX = (float) ((dialogWidth / 40) * 3.5);
        float firstRowY = (float) (dialogHeight / 1.8);
        float secondRowY = (float) (dialogHeight / 1.375);

        hashMap.put("0x", (int) firstColumnX);
        hashMap.put("0y", (int) firstRowY);

        // With columnWidth 77, entry 1 lands at 77 + 98 = 175 and entry 11 at 847 + 98 = 945, both
        // at y 450.
        hashMap.put("1x", (int) (columnWidth * 1 + firstColumnX));
        hashMap.put("1y", (int) firstRowY);

        hashMap.put("2x", (int) (columnWidth * 2 + firstColumnX));
        hashMap.put("2y", (int) firstRowY);

        hashMap.put("3x", (int) (columnWidth * 3 + firstColumnX));
        hashMap.put("3y", (int) firstRowY);

        hashMap.put("4x", (int) (columnWidth * 4 + firstColumnX));
        hashMap.put("4y", (int) firstRowY);

        hashMap.put("5x", (int) (columnWidth * 5 + firstColumnX));
        hashMap.put("5y", (int) firstRowY);

        hashMap.put("6x", (int) (columnWidth * 6 + firstColumnX));
        hashMap.put("6y", (int) firstRowY);

        hashMap.put("7x", (int) (columnWidth * 7 + firstColumnX));
        hashMap.put("7y", (int) firstRowY);

        hashMap.put("8x", (int) (columnWidth * 8 + firstColumnX));
        hashMap.put("8y", (int) firstRowY);

        hashMap.put("9x", (int) (columnWidth * 9 + firstColumnX));
        hashMap.put("9y", (int) firstRowY);

        hashMap.put("10x", (int) (columnWidth * 10 + firstColumnX));
        hashMap.put("10y", (int) firstRowY);

        hashMap.put("11x", (int) (columnWidth * 11 + firstColumnX));
        hashMap.put("11y", (int) firstRowY);

        hashMap.put("12x", (int) firstColumnX);
        hashMap.put("12y", (int) secondRowY);

        hashMap.put("13x", (int) (columnWidth * 1 + firstColumnX));
        hashMap.put("13y", (int) secondRowY);

        hashMap.put("14x", (int) (columnWidth * 2 + firstColumnX));
        hashMap.put("14y", (int) secondRowY);

        hashMap.put("15x", (int) (columnWidth * 3 + firstColumnX));
        hashMap.put("15y", (int) secondRowY);

        hashMap.put("16x", (int) (columnWidth * 4 + firstColumnX));
        hashMap.put("16y", (int) secondRowY);

        hashMap.put("17x", (int) (columnWidth * 5 + firstColumnX));
        hashMap.put("17y", (int) secondRowY);

        hashMap.put("18x", (int) (columnWidth * 6 + firstColumnX));
        hashMap.put("18y", (int) secondRowY);

        hashMap.put("19x", (int) (columnWidth * 7 + firstColumnX));
        hashMap.put("19y", (int) secondRowY);

        builder.setView(dialogView);
        dialog = builder.create();
        // The window exists once create has run; its background is made transparent so only the
        // inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key and outside touches do not close it; the button's cancel
        // call is the only close path in this class.
        dialog.setCancelable(false);
        dialog.show();


    }
}
