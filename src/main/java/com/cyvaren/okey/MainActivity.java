/*
 * Hosts the game screens and ties them to Play Games sign-in and score keeping. onCreate builds
 * the sign-in client, sets screen to 1 and posts a fragment swap through the main handler, and
 * createFragment turns the screen field into a fragment. The connection callbacks and
 * onActivityResult drive the sign-in flags and the sign-in button's visibility. A successful
 * connect calls addScore with zero points, so the local record is reconciled with the leaderboard
 * before any points are added. Pause and resume are passed on to the cached table fragment.
 */
package com.cyvaren.okey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaren.okey.data.ScoreRecord;
import com.cyvaren.okey.data.ScoreStore;
import com.cyvaren.okey.menu.MainMenuFragment;
import com.cyvaren.okey.menu.TableFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    public SignInButton signInButton;
    public ImageView avatarView;
    public TextView scoreView;
    public GoogleApiClient apiClient;
    public TableFragment gameFragment;

    private Handler mainHandler;
    /**
     * Selects the fragment in createFragment: 0 gives the menu, 1 gives the table, and any other
     * value falls back to the menu.
     */
    public int screen=0;
    private ScoreStore scoreStore=null;
    /**
     * Reloaded from scoreStore at the start of addScore and onConnected, so edits made elsewhere
     * are picked up before it is compared or saved.
     */
    public ScoreRecord scoreRecord =null;
    private String bannerUrl="";
    private String playerName ="Siz";
    /**
     * "0" marks a score record that is not yet linked to a player; addScore adopts the real id
     * into such a record.
     */
    private String playerId="0";
    /**
     * Together with signInRetry, lets onConnectionFailed start a resolution; both are cleared
     * before it starts, so each request gets one attempt.
     */
    public boolean signInRequested=false;
    /**
     * True while a resolution activity is open, so further connection failures are ignored until
     * onActivityResult handles request 9001.
     */
    private boolean resolving=false;
    private boolean signInRetry=false;
    private static int sessionCount=0;

    /**
     * Screen 1 reuses the one cached TableFragment, so showing the table again keeps the running
     * game instead of starting a new one.
     */
    private Fragment createFragment() {
        switch (screen) {
            case 0:
                return new MainMenuFragment();
            case 1:
                if (gameFragment!=null) {
                    return gameFragment;
                } else {
                    gameFragment= new TableFragment();
                    return gameFragment;
                }
        }
        return new MainMenuFragment();
    }

    /**
     * Synchronized so two callers cannot interleave the load, add and save of scoreRecord. A bonus
     * doubles the points: 50 with bonus adds 100. If the stored score is not numeric,
     * Long.parseLong throws.
     */
    public synchronized void addScore(final long scorePoint,final boolean bonus) {
       scoreRecord = scoreStore.load();
        // Offline, zero or negative points change nothing.
        if (!isSignedIn()) {
            // Not signed in: keep the score locally and in the database under the device id
            if (scorePoint>0){
                long point=scorePoint;
                if(bonus) {
                    point +=point;
                }
                long total = Long.parseLong(scoreRecord.getScore())+point;
                final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The total is written as a string under the device's id in the "skor" node, then
                // saved locally and shown.
                FirebaseDatabase.getInstance().getReference("skor").child("" + androidId).setValue(new HashMap<String, Object>() {{
                    put("score", "" +total);
                }});
                scoreRecord.setScore(String.valueOf(total));
                scoreStore.save(scoreRecord);
                scoreView.setText(scoreRecord.getScore());
            }
           return;
        }
        // The leaderboard request is made off the calling thread, and the reconciliation happens
        // in its result callback.
        new Thread(){
            @Override
            public void run() {
                try{
                  Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient, getString(R.string.leaderboard_best_score), 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>(){
                        @Override
                        public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                           if (loadPlayerScoreResult!=null){
                               // Status code 0 means the load succeeded. A record linked to this
                               // player takes the higher of the two scores: local 300 against
                               // board 500 saves 500, while local 700 against board 500 submits
                               // 700.
                               if(loadPlayerScoreResult.getStatus().getStatusCode()==0){
                                   if(loadPlayerScoreResult.getScore()!=null){
                                       final long boardScore=loadPlayerScoreResult.getScore().getRawScore();
                                       // Reconcile the stored score with the player's leaderboard score
                                       if(scoreRecord.getPlayerId().equalsIgnoreCase(playerId)&&!scoreRecord.getPlayerId().equalsIgnoreCase("0")&&Long.parseLong(scoreRecord.getScore())<boardScore&&boardScore>0){
                                           scoreRecord.setScore(String.valueOf(boardScore));
                                           scoreStore.save(scoreRecord);
                                       }else if(scoreRecord.getPlayerId().equalsIgnoreCase(playerId)&&!scoreRecord.getPlayerId().equalsIgnoreCase("0")&&Long.parseLong(scoreRecord.getScore())>boardScore){
                                           Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_best_score), Long.parseLong(scoreRecord.getScore()));
                                       }else if(scoreRecord.getPlayerId().equalsIgnoreCase("0")&&boardScore==0){
                                           scoreRecord.setPlayerId(playerId);
                                           scoreStore.save(scoreRecord);
                                           Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_best_score), Long.parseLong(scoreRecord.getScore()));
                                       }else if(scoreRecord.getPlayerId().equalsIgnoreCase("0")&&boardScore>Long.parseLong(scoreRecord.getScore())){
                                           scoreRecord.setScore(String.valueOf(boardScore));
                                           scoreRecord.setPlayerId(playerId);
                                           scoreStore.save(scoreRecord);
                                       }else if(scoreRecord.getPlayerId().equalsIgnoreCase("0")&&boardScore>0&&boardScore<Long.parseLong(scoreRecord.getScore())){
                                           scoreRecord.setScore(String.valueOf(boardScore));
                                           scoreRecord.setPlayerId(playerId);
                                           scoreStore.save(scoreRecord);
                                       }
                                   }else {

                                       // With no score on the board yet, 0 is submitted so that an
                                       // entry exists.
                                       Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_best_score), Long.parseLong("0"));
                                   }
                               }else if(4==loadPlayerScoreResult.getStatus().getStatusCode()){
                                   Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_best_score), Long.parseLong("0"));
                               }
                               // Points are added only when the record now belongs to this player,
                               // so an unlinked record left after reconciliation gets no points.
                               // Example: record 500, 40 points with bonus gives 580, which is
                               // submitted and saved.
                               if((scorePoint>0)&&scoreRecord.getPlayerId().equalsIgnoreCase(playerId)){
                                           long point=scorePoint;
                                           if(bonus) {
                                               point +=point;
                                           }
                                           long total = Long.parseLong(scoreRecord.getScore())+point;
                                           Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_best_score), total);
                                           scoreRecord.setScore(String.valueOf(total));
                                           scoreStore.save(scoreRecord);
                               }
                               }
                           }

                    });
                }catch (SecurityException s){
                    s.printStackTrace();
                    System.out.println("SecurityException Giriş yapıldıktan sonra logout olmuş.");
                }catch (Exception s){
                    s.printStackTrace();
                    System.out.println("Exception Puan Ekleleme Hatası.");
                }
            }
        }.start();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Reloads the record so that addScore(0L, false) below reconciles from the stored data;
        // with zero points it only syncs and adds nothing.
        scoreRecord = scoreStore.load();
        Player currentPlayer = Games.Players.getCurrentPlayer(apiClient);
        if(currentPlayer!=null) {
            playerName = currentPlayer.getDisplayName();
            bannerUrl = currentPlayer.getBannerImageLandscapeUrl();
            // Keeps the display name in the "MyPrefs" preferences under "isim4".
            SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("isim4", playerName);
            editor.commit();
            playerId=currentPlayer.getPlayerId();
            // The player's landscape banner image is shown in avatarView.
            Glide.with(getApplicationContext())
                    .load(bannerUrl)
                    .c()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView);
            addScore(0L,false);
            if(signInButton!=null){
                signInButton.setVisibility(View.GONE);
            }
        } else {
            playerName = "Siz";
            bannerUrl = "";
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures during an open resolution are dropped. Otherwise the button is shown, and only
        // a pending request or retry tries a resolution; if none can start, resolving is reset so
        // that the next failure is handled.
        if (!resolving){
            if(signInRequested||signInRetry){
                signInRetry=false;
                signInRequested=false;
                resolving=true;
                if(!BaseGameUtils.resolveConnectionFailure(MainActivity.this,apiClient,connectionResult,9001,R.string.signin_other_error)){
                    signInButton.setVisibility(View.VISIBLE);
                    resolving = false;
                }
            }
            signInButton.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away when the connection is suspended.
        apiClient.connect();
    }

    public boolean isSignedIn() {
        // True only when the client exists and is connected.
        return !(apiClient == null || !apiClient.isConnected());
    }

    public void showLeaderboard() {
        // Does nothing when signed out. Its result comes back to onActivityResult as request 5001.
        if(isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), 5001);
        }
    }

    public void showCurrentFragment() {
        // Posted through mainHandler, which was made in onCreate on the main thread, so this can
        // be called from any thread and the transaction still runs on the UI thread.
        Runnable runnable = new Runnable() {
            public void run() {
                Fragment currentFragment = createFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                ft.replace(R.id.frame, currentFragment, null);
                ft.commit();
            }
        };
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // Response 10001 from the leaderboard screen disconnects the client and offers sign-in
        // again.
        if(request == 5001&& 10001 == response){
            apiClient.disconnect();
            signInButton.setVisibility(View.VISIBLE);
        }else{
            if(response ==10001&&request == 5001){
                apiClient.disconnect();
            }
            // Request 9001 is the sign-in resolution started in onConnectionFailed. Both flags are
            // cleared whatever the result, and only RESULT_OK reconnects.
            if(request == 9001) {
                signInRequested =false;
                resolving=false;
                if (response==RESULT_OK){
                    apiClient.connect();
                }else {
                    signInButton.setVisibility(View.VISIBLE);
                    BaseGameUtils.showActivityResultError(MainActivity.this, request, response, R.string.signin_other_error);
                }
            } else {
                // Leaderboard results with any other response also end up here.
                super.onActivityResult(request, response, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
            // Only the table screen asks for confirmation before finishing the activity.
            if(screen==1) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Oyundan Çık");
                dialogBuilder.setCancelable(true)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        })

                        .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                dialogBuilder.create().show();
                return;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // define full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fragment_dis);
        mainHandler = new Handler();
        if(scoreStore==null){
            scoreStore=new ScoreStore(this);
        }
        scoreRecord = scoreStore.load();
        // The client is only built here; no connect() is called in onCreate.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
        // The table screen is the first one shown.
        screen=1;
        showCurrentFragment();
        ScoreReader readScores = new ScoreReader();
        readScores.loadScores();
        startService(new Intent(this, Chat.class));
    }


    @Override
    protected void onDestroy() {
        // The sign-in client goes with the activity that built it.
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // A tile still being dragged goes back to its slot, and the fragment is flagged as paused
        // while the activity is in the background.
        if ((screen == 1) && (gameFragment != null)) {
            if (gameFragment.bannerAd != null) {
                gameFragment.bannerAd.pause();
            }
            if (gameFragment.touchedView != null) {
                    gameFragment.returnToSlot(gameFragment.touchedView);
            }
            gameFragment.paused = true;
        }
            super.onPause();
    }

    @Override
    protected void onResume() {
        if ((screen == 1) && (gameFragment != null)) {
                    if (gameFragment.bannerAd != null) {
                        gameFragment.bannerAd.resume();
                    }
                    gameFragment.paused = false;
                    // Replays the turn held back during the pause, then clears it so it runs
                    // only once.
                    if (gameFragment.pausedPlayer != null) {
                        gameFragment.playTurn(gameFragment.pausedPlayer, gameFragment.pausedTile);
                    }
                    gameFragment.pausedPlayer = null;
        }
        super.onResume();
    }
}
