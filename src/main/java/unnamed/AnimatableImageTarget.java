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
    @Nullable
    public Animatable animatable;

    public AnimatableImageTarget(ImageView imageView) {
        super(imageView);
    }

    public final void updateResource(@Nullable Z resource) {
        setResource(resource);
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
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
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
        if (targetListener == null || !targetListener.onResourceReady(resource, this)) {
            updateResource(resource);
        } else {
            setAnimatableResource(resource);
        }
    }

    public final void setAnimatableResource(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.animatable = animatable;
            animatable.start();
            return;
        }
        this.animatable = null;
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }
}
