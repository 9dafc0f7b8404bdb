/*
 * Static fields for a DelayPolicy and a Schedule, both null until assigned.
 */
package unnamed;

public class TaskDefaults {
    public static DelayPolicy delayPolicy;
    public static Schedule schedule;
}
