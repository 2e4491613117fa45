/*
 * Runs as a started service that lays a floating chat bubble and a full-screen close target over
 * other apps through the window manager. Text sent from the input field is pushed to the Firebase
 * Realtime Database path "aaa", and a child listener on the same path appends each entry to the
 * messages list and, once the list grows past a stored count, refreshes the adapter. The
 * SharedPreferences file "MyPrefs" holds that count, an unread counter shown on the collapsed
 * bubble, and the "chatacik" flag that decides whether the bubble shows when the service starts. A
 * touch listener on the root container drags the bubble, expands it on a tap, collapses it from
 * the top right of the open chat, and hides it when released near the bottom. The visibility of
 * collapseView and chatView switches between the two states, and isCollapsed reads it.
 */
package com.cyvaren.okey;

import android.animation.Animator;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Chat extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service works only when started, and its
        // windows live from onCreate until onDestroy.
        return null;
    }

    /**
     * Placement of the bubble window. It is replaced with new params whenever the window switches
     * between bubble and full-screen chat, and the drag listener reads it on each press as the
     * drag's start position.
     */
    WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View floatingView;

    /**
     * Every child heard under "aaa" is appended here in arrival order; its size is compared with
     * the stored "mesajsayisi" count to tell replayed messages from new ones.
     */
    public List<Flag> messages=new ArrayList<>();

    EditText inputField;
    RecyclerView.LayoutManager layoutManager;
    TextView messageText;
    RecyclerView messageList;
    Button sendButton;

    private MessageAdapter messageAdapter;
    @Override
    public void onCreate() {
        super.onCreate();
        // TYPE_PHONE draws over other apps, and FLAG_NOT_FOCUSABLE keeps the collapsed bubble from
        // taking key input away from the app beneath it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
        layoutParams.x = 0;
        layoutParams.y = 100;

        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        messageList=floatingView.findViewById(R.id.recylerView);
        messageText=floatingView.findViewById(R.id.mesaj);
        inputField=floatingView.findViewById(R.id.input);
        inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back while expanded collapses to the bubble. Fresh params reset x and y to 0,
                // counted from the top-left corner as in onCreate.
                // Returning false lets the key continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    windowManager.updateViewLayout(floatingView, layoutParams);
                    collapseView.setVisibility(View.VISIBLE);
                    chatView.setVisibility(View.GONE);

                }
                return false;
            }
        });
        sendButton=floatingView.findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field sends nothing; a field holding only spaces is still sent.
                if (!inputField.getText().toString().equalsIgnoreCase("")) {

                    Map<String, String> details = new HashMap<String, String>();

                    details.put("message", inputField.getText().toString());

                    // push() adds a child with a new unique key, so each send becomes a separate
                    // entry, which the child listener below also receives and appends.
                    FirebaseDatabase.getInstance()
                            .getReference("aaa")
                            .push()
                            .setValue(details);

                    // Cleared as soon as the write is queued; setValue runs asynchronously and its
                    // outcome is not checked.
                    inputField.setText("");

                }
            }

        });
        // A one-column grid, so messages stack one per row.
        layoutManager =
                new GridLayoutManager(this, 1);
        messageList.setLayoutManager(layoutManager);
        messageList.setItemAnimator(new DefaultItemAnimator());
        messageAdapter = new MessageAdapter(messageList,this);
        messageList.setAdapter(messageAdapter);
        // Full-screen close target shown during a drag; it stays GONE until a press on the bubble.
        closeView = LayoutInflater.from(this).inflate(R.layout.layout_chat_kapat, null);
        closeButton = closeView.findViewById(R.id.ivKapat);
        closeView.setVisibility(View.GONE);
        // Installed before collapseView and chatView are looked up, which works because the
        // listener reads them only when a touch arrives, after onCreate has returned.
        setupDragListener();
        collapseView = floatingView.findViewById(R.id.collapse_view);
        chatView = floatingView.findViewById(R.id.chat_ekrani);
        //Add the view to the window
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The close target fills the screen and is not focusable, so showing it does not take keys
        // from other windows.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(closeView, p);
        windowManager.addView(floatingView, layoutParams);
        // The bubble shows only when "chatacik" equals "true", ignoring case; a missing key reads
        // as "" and leaves it hidden until a message arrives.
        if (!preferences.getString("chatacik", "").equalsIgnoreCase("true")) {
            floatingView.setVisibility(View.GONE);
        } else {
            floatingView.setVisibility(View.VISIBLE);
        }
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The listener is kept in messageListener so that onDestroy can remove this same instance.
        FirebaseDatabase.getInstance()
                .getReference("aaa")
                .addChildEventListener(messageListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Map<String, String> map = dataSnapshot.getValue(new GenericTypeIndicator<Map<String, String>>() {
                        });

                        // Each child must be a string map with a "message" key, the shape the send
                        // button writes.
                        String message = map.get("message").toString();
                        Flag k = new Flag();
                        k.setLabel(message);
                        messages.add(k);
                        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                        // An empty "mesajsayisi" means no message has been counted yet: the first
                        // child heard stores 1, sets "chatacik", shows a toast and reveals the
                        // bubble.
                        if (preferences.getString("mesajsayisi", "").equalsIgnoreCase("")) {

                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("mesajsayisi", "" + 1);
                            editor.putString("chatacik", "true");
                            editor.commit();

                            Toast.makeText(Chat.this, "Yeni mesaj geldi       :    " + message, Toast.LENGTH_SHORT).show();

                            floatingView.setVisibility(View.VISIBLE);

                            setupDragListener();


                        } else if (messages.size() > Integer.parseInt(preferences.getString("mesajsayisi", ""))) {

                            // Reached when the list has grown past the stored count. Firebase
                            // first replays every existing child, so after a restart with
                            // "mesajsayisi" at 5 the replayed children bring the size to 1 through
                            // 5 and are skipped, while the sixth counts as new: the count becomes
                            // 6 and the unread counter goes from "" to 1 or, for example, from 2
                            // to 3.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("mesajsayisi", "" + messages.size());
                            editor.putString("chatacik", "true");
                            if (preferences.getString("okunmamismesaj", "").equalsIgnoreCase("")) {
                                editor.putString("okunmamismesaj", "" + 1);
                            } else {
                                editor.putString("okunmamismesaj", "" + (Integer.parseInt(preferences.getString("okunmamismesaj", "")) + 1));
                            }
                            editor.commit();


                            TextView mesajSayisi = floatingView.findViewById(R.id.mesaj_sayisi);

                            // A collapsed bubble shows the unread number on its badge; an open
                            // chat treats the message as read, clearing the counter and hiding the
                            // badge.
                            if (isCollapsed()) {
                                mesajSayisi.setVisibility(View.VISIBLE);
                                mesajSayisi.setText("" + preferences.getString("okunmamismesaj", ""));
                            } else {
                                editor.putString("okunmamismesaj", "");
                                mesajSayisi.setVisibility(View.GONE);
                            }
                            // A second commit is needed because the unread reset in the else
                            // branch is put after the first commit.
                            editor.commit();
                            // The cast holds because messages was created as an ArrayList.
                            messageAdapter.setMessages((ArrayList<Flag>) messages);
                            // size - 1 is the index of the newest message, so the list scrolls to
                            // it.
                            messageList.scrollToPosition(messages.size() - 1);
                            floatingView.setVisibility(View.VISIBLE);
                            // Calling setupDragListener again replaces the touch listener with a
                            // fresh one, whose start fields are set anew on the next press.
                            setupDragListener();


                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }
    /** Hears the chat's messages; onDestroy removes it. */
    private ChildEventListener messageListener;
    /**
     * Display height, read again on each press. Drag and release treat any window y beyond
     * screenHeight - 400 as the bottom drop zone, for example beyond 1520 on a 1920-pixel display;
     * it stays 0 until the first press.
     */
    int screenHeight;
    ImageView closeButton;
    private View closeView;
    View collapseView;
    View chatView;
    /**
     * Sets the touch listener on the root container, which runs the bubble's gestures: a press
     * shows the close target and records start positions, a move drags or collapses, and a release
     * fades the close target and then expands, hides or leaves the bubble.
     */
    private void setupDragListener() {
        floatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            // Window and raw-screen positions captured at ACTION_DOWN. Moves are computed from
            // these so the offset stays correct even though the view itself shifts under the
            // finger.
            private int windowStartX;
            private int windowStartY;
            private float touchStartRawX;
            private float touchStartRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Base x of the close button is half the display width less 150 in
                        // portrait or 200 in landscape, for example 1080 / 2 - 150 = 390.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            halfScreenOffset = windowManager.getDefaultDisplay().getWidth() / 2 - 150;
                            screenHeight = windowManager.getDefaultDisplay().getHeight();
                            System.out.println("yon1");
                        }
                        else{
                            screenHeight = windowManager.getDefaultDisplay().getHeight();
                            halfScreenOffset = windowManager.getDefaultDisplay().getWidth()/2 - 200;
                            System.out.println("yon2");
                        }
                         // Cleared so that a fade-out started by the previous release does not
                         // hide the close target if it ends during this new press.
                         hidePending = false;
                        closeView.setVisibility(View.VISIBLE);
                        closeView.animate().alphaBy(0f).alpha(1f).setDuration(300).start();
                        windowStartX = layoutParams.x;
                        windowStartY = layoutParams.y;
                        touchStartRawX = event.getRawX();
                        touchStartRawY = event.getRawY();
                        // Returning true claims the gesture, so the move and up events come to
                        // this listener.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // While the chat is open, a touch in the view's top-right area (local y
                        // under 200, x over 500) collapses it back to the bubble, placed at the
                        // touch's local coordinates.
                        if(!isCollapsed() && event.getY() < 200.0F && event.getX() >500.0F){
                            System.out.println("nerede"+event.getY());
                            layoutParams = new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.TYPE_PHONE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                    PixelFormat.TRANSLUCENT);
                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            int offsetY = (int) (event.getRawY() - touchStartRawY);
                            int windowNewY = windowStartY + offsetY;
                            layoutParams.x =(int) event.getX();
                            layoutParams.y = (int) event.getY();
                            if (windowNewY > screenHeight - 400) {
                                layoutParams.x = (int) closeButton.getX();    // Align with the close button
                            }
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            collapseView.setVisibility(View.VISIBLE);
                            chatView.setVisibility(View.GONE);

                        }

                        else {
                            // Raw deltas since the press give the new window position: a start of
                            // (0, 100) moved by (50, 300) gives (50, 400).
                            int offsetX = (int) (event.getRawX() - touchStartRawX);
                            int offsetY = (int) (event.getRawY() - touchStartRawY);

                            int windowNewX = windowStartX + offsetX;
                            int windowNewY = windowStartY + offsetY;
                            // The close button follows the drag by a tenth of the window x: with
                            // an offset of 390 and x at 200 it sits at 410.
                            closeButton.setX(halfScreenOffset + windowNewX / 10);

                            layoutParams.x = windowNewX;
                            layoutParams.y = windowNewY;

                            if (windowNewY > screenHeight - 400) {
                                layoutParams.x = (int) closeButton.getX();    // Align with the close button
                            }
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                         hidePending = true;
                        // Fades the close target out over 300 ms; at the end it is hidden only if
                        // hidePending is still true, meaning no new press came meanwhile.
                        closeView.animate().alphaBy(1f).alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if(hidePending)
                                    closeView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();

                        // Total movement since the press, used for the tap test below.
                        int rawX = (int) (event.getRawX() - touchStartRawX);
                        int rawY = (int) (event.getRawY() - touchStartRawY);
                        // A tap without movement expands the chat
                        if (rawX <10 && rawX > -10 && rawY > -10 && rawY <10) {
                            // Expansion happens only from the bubble; a tap on the open chat
                            // changes nothing here.
                            if (isCollapsed()) {
                                collapseView.setVisibility(View.GONE);
                                chatView.setVisibility(View.VISIBLE);
                                // Full-screen params without FLAG_NOT_FOCUSABLE let the window
                                // take key focus so the input field can receive typing, while
                                // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the
                                // windows behind it.
                                layoutParams = new WindowManager.LayoutParams(
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.TYPE_PHONE,
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                        PixelFormat.TRANSLUCENT);
                                inputField.requestFocus();
                                windowManager.updateViewLayout(floatingView, layoutParams);

                            }
                        }
                        // Same drop-zone test as during a move: a release beyond screenHeight -
                        // 400 hides the bubble and stores "chatacik" as false, so the next start
                        // keeps it hidden until a new message sets it back to true.
                        if (windowStartY + (int) (event.getRawY() - touchStartRawY) > screenHeight - 400)
                        {
                            floatingView.setVisibility(View.GONE);
                            SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);


                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("chatacik", "false");
                            editor.commit();


                        }


                        return true;
                }
                // Actions other than down, move and up, such as cancel, are not consumed.
                return false;
            }
        });
    }
    /**
     * Set on each press; the close button's base x during a drag.
     */
    int halfScreenOffset;
    /**
     * A missing floatingView counts as collapsed; otherwise the bubble is collapsed exactly when
     * collapse_view is visible.
     */
    private boolean isCollapsed() {
        return (floatingView == null || floatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE);
    }
    float touchStartX =0.0F, touchStartY = 0.0F;
    /**
     * Set by a release and cleared by a press; the fade-out's end checks it before hiding the
     * close target.
     */
    boolean hidePending = false;
    boolean active = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the bubble and the close target and stops hearing messages, so neither the
        // windows nor the listener outlive the service.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
        windowManager.removeView(closeView);
        FirebaseDatabase.getInstance().getReference("aaa").removeEventListener(messageListener);
        floatingView.setVisibility(View.VISIBLE);

    }
}
