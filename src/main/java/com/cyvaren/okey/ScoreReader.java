package com.cyvaren.okey;

import android.util.Log;

import com.google.firebase.database.b;

import java.util.Iterator;

public class ScoreReader {
    public void loadScores(){
        com.google.firebase.database.g.a().a("skor").b("score").a(25).a(new com.google.firebase.database.o(){
            @Override
            public void a(b snapshot){
                // Every item the iterator yields is cast to b and read as a ScoreEntry. Its score
                // is only written to the log under tag "test".
                Iterator iterator = snapshot.c().iterator();
                while (iterator.hasNext()) {
                    Log.d("test", " values is " + ((b) iterator.next()).a(ScoreEntry.class).getScore());
                }
            }
            @Override
            public void a(com.google.firebase.database.c databaseError){
                //veri okunurken çıkan hataları buradan alıyoruz.
            }
        });}
}
