/*
 * Carries no state or behavior; RetryTask and TaskConfig hold one.
 */
package unnamed;

public class DelayPolicy {
}
