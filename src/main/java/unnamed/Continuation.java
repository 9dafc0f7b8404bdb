/*
 * Generic marker type with no methods, parameterized only by R.
 */
package unnamed;

public interface Continuation<R> {
}
