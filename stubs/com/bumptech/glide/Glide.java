/* Stand-in for the Glide image loader: one request at a time, loaded through ImageView. */
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Glide {
    private Integer resourceId;
    private String uri;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public Glide load(String uri) {
        this.uri = uri;
        return this;
    }

    /** A request option the code calls under its obfuscated name; it changes nothing here. */
    public Glide c() {
        return this;
    }

    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Sets the image at once; ImageView opens only local uris, so a web address, which the library
     * would download, shows nothing.
     */
    public void into(ImageView view) {
        if (resourceId != null) {
            view.setImageResource(resourceId);
        } else if (uri != null && !uri.isEmpty()) {
            view.setImageURI(Uri.parse(uri));
        }
    }
}
