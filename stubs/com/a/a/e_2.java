/* Stand-in for the Glide image loader (obfuscated name e_2): one request at a time, loaded through ImageView. */
package com.a.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.d.b.b_2;

public class e_2 {
    private Integer resourceId;
    private String uri;

    public static e_2 b(Context context) {
        return new e_2();
    }

    public e_2 a(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public e_2 a(String uri) {
        this.uri = uri;
        return this;
    }

    public e_2 c() {
        return this;
    }

    public e_2 a(b_2 strategy) {
        return this;
    }

    public void a(ImageView view) {
        if (resourceId != null) {
            view.setImageResource(resourceId);
        } else if (uri != null && !uri.isEmpty()) {
            view.setImageURI(Uri.parse(uri));
        }
    }
}
