/*
 * Two static checks on the device's network state, each returning false rather than throwing when
 * data is missing. One scans network interfaces for a name match, and the other asks the
 * connectivity service whether the active network is available.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    /**
     * Returns true when any network interface has one of the two looked-up names.
     */
    public static boolean hasUsableNetworkInterface() {
        long startTime = System.currentTimeMillis();
        boolean found = false;
        try {
            // Any exception while listing interfaces is printed and swallowed, leaving found false
            // unless a match came first.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Both names come from StringResolver at runtime, and a match on either ends the
                // scan.
                if (networkInterface.getName().equals(StringResolver.resolve(""))
                        || networkInterface.getName().equals(StringResolver.resolve(""))) {
                    found = true;
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668395L) {
            System.out.println(elapsed + "");
        }
        return found;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1706880668395L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The service name is resolved at runtime; a returned object of another type would throw
        // on this cast.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringResolver.resolve(""));
        if (connectivityManager == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1706880668395L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // No active network yields false, as do a null context and a missing service above.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1706880668395L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Otherwise the result is exactly isAvailable on the active network.
        if (activeNetworkInfo.isAvailable()) {
            available = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668395L) {
            System.out.println(elapsed + "");
        }
        return available;
    }
}
