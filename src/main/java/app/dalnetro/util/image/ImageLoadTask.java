/*
 * Decodes in two passes. A bounds-only decode reads the image's size. A power-of-two sample size
 * is then chosen so both decoded sides stay at or above the requested width and height. The second
 * decode applies that sample size. A file that does not decode fails with an IOException.
 */
package app.dalnetro.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import kit.task.AsyncTask;

/**
 * Decodes an image file down to about the size asked for; the result is the bitmap.
 */
public class ImageLoadTask extends AsyncTask<ImageLoadTask.LoadParams, Bitmap> {

    public static class LoadParams {
        public final File file;
        public final int width;
        public final int height;

        public LoadParams(File file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public Bitmap doWork(LoadParams params) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode returns no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(params.file.getPath(), options);
        options.inSampleSize = 1;
        // The sample size doubles while one more halving still leaves both sides at least the
        // target. For example, a 4000x3000 image with a 1000x700 target gives 2 (2000x1500), then
        // 4 (1000x750), and stops because 8 would give 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= params.width
                && options.outHeight / (options.inSampleSize * 2) >= params.height) {
            options.inSampleSize *= 2;
        }
        // Turned off so the next decode builds real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(params.file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + params.file);
        }
        return bitmap;
    }
}
