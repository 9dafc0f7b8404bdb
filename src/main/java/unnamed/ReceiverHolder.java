/*
 * Final class implementing Continuation for R, declaring no members of its own.
 */
package unnamed;

import kotlin.PublishedApi;

@PublishedApi
public final class ReceiverHolder<R> implements Continuation<R> {
}
