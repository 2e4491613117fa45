/*
 * Maps a ScoreRecord onto two string keys, "score" and "playerId", in a private preferences file.
 * load builds a fresh record from the stored values on every call, and save writes both keys in
 * one edit, so they always change together.
 */
package com.cyvaren.okey.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ScoreRecord in the app's private preferences file "ScorePrefs", so it outlives the
 * process. Before the first save, load gives score "0" and player id "0".
 */
public class ScoreStore {
    private final SharedPreferences preferences;

    public ScoreStore(Context context) {
        this.preferences = context.getSharedPreferences("ScorePrefs", Context.MODE_PRIVATE);
    }

    public ScoreRecord load() {
        ScoreRecord record = new ScoreRecord();
        record.setScore(preferences.getString("score", "0"));
        record.setPlayerId(preferences.getString("playerId", "0"));
        return record;
    }

    /**
     * commit writes synchronously before returning.
     */
    public void save(ScoreRecord record) {
        // A null field removes its key, so the next load reads the default "0" for it again.
        preferences.edit()
                .putString("score", record.getScore())
                .putString("playerId", record.getPlayerId())
                .commit();
    }
}
