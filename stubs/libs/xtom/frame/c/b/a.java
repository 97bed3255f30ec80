// Stand-in for the xtom framework's image task (obfuscated name kept as the callers use it):
// an image to show in a view.
package xtom.frame.c.b;

import android.content.Context;
import android.widget.ImageView;

public class a {
    final ImageView imageView;
    final String path;
    final Context context;

    public a(ImageView imageView, String path, Context context) {
        this.imageView = imageView;
        this.path = path;
        this.context = context;
    }
}
