/*
 * Holds one tile's on-screen state: its image view, index, count, enabled and visible flags, and
 * its Tile data. A new state starts enabled and visible with a fresh Tile, so getData returns an
 * object until setData replaces it. The data field has package access, so code in the same package
 * can read or swap it without the accessors.
 */
package com.cyvaren.okey;

import android.widget.ImageView;

public class TileState
{
    private ImageView image;
    private int index;
    Tile data;
    private boolean enabled;
    private int count;
    private boolean visible;

    public TileState()
    {
        this.enabled = true;
        this.visible = true;
        this.data = new Tile();
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setImage(final ImageView image) {
        this.image = image;
    }

    public void setData(final Tile data) {
        this.data = data;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public Tile getData() {
        return this.data;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ImageView getImage() {
        return this.image;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getIndex() {
        return this.index;
    }

    public int getCount() {
        return this.count;
    }
}
