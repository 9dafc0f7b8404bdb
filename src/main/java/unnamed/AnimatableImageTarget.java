/*
 * Displays resources in an ImageView and, when a resource is Animatable, starts it and keeps it so
 * lifecycle calls can pause and resume it. Placeholder, error and fallback paths first clear the
 * current resource, then set the given drawable directly on the view. Subclasses supply
 * setResource to put a resource into the view, and updateResource pairs that with the animation
 * bookkeeping.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Image view target that starts and stops a resource when it is {@link Animatable}.
 */
public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z> implements TargetListener.ReadyListener {
    /**
     * Holds the current resource only when it is Animatable, else null; onStart and onStop act on
     * whatever it holds.
     */
    @Nullable
    public Animatable animatable;

    public AnimatableImageTarget(ImageView imageView) {
        super(imageView);
    }

    public final void updateResource(@Nullable Z resource) {
        setResource(resource);
        // Runs after setResource, so the animation starts once the resource has been handed to the
        // view.
        setAnimatableResource(resource);
    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public void showPlaceholder(@Nullable Drawable drawable) {
        super.showPlaceholder(drawable);
        updateResource(null);
        setDrawable(drawable);
    }

    @Override
    public void showErrorDrawable(@Nullable Drawable drawable) {
        super.showErrorDrawable(drawable);
        // Only the error path stops the running animation before the reference is dropped.
        if (this.animatable != null) {
            this.animatable.stop();
        }
        updateResource(null);
        setDrawable(drawable);
    }

    @Override
    public void showFallbackDrawable(@Nullable Drawable drawable) {
        super.showFallbackDrawable(drawable);
        updateResource(null);
        setDrawable(drawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable TargetListener<? super Z> targetListener) {
        // A listener returning true has handled display itself, so only the animation state is
        // updated.
        if (targetListener == null || !targetListener.onResourceReady(resource, this)) {
            updateResource(resource);
        } else {
            setAnimatableResource(resource);
        }
    }

    public final void setAnimatableResource(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }

    public void setDrawable(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }
    }
}
