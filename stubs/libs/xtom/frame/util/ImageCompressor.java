// Stand-in for the xtom framework's ImageCompressor: scales an image down and writes it as JPEG.
package xtom.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {

    /**
     * Writes srcPath scaled to fit maxHeight x maxWidth (never enlarged) at the given JPEG quality
     * into dir, and returns the new file's path.
     */
    public static String compress(String srcPath, int maxHeight, int maxWidth, int quality,
            String dir, Context context) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        int srcW = opts.outWidth;
        int srcH = opts.outHeight;
        float scale = Math.min(1f, Math.min((float) maxWidth / srcW, (float) maxHeight / srcH));
        int w = Math.max(1, Math.round(srcW * scale));
        int h = Math.max(1, Math.round(srcH * scale));
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (srcW / (decode.inSampleSize * 2) >= w && srcH / (decode.inSampleSize * 2) >= h) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        Bitmap scaled = bitmap.getWidth() == w && bitmap.getHeight() == h
                ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        File out = new File(dir, FileNameGenerator.generate() + ".jpg");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("cannot write " + out);
            }
        }
        return out.getAbsolutePath();
    }
}
