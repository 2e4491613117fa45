/*
 * Runs a touch-driven wheel menu in which five reused TextViews slide vertically over a longer
 * ring of labels. Each item's x position, text size and rotation are recomputed from its y, so
 * items near one height sit furthest left with the largest text. onViewCreated sizes everything
 * from the display height and makes this fragment the touch listener of scrollButton. onTouch
 * feeds MOVE and UP events into scrollItems, which shifts, wraps and restyles the items. On
 * release, an in-band tap while the items rest can switch the activity's screen; otherwise the
 * items animate back to their rest slots.
 */
package com.cyvaren.okey.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaren.okey.MainActivity;
import com.cyvaren.okey.R;
import com.cyvaren.okey.SettingsDialog;
import com.google.android.gms.common.SignInButton;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends Fragment implements View.OnTouchListener{
    /**
     * Set to trackHeight/3.5/250, so the x and size formula is at its minimum when y equals
     * trackHeight/3.5.
     */
    private float dragScale;
    /**
     * Set to trackHeight/90, so the rotation is 27 - 90*y/trackHeight: 27 degrees at y 0 and -63
     * at y trackHeight.
     */
    private float rotationScale;
    /**
     * Text size in pixels at the wheel's leftmost point; elsewhere it drops by a fifth of the
     * horizontal offset, floored at zero.
     */
    private int maxTextSize;
    private int xOffset;
    /**
     * Ring of labels, rotated by scrollItems so that entries 0..4 stay the texts of menuItems
     * 0..4. It needs at least five distinct entries, because remove(Object) drops the first equal
     * entry.
     */
    private List<String> labels = new ArrayList<>();
    private MainActivity activity;
    /**
     * trackHeight is 1.1 times the display height and is also the distance a wrapped item jumps;
     * lastTouchY is the previous event's y in scrollButton coordinates.
     */
    float trackHeight, itemSpacing, screenWidth, lastTouchY, downTouchY;
    TextView scoreText;
    /**
     * True from ACTION_DOWN until a single event moves more than 5 px, which separates a tap from
     * a drag.
     */
    boolean clicked;
    RelativeLayout scrollLayout, scoreLayout, settingsLayout;
    Button scrollButton;
    /**
     * The five item views ordered by slot from top to bottom; scrollItems reorders this list on
     * wrap, so index 1 always names whichever view fills the second slot.
     */
    ArrayList<TextView> menuItems = new ArrayList<>();
    /**
     * Rest y for each slot, the target of the snap animation.
     */
    List<Float> yPositions = new ArrayList<>();
    /**
     * Rest angle for each slot, the snap animation's rotation target.
     */
    List<Float> rotations = new ArrayList<>();
    Display display;
    /**
     * Pulse stage of the slot 1 item after a snap (0 starts the grow, 1 the shrink, 2 stops),
     * shared by all five end listeners.
     */
    int animStep = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here for onViewCreated, which the fragment lifecycle runs after this method; a
        // host that is not a MainActivity throws ClassCastException.
        activity= (MainActivity) getActivity();
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called for both MOVE and UP, so the release event's own movement also counts as drag.
     */
    private void scrollItems(MotionEvent event){
        for(int i=0;i<5;i++) {
            // lastTouchY changes only at the end of this method, so all five items shift by the
            // same delta.
            menuItems.get(i).setY(menuItems.get(i).getY() + event.getY() - lastTouchY);
            System.out.println("animate"+ menuItems.get(i).animate());
        }

        // Walks from the bottom up. An item below trackHeight jumps up by trackHeight to the front
        // of menuItems and takes the ring's last label, which moves to the front of labels. The
        // i++ cancels the loop's i-- so the item now at i is checked again. With trackHeight 1980,
        // an item at y 2000 lands at 20.
        for(int i=4;i>-1;i--){
            TextView temp= menuItems.get(i);
            if (temp.getY() > trackHeight) {
                String s= labels.get(labels.size()-1);
                labels.remove(s);
                labels.add(0, s);
                temp.setText(s);
                temp.setY(temp.getY() - trackHeight);
                menuItems.remove(i);
                menuItems.add(0, temp);
                i++;
            }
        }

        // Mirror case: an item above 0 drops by trackHeight to the end of menuItems. The first
        // label moves to the ring's end, so labels[4] is then the label after the old bottom one.
        // The i-- rechecks the shifted index.
        for (int i=0; i<5; i++){
            TextView temp= menuItems.get(i);
            if (menuItems.get(i).getY() < 0){
                String s= labels.get(0);
                labels.remove(s);
                labels.add(s);
                temp.setText(labels.get(4));
                temp.setY(temp.getY() + trackHeight);
                menuItems.remove(i);
                menuItems.add(temp);
                i--;
            }
        }

        /*yan zuumlu animasyon*/
        for (int i=0; i<5; i++){
            // Example: display height 1800 gives trackHeight 1980, dragScale about 2.263, xOffset
            // 100 and maxTextSize 128. An item at y 974 gives 974/2.263 ≈ 430.4, so temp ≈ 180.4,
            // x ≈ 280 and size 128 - 36 = 91.
            float temp = Math.abs(250 - menuItems.get(i).getY() / dragScale);

            menuItems.get(i).setX(xOffset + temp);
            int size = (int) (maxTextSize - temp / 5);
            if(size<0)size=0;
            menuItems.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        /*buraya kadar*/

        /*dönmeli animasyon*/
        for (int i=0; i<5; i++){
            // Example with rotationScale 22: y 578 gives 27 - 26.3 ≈ 0.7 degrees.
            menuItems.get(i).setRotation(27 - menuItems.get(i).getY() / rotationScale);
        }
        /*buraya kadar*/

        int drift= (int) (lastTouchY - event.getY());
        // Drift is measured per event, not from downTouchY, and the int cast truncates, so steps
        // of up to 5 px each keep the tap alive.
        if (drift < -5 || drift > 5)
            clicked= false;
        lastTouchY= event.getY();
    }

    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        super.onViewCreated(layout, savedInstanceState);

        // The first five labels fill the visible items at start.
        labels.add("HIZLI OYUN");
        labels.add("SAYIDAN DÜŞ");
        labels.add("NASIL OYNANIR ?");
        labels.add("TOP25");
        labels.add("BİZE YAZIN");
        labels.add("HIZLI OYUN6");
        labels.add("HIZLI OYUN7");
        labels.add("HIZLI OYUN8");
        labels.add("HIZLI OYUN9");
        labels.add("HIZLI OYUN10");
        labels.add("HIZLI OYUN11");
        labels.add("HIZLI OYUN12");
        labels.add("HIZLI OYUN13");

        activity.avatarView = layout.findViewById(R.id.ivresim);
        activity.signInButton = layout.findViewById(R.id.sign_in_button);
        // Hides the button and sets activity.signInRequested before asking apiClient to connect.
        activity.signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.signInButton.setVisibility(View.GONE);
                activity.signInRequested = true;
                activity.apiClient.connect();
            }
        });
        activity.signInButton.setSize(SignInButton.SIZE_ICON_ONLY);

        display = activity.getWindowManager().getDefaultDisplay();
        // All sizes are pixels taken from the display height; at height 1800, xOffset is 100 and
        // trackHeight is 1980.
        xOffset= display.getHeight()/18;
        trackHeight= (float)(display.getHeight()*1.1);
        itemSpacing = trackHeight / 10;
        screenWidth= display.getWidth();

        settingsLayout= layout.findViewById(R.id.rlAyarlar);
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, sized from trackHeight and the screen
                // width; no reference is kept.
                new SettingsDialog((int)trackHeight, (int)screenWidth, activity);
            }
        });

        scoreLayout= layout.findViewById(R.id.rlPuan);
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLeaderboard();
            }
        });

        final ImageView ArkaPlan = layout.findViewById(R.id.arkaplan);
        Glide.with(activity.getApplicationContext())
                .load(R.drawable.arka).c().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ArkaPlan);

        scrollLayout= layout.findViewById(R.id.rlKaydir);
        scrollButton= layout.findViewById(R.id.disKaydirmaButon);

        TextView text0= new TextView(activity);
        TextView text1= new TextView(activity);
        TextView text2= new TextView(activity);
        TextView text3= new TextView(activity);
        TextView text4= new TextView(activity);

        text0.setTextColor(Color.parseColor("#ffffff"));
        text1.setTextColor(Color.parseColor("#ffffff"));
        text2.setTextColor(Color.parseColor("#ffffff"));
        text3.setTextColor(Color.parseColor("#ffffff"));
        text4.setTextColor(Color.parseColor("#ffffff"));

        text0.setText(labels.get(0));
        text1.setText(labels.get(1));
        text2.setText(labels.get(2));
        text3.setText(labels.get(3));
        text4.setText(labels.get(4));

        text0.setTypeface(Typeface.DEFAULT_BOLD);
        text1.setTypeface(Typeface.DEFAULT_BOLD);
        text2.setTypeface(Typeface.DEFAULT_BOLD);
        text3.setTypeface(Typeface.DEFAULT_BOLD);
        text4.setTypeface(Typeface.DEFAULT_BOLD);
        scoreText = layout.findViewById(R.id.tvPuan);
        scoreText.setTypeface(Typeface.DEFAULT_BOLD);
        TextView yazipuan =  layout.findViewById(R.id.tvTextPuan);
        yazipuan.setTypeface(Typeface.DEFAULT_BOLD);
        TextView yaziayarlar = layout.findViewById(R.id.tvTextAyarlar);
        yaziayarlar.setTypeface(Typeface.DEFAULT_BOLD);



        text0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Animasyonlarda yarayacak değişkenler
        maxTextSize = display.getHeight()/14;
        // These scales must be set before the placement loops below, which divide by dragScale and
        // rotationScale.
        dragScale = (float)(trackHeight/3.5) / 250;
        rotationScale= trackHeight/90;

        text0.setBackgroundColor(Color.TRANSPARENT);
        text1.setBackgroundColor(Color.TRANSPARENT);
        text2.setBackgroundColor(Color.TRANSPARENT);
        text3.setBackgroundColor(Color.TRANSPARENT);
        text4.setBackgroundColor(Color.TRANSPARENT);
        // With trackHeight 1980, each item is 1164 px wide and 180 px tall.
        text0.setWidth((int) (trackHeight / 1.7));
        text1.setWidth((int) (trackHeight / 1.7));
        text2.setWidth((int) (trackHeight / 1.7));
        text3.setWidth((int) (trackHeight / 1.7));
        text4.setWidth((int) (trackHeight / 1.7));
        text0.setHeight((int) (trackHeight / 11));
        text1.setHeight((int) (trackHeight / 11));
        text2.setHeight((int) (trackHeight / 11));
        text3.setHeight((int) (trackHeight / 11));
        text4.setHeight((int) (trackHeight / 11));

        rotations.add((float) 18.897);
        rotations.add((float) 0.9885025);
        rotations.add((float) -17.012306);
        rotations.add((float) -35.0186);
        rotations.add((float) -53.0541);

        // List order matches labels 0..4 and the slot order of yPositions.
        menuItems.add(text0);
        menuItems.add(text1);
        menuItems.add(text2);
        menuItems.add(text3);
        menuItems.add(text4);

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/yazi.otf");
        text0.setTypeface(tf);
        text1.setTypeface(tf);
        text2.setTypeface(tf);
        text3.setTypeface(tf);
        text4.setTypeface(tf);

        // Inserting each view at index 0 leaves text0 highest among the five, so it draws above
        // the other four; any children already in scrollLayout keep higher indices.
        scrollLayout.addView(text0, 0);
        scrollLayout.addView(text1, 0);
        scrollLayout.addView(text2, 0);
        scrollLayout.addView(text3, 0);
        scrollLayout.addView(text4, 0);

        // The cast assumes scrollLayout's parent is a RelativeLayout; the width becomes
        // trackHeight/1.3.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)scrollLayout.getLayoutParams();
        layoutParams.width= (int) (trackHeight/1.3);
        scrollLayout.setLayoutParams(layoutParams);

        //y positions input
        yPositions.add((float) (trackHeight/10.864));
        yPositions.add((float) (trackHeight/3.424));
        yPositions.add((float) (trackHeight/2.032));
        yPositions.add((float) (trackHeight/1.444));
        yPositions.add((float) (trackHeight/1.121));

        text0.setY(yPositions.get(0));
        text1.setY(yPositions.get(1));
        text2.setY(yPositions.get(2));
        text3.setY(yPositions.get(3));
        text4.setY(yPositions.get(4));

        //dönme açılarını uygulama
        for (int i=0; i<5; i++){
            // The same styling scrollItems applies, run once so the wheel looks right before the
            // first touch.
            menuItems.get(i).setRotation(27 - menuItems.get(i).getY() / rotationScale);
        }

        //sağda ve solda küçülme uygulama
        for (int i=0; i<5; i++){
            float temp = Math.abs(250 - menuItems.get(i).getY() / dragScale);

            menuItems.get(i).setX(xOffset + temp);

            int size = (int) (maxTextSize - temp / 5);
            if(size<0)size=0;
            menuItems.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }


        // Only scrollButton drives the wheel; the item views get no listener.
        scrollButton.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Cancels running snaps so a drag starts from the current positions. It then
                // resets slot 1's scale, since a pulse may be cut off while the item is enlarged.
                for (int i=0;i<5; i++){
                    menuItems.get(i).animate().cancel();
                }
                menuItems.get(1).animate().scaleX(1f).scaleY(1f).start();

                lastTouchY= event.getY();
                downTouchY= lastTouchY;
                clicked= true;
                break;
            case MotionEvent.ACTION_UP:
                // Applies the release movement first, which can clear clicked.
                scrollItems(event);
                boolean returnToMiddle= true;
                if(clicked) {
                    clicked = false;
                    // a tap only counts while the items rest at their positions
                    if (menuItems.get(0).getY() < (yPositions.get(0) + 5) && menuItems.get(0).getY() > (yPositions.get(0) - 5)) {
                        returnToMiddle= false;
                        if (event.getY() > (trackHeight / 4) && event.getY() < ((trackHeight / 5) * 2)) {
                            clicked = true;
                        }
                    }
                }
                if (clicked) {
                    // A selection acts only when slot 1 shows this one label; it switches the
                    // activity to screen 1.
                    if (labels.get(1).equalsIgnoreCase("SAYIDAN DÜŞ")){
                        activity.screen= 1;
                        activity.showCurrentFragment();
                    }

                } else if (returnToMiddle) {
                    // Otherwise each item animates over 300 ms toward its slot's stored y and
                    // angle.
                    for (int i = 0; i < 5; i++) {
                        float temp = Math.abs(250 - menuItems.get(i).getY() / dragScale);
                        menuItems.get(i).setX(xOffset + temp);
                        // Reset before any end listener can run, so this release's pulse starts at
                        // step 0.
                        animStep = 0;
                        if(i==0){
                            for (int k = 0; k < 5; k++) {
                                System.out.println("kaydırma b--"+(k+1)+"--"+menuItems.get(k).getText());
                            }
                        }
                        final int index = i;

                        // The update listener restyles all five items on every frame, so x and
                        // text size follow y during the slide.
                        menuItems.get(i).animate().translationX(temp).translationY(yPositions.get(i)).rotation(rotations.get(i)).setDuration(300).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                for (int i = 0; i < 5; i++) {
                                    float temp = Math.abs(250 - menuItems.get(i).getY() / dragScale);

                                    menuItems.get(i).setX(xOffset + temp);
                                    int size = (int) (maxTextSize - temp / 5);
                                    if(size<0)size=0;
                                    menuItems.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                                }
                            }
                        }).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Only slot 1's listener acts. ViewPropertyAnimator keeps its
                                // listener for later animations on the same view, so the end of
                                // the grow calls this again at step 1 and starts the shrink; the
                                // shrink's end finds step 2 and stops.
                                if (animStep == 0 && index == 1) {
                                    animStep++;
                                    menuItems.get(1).animate().scaleX(1.4f).scaleY(1.4f).setDuration(200).start();
                                } else if (animStep == 1 && index == 1) {
                                    animStep++;
                                    menuItems.get(1).animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                        if(i==0){
                            for (int k = 0; k < 5; k++) {
                                System.out.println("kaydırma b--"+(k+1)+"--"+menuItems.get(k).getText());
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollItems(event);
                break;
        }
        // Returning false passes each event on to the button's own handling; a clickable button
        // accepts ACTION_DOWN, so MOVE and UP events keep reaching this listener.
        return false;
    }
}
