/*
 * Retry task whose tag is "register" and which reports itself as persistent, carrying three fixed
 * tables of retry delays in milliseconds.
 */
package unnamed;

import org.json.JSONObject;

public class RegisterRetryTask extends RetryTask {
    /**
     * Eleven delays from one to nine minutes; the first value repeats three times, later ones in
     * pairs.
     */
    public static final long[] defaultRetryDelays = new long[]{60000, 60000, 60000, 120000, 120000, 180000, 180000, 360000, 360000, 540000, 540000};
    /**
     * Fourteen delays in pairs, from ten seconds up to nine minutes.
     */
    public static final long[] slowRetryDelays = new long[]{10000, 10000, 20000, 20000, 60000, 60000, 120000, 120000, 180000, 180000, 360000, 360000, 540000, 540000};
    /**
     * Eight delays in pairs, from three to twelve minutes.
     */
    public static final long[] fastRetryDelays = new long[]{180000, 180000, 360000, 360000, 540000, 540000, 720000, 720000};

    public RegisterRetryTask(TaskConfig taskConfig) {
        super(readPolicyAndFail(taskConfig));
    }

    // Reads the config's delay policy and then always throws, so the superclass constructor is never reached.
    private static <T> T readPolicyAndFail(TaskConfig taskConfig) {
        DelayPolicy policy = taskConfig.delayPolicy;
        throw null;
    }

    @Override
    public boolean isRetryable() {
        new JSONObject();
        DelayPolicy policy = TaskDefaults.delayPolicy;
        throw null;
    }

    @Override
    public String getTag() {
        return "register";
    }

    @Override
    public long[] getRetryDelays() {
        DelayPolicy policy = TaskDefaults.delayPolicy;
        throw null;
    }

    @Override
    public long getTimeout() {
        Schedule schedule = TaskDefaults.schedule;
        throw null;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }
}
