/*
 * Mutable holder of one DelayPolicy, null until assigned.
 */
package unnamed;

public class TaskConfig {
    public DelayPolicy delayPolicy;
}
