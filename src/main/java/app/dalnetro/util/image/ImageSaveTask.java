/*
 * Decodes the image behind a content URI, then compresses it to JPEG in memory until the bytes are
 * within maxSize. Quality steps down first; once quality is exhausted, the bitmap is halved. The
 * target file is written only after the loop ends, so a failed decode leaves it untouched.
 */
package app.dalnetro.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kit.task.AsyncTask;
import lib.common.app.AppContext;

/**
 * Copies a picked image into a file as a JPEG of at most maxSize bytes, lowering its quality and
 * then its size until it fits; the result is the file.
 */
public class ImageSaveTask extends AsyncTask<ImageSaveTask.SaveParams, File> {

    public static class SaveParams {
        public final Uri uri;
        public final File file;
        /**
         * Long.MAX_VALUE means no limit, so the first pass at quality 90 is kept.
         */
        public long maxSize = Long.MAX_VALUE;

        public SaveParams(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }
    }

    @Override
    public File doWork(SaveParams params) throws IOException {
        Bitmap bitmap;
        try (InputStream in = AppContext.context.getContentResolver().openInputStream(params.uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + params.uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality runs 90, 70, 50, 30, 10. At 10 the bitmap is halved and quality is set to 110,
        // so the loop's decrement brings it back to 90.
        for (int quality = 90; ; quality -= 20) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(quality, 10), out);
            // The width check stops before halving could produce a zero-width bitmap; whatever
            // size was reached is then written.
            if (out.size() <= params.maxSize || bitmap.getWidth() < 2) {
                break;
            }
            if (quality <= 10) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                quality = 110;
            }
        }
        try (FileOutputStream file = new FileOutputStream(params.file)) {
            out.writeTo(file);
        }
        return params.file;
    }
}
