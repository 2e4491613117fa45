package com.cyvaren.okey;

import android.widget.ImageView;

import java.util.List;

public class TilePlacer {

    /**
     * Stores imageView, tile and a disabled flag in tileStates[conut]; getIndex and getCount serve
     * as the x and y translation.
     */
    public TilePlacer(ImageView imageView, List<TileState> tileStates, int conut, Tile tile) {

        // For 35 the view is recorded without being moved.
        if (conut != 35) {
            imageView.animate().translationX(tileStates.get(conut).getIndex()).translationY(tileStates.get(conut).getCount()).setDuration(300).start();

        }
        tileStates.get(conut).setImage(imageView);
        tileStates.get(conut).setEnabled(false);
        tileStates.get(conut).setData(tile);
        System.out.println("yerlestirme aktif");
    }
}
