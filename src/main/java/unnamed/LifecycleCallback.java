/*
 * Interface of seventeen no-argument callbacks; an implementer must define all of them, since none
 * has a default body.
 */
package unnamed;

public interface LifecycleCallback {
    void start();

    void stop();

    void pause();

    void resume();

    void destroy();

    void clear();

    void recycle();

    void load();

    void error();

    void ready();

    void attach();

    void detach();

    void init();

    void refresh();

    void flush();

    void update();

    void finish();
}
