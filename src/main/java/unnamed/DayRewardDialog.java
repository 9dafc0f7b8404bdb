/*
 * Shows a check-in dialog whose message has the given day number put into the day reward string;
 * the yes button only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.renrilin.stepward.R;

public class DayRewardDialog {
    public static void show(Context context, int day) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.check_in)
                .setMessage(context.getString(R.string.day_reward_message, day))
                .setPositiveButton(R.string.yes, null)
                .show();
    }
}
