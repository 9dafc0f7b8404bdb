/*
 * Empty marker type that fragments return from getPresenter.
 */
package unnamed;

public interface BasePresenter {
}
