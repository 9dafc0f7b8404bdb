/*
 * Its nested ReadyListener declares no methods.
 */
package unnamed;

/**
 * Is given a loaded resource first; returns true when it has handled it itself.
 */
public interface TargetListener<R> {
    boolean onResourceReady(R resource, ReadyListener readyListener);

    interface ReadyListener {
    }
}
