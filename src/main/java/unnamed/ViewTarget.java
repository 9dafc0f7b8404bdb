/*
 * Holds the target view; the placeholder, error, fallback and start/stop hooks do nothing unless
 * overridden, so subclasses must at least implement onResourceReady.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A target that puts a loaded resource of type Z on a view of type T.
 */
public abstract class ViewTarget<T extends View, Z> {
    public final T view;

    public ViewTarget(T view) {
        // Final, so a target keeps serving the same view for its whole life.
        this.view = view;
    }

    public void showPlaceholder(@Nullable Drawable drawable) {
    }

    public void showErrorDrawable(@Nullable Drawable drawable) {
    }

    public void showFallbackDrawable(@Nullable Drawable drawable) {
    }

    public abstract void onResourceReady(@NonNull Z resource, @Nullable TargetListener<? super Z> targetListener);

    public void onStart() {
    }

    public void onStop() {
    }
}
