/*
 * Reads and writes the signed-in user's token, nickname and avatar link as three preference keys;
 * being logged in means only that a non-empty token is stored.
 */
package unnamed;

import android.text.TextUtils;

import com.renrilin.stepward.business.net.bean.account.UserInfo;

/**
 * The signed-in user, kept in preferences. The token is written by the sign-in flow.
 */
public class UserSession {
    public static final String KEY_TOKEN = "user_token";
    public static final String KEY_NICKNAME = "user_nickname";
    public static final String KEY_AVATAR_URL = "user_avatar_url";

    public static String getToken() {
        return PreferenceHelper.getString(KEY_TOKEN);
    }

    public static String getNickname() {
        return PreferenceHelper.getString(KEY_NICKNAME);
    }

    public static String getAvatarUrl() {
        return PreferenceHelper.getString(KEY_AVATAR_URL);
    }

    public static boolean isLoggedIn() {
        // Both a missing and an empty token count as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        // Only the nickname and avatar are kept; the coin count is not stored.
        PreferenceHelper.putString(KEY_NICKNAME, info.getNickname());
        PreferenceHelper.putString(KEY_AVATAR_URL, info.getAvatarUrl());
    }

    public static void clear() {
        // Removes all three keys in one edit, so the token goes too and isLoggedIn turns false.
        PreferenceHelper.remove(KEY_TOKEN, KEY_NICKNAME, KEY_AVATAR_URL);
    }
}
