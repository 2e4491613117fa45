package com.cyvaren.okey;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public class ScoreReader {
    public void loadScores(){
        FirebaseDatabase.getInstance().getReference("skor").orderByChild("score").limitToLast(25).addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot snapshot){
                // Every item the iterator yields is cast to DataSnapshot and read as a ScoreEntry. Its score
                // is only written to the log under tag "test".
                Iterator iterator = snapshot.getChildren().iterator();
                while (iterator.hasNext()) {
                    Log.d("test", " values is " + ((DataSnapshot) iterator.next()).getValue(ScoreEntry.class).getScore());
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError){
                //veri okunurken çıkan hataları buradan alıyoruz.
            }
        });}
}
