/*
 * Loads run one at a time on a shared worker, and every outcome reaches the view target on the
 * main thread, with a light gray color drawable passed to its error hook on failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads an image off the main thread and puts it on the view; a failed load shows the error drawable.
 */
public class ImageLoader {
    /**
     * A single thread, so loads run one after another in the order they were requested.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void load(Context context, ImageView view, String url) {
        AnimatableImageTarget<Drawable> target = new AnimatableImageTarget<Drawable>(view) {
            @Override
            public void setResource(Drawable resource) {
                view.setImageDrawable(resource);
            }
        };
        // Created on the calling thread but bound to the main looper, so target calls always run
        // on the UI thread whatever thread called load.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Drawable drawable = null;
            // Any failure, such as a bad URL or a network error, is only logged; the stream is
            // closed either way.
            try (InputStream in = new URL(url).openStream()) {
                // createFromStream can also return null for data it cannot decode, which takes the
                // same error path as an exception.
                drawable = Drawable.createFromStream(in, url);
            } catch (Exception e) {
                Logger.log("image load failed: " + url + " " + e);
            }
            // Copied into a final local because the posted lambda can only capture effectively
            // final variables.
            Drawable loaded = drawable;
            mainHandler.post(() -> {
                if (loaded != null) {
                    target.onResourceReady(loaded, null);
                } else {
                    target.showErrorDrawable(new ColorDrawable(Color.LTGRAY));
                }
            });
        });
    }
}
