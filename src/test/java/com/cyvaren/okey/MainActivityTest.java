/*
 * Robolectric tests of MainActivity's score handling: the total kept by ScoreStore, its copy in
 * the database under "skor", and the Games leaderboard reached through the activity's apiClient.
 * Each test calls launch, which builds the activity through setup and runs the main looper.
 * Leaderboard work triggered by addScore runs on threads nested in MainActivity, so settle joins
 * them before any check. save presets the stored record, reconcile adds a leaderboard score and
 * points, and assertRecord reads both the stored record and the player's current leaderboard
 * score.
 */
package com.cyvaren.okey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.okey.data.ScoreRecord;
import com.cyvaren.okey.data.ScoreStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainActivityTest {
    private MainActivity activity;

    /** Sign-in stores the name and claims the score, later points are submitted, the leaderboard opens, a failed connection shows the button. */
    @Test
    public void signInWithStandInPlayer() throws InterruptedException {
        launch();
        activity.screen = 0;
        activity.showCurrentFragment();
        idle(1000);
        // An unclaimed record of 120 against a leaderboard score of 0 makes sign-in claim the
        // record and submit 120, as the next assertRecord checks.
        save("0", "120");
        Games.Leaderboards.submitScore(activity.apiClient, board(), 0);
        activity.findViewById(R.id.sign_in_button).performClick();
        settle();
        // The signed-in player's name is written to MyPrefs under isim4.
        assertEquals("Player", activity.getSharedPreferences("MyPrefs", 0).getString("isim4", ""));
        assertEquals(View.GONE, activity.signInButton.getVisibility());
        assertRecord("local", "120", 120);
        // 30 points without bonus raise both the record and the leaderboard from 120 to 150.
        activity.addScore(30, false);
        settle();
        assertRecord("local", "150", 150);
        activity.findViewById(R.id.rlPuan).performClick();
        // Clicking the score area starts an activity for a result, and 5001 is the request code
        // expected for it.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A default ConnectionResult reported as a failure makes the sign-in button visible again.
        activity.onConnectionFailed(new ConnectionResult());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
    }

    /** The top-25 read at start logs the stored scores in ascending numeric order. */
    @Test
    public void topScoresLoggedInOrder() {
        for (int i = 0; i < 30; i++) {
            // Scores run from 9999990 to 10000019, crossing from seven to eight digits, so string
            // order would differ from numeric order; keys t29 down to t0 are given in the opposite
            // order to the scores.
            final String score = "" + (9999990 + i);
            FirebaseDatabase.getInstance().getReference("skor").child("t" + (29 - i)).setValue(new HashMap<String, Object>() {{
                put("score", score);
            }});
        }
        // Pending database work runs before ShadowLog is cleared, so only lines logged from launch
        // on remain.
        idle(0);
        ShadowLog.clear();
        launch();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
            logged.add(item.msg);
        }
        List<String> expected = new ArrayList<>();
        // Only the 25 highest scores, 9999995 to 10000019, are expected, lowest first; the five
        // lowest are left out.
        for (int i = 5; i < 30; i++) {
            expected.add(" values is " + (9999990 + i));
        }
        // subList(0, 25) ignores anything logged under "test" after the first 25 lines.
        assertEquals(expected, logged.subList(0, 25));
    }

    /** Not signed in, positive points (doubled by a bonus) are stored, written under skor/ANDROID_ID and shown; zero adds nothing. */
    @Test
    public void addScoreNotSignedIn() {
        launch();
        save("0", "120");
        // With bonus the 50 points count double: 120 + 100 = 220.
        activity.addScore(50, true);
        assertEquals("220", new ScoreStore(activity).load().getScore());
        assertEquals("220", ((TextView) activity.findViewById(R.id.tv_oyuncu_puan)).getText().toString());
        // stored reads this device's own entry under skor, so the database copy follows each
        // addition.
        assertEquals("220", stored());
        activity.addScore(30, false);
        // Without bonus 30 is added once: 220 + 30 = 250.
        assertEquals("250", stored());
        // Zero points, even with bonus, leave 250 unchanged, which the check on a new activity
        // shows.
        activity.addScore(0, true);
        // The total outlives the activity: one created anew loads it.
        assertEquals("250", Robolectric.buildActivity(MainActivity.class).create().get().scoreRecord.getScore());
    }

    /** Signed in, the record is reconciled with the leaderboard and points go only to a record this player owns. */
    @Test
    public void addScoreSignedInReconciles() throws InterruptedException {
        launch();
        // The games client is connected directly instead of through the sign-in button, and settle
        // lets that work finish.
        activity.apiClient.connect();
        settle();
        // Owned, leaderboard higher: the record takes it, then the doubled points are added.
        reconcile("local", "100", 300, 10, true);
        // The leaderboard's 300 plus 10 doubled gives 320, both stored and submitted.
        assertRecord("local", "320", 320);
        // Owned, leaderboard lower: the record is submitted.
        reconcile("local", "500", 300, 0, false);
        // The leaderboard's 300 is replaced by the record's 500, and no points are added.
        assertRecord("local", "500", 500);
        // Unclaimed, leaderboard 0: claimed and submitted.
        reconcile("0", "120", 0, 0, false);
        // The stored 120 stays, and the player id becomes "local", the same id the earlier cases
        // found already set.
        assertRecord("local", "120", 120);
        // Unclaimed, leaderboard higher or lower: claimed with the leaderboard's score, then points added.
        reconcile("0", "120", 300, 5, false);
        // The stored 120 gives way to the leaderboard's 300 before the 5 points are added: 300 + 5
        // = 305.
        assertRecord("local", "305", 305);
        reconcile("0", "500", 300, 0, false);
        // Even a higher stored 500 gives way to the leaderboard's 300 when the record was
        // unclaimed.
        assertRecord("local", "300", 300);
        // Owned by another player: nothing changes.
        reconcile("other", "200", 300, 50, false);
        // The record stays at 200 for "other" and the leaderboard stays at 300, so the 50 points
        // are added nowhere.
        assertRecord("other", "200", 300);
    }

    private void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, waits for addScore's leaderboard threads, then runs their callbacks. */
    private static void settle() throws InterruptedException {
        // The first idle runs posted work that may start the threads, and the second runs the
        // callbacks they posted back to the main looper.
        idle(0);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are picked by class name, so only Thread subclasses nested in MainActivity
            // are joined, and join blocks until each one ends.
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                thread.join();
            }
        }
        idle(0);
    }

    private String board() {
        return activity.getString(R.string.leaderboard_best_score);
    }

    private void save(String playerId, String score) {
        ScoreRecord record = new ScoreRecord();
        record.setPlayerId(playerId);
        record.setScore(score);
        new ScoreStore(activity).save(record);
    }

    private void reconcile(String playerId, String score, long board, long points, boolean bonus)
            throws InterruptedException {
        save(playerId, score);
        // The leaderboard score is submitted through the same client the activity uses, before
        // addScore reads it.
        Games.Leaderboards.submitScore(activity.apiClient, board(), board);
        activity.addScore(points, bonus);
        settle();
    }

    private void assertRecord(String playerId, String score, long board) {
        ScoreRecord record = new ScoreStore(activity).load();
        assertEquals(playerId, record.getPlayerId());
        assertEquals(score, record.getScore());
        long[] submitted = {-1};
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.apiClient, board(), 2, 0)
                .setResultCallback(result -> submitted[0] = result.getScore().getRawScore());
        idle(0);
        assertEquals(board, submitted[0]);
    }

    /** The score stored under this device's entry in "skor". */
    private String stored() {
        // The entry is keyed by this device's ANDROID_ID; "" + id turns a null id into the key
        // "null".
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Object[] value = {null};
        // The listener fires with the entry's current value once the looper runs, and the entry's
        // map yields its "score" field.
        FirebaseDatabase.getInstance().getReference("skor").child("" + id).orderByChild("score").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = ((Map<?, ?>) snapshot.getValue(new GenericTypeIndicator<Object>() {
                })).get("score");
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle(0);
        // The value is null if no callback ran by the time idle returned.
        return (String) value[0];
    }
}
