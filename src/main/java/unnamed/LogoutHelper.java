/*
 * Shows a yes/no logout dialog; only yes changes anything, and no simply closes it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.renrilin.stepward.R;

public class LogoutHelper {
    /**
     * Asks first; yes clears the session and recreates the activity, so each screen shows the logged-out state.
     */
    public static void confirmLogout(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The session is cleared before recreate, so the rebuilt screens read no token
                    // and no saved profile.
                    UserSession.clear();
                    activity.recreate();
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
