/*
 * Reports the device as a tablet when the screen size class is large or extra large, and as a
 * phone for small, normal or undefined sizes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceHelper {
    public static String getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }
}
