/*
 * Keeps one shared instance holding a navigator for the agreement and web pages and a helper that
 * maps the stored drop count to a medal; both read and write through PreferenceHelper, so it must
 * be initialized first.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.renrilin.stepward.R;

/**
 * The services that the mine screens share.
 */
public class AppServices {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    public static final AppServices INSTANCE = new AppServices();
    public final Navigator navigator = new Navigator();
    public final DropHelper dropHelper = new DropHelper();

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public DropHelper getDropHelper() {
        return dropHelper;
    }

    public static class Navigator {
        public static final String KEY_AGREED = "agreement_agreed";

        /**
         * Shows the agreement until the user agrees.
         */
        public void showAgreement(Context context) {
            // Once the agreed flag is stored, later calls return here without showing anything.
            if (PreferenceHelper.getBoolean(KEY_AGREED, false)) {
                return;
            }
            // The dialog cannot be dismissed by back or an outside touch; disagreeing closes it
            // without storing the flag, so it shows again on the next call.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.agreement_title)
                    .setMessage(R.string.agreement_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.agree, (dialog, which) -> PreferenceHelper.putBoolean(KEY_AGREED, true))
                    .setNegativeButton(R.string.disagree, null)
                    .show();
        }

        public void openUserProtocol(Context context) {
            WebViewLauncher.launch(context, context.getString(R.string.user_protocol_url), false, false, context.getString(R.string.user_protocol));
        }

        public void openPrivacyPolicy(Context context) {
            WebViewLauncher.launch(context, context.getString(R.string.privacy_policy_url), false, false, context.getString(R.string.privacy_policy));
        }
    }

    /**
     * The drop count and the medal it has reached, from the table in res/values/arrays.xml.
     */
    public static class DropHelper {
        public static final String KEY_DROP_NUM = "drop_num";

        /**
         * The count is read from app preferences; with nothing stored it is 0, which maps to the
         * first medal.
         */
        public int getDropNum(Context context) {
            return PreferenceHelper.getInt(KEY_DROP_NUM, 0);
        }

        public int getMedalIndex(Context context) {
            int[] starts = context.getResources().getIntArray(R.array.medal_drop_starts);
            int dropNum = getDropNum(context);
            int index = 0;
            // Walks up while the next start is reached: with starts {0, 10, 50}, 9 drops give 0,
            // 10 give 1 and 70 give 2; index 0 is returned whatever starts[0] is, an empty table
            // also gives 0, and the scan stops at the first start not reached, so the table is
            // expected in ascending order.
            while (index + 1 < starts.length && dropNum >= starts[index + 1]) {
                index++;
            }
            return index;
        }

        public Drawable getDropDrawable(Context context) {
            TypedArray icons = context.getResources().obtainTypedArray(R.array.medal_icons);
            // medal_icons and medal_names are indexed by the same position, so each must have at
            // least as many entries as medal_drop_starts.
            Drawable drawable = icons.getDrawable(getMedalIndex(context));
            // Recycled after the drawable is taken out, as a TypedArray must be returned once
            // read.
            icons.recycle();
            return drawable;
        }

        public String getMadelNameByDrop(Context context) {
            return context.getResources().getStringArray(R.array.medal_names)[getMedalIndex(context)];
        }
    }
}
