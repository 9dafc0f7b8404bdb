/*
 * Carries no state or behavior; TaskDefaults holds one in a static field.
 */
package unnamed;

public class Schedule {
}
