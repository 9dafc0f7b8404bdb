/*
 * Abstract task holding a fixed DelayPolicy; subclasses supply its tag, retry delays, timeout and
 * whether it retries or persists.
 */
package unnamed;

public abstract class RetryTask {
    public final DelayPolicy delayPolicy;

    public RetryTask(DelayPolicy delayPolicy) {
        this.delayPolicy = delayPolicy;
    }

    public abstract boolean isRetryable();

    public abstract String getTag();

    public abstract long[] getRetryDelays();

    public abstract long getTimeout();

    public abstract boolean isPersistent();
}
