package com.cyvaren.okey;

import android.widget.ImageView;

import java.util.List;

public class TilePlacer {

    /**
     * Stores imageView, tile and a disabled flag in tileStates[slotIndex]; getIndex and getCount serve
     * as the x and y translation.
     */
    public TilePlacer(ImageView imageView, List<TileState> tileStates, int slotIndex, Tile tile) {

        // For 35 the view is recorded without being moved.
        if (slotIndex != 35) {
            imageView.animate().translationX(tileStates.get(slotIndex).getIndex()).translationY(tileStates.get(slotIndex).getCount()).setDuration(300).start();

        }
        tileStates.get(slotIndex).setImage(imageView);
        tileStates.get(slotIndex).setEnabled(false);
        tileStates.get(slotIndex).setData(tile);
        System.out.println("yerlestirme aktif");
    }
}
