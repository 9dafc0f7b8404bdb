/*
 * Fetches the signed-in user's profile from the account server on a single background thread and
 * delivers either a UserInfo or a failure code and message; the callback never runs on the worker.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepward.R;
import com.renrilin.stepward.business.net.bean.account.UserInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account server's calls. They run off the main thread and call back on it.
 */
public class UserApi {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void getUserInfo(IResponse<UserInfo> callback) {
        // The server base URL comes from a string resource through PreferenceHelper's context, so
        // PreferenceHelper.init must have run.
        String url = PreferenceHelper.context.getString(R.string.account_server_url) + "/user/info";
        // Read on the calling thread, so a token saved after this call is not used by this
        // request; a null token sends no header.
        String token = UserSession.getToken();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (token != null) {
                    connection.setRequestProperty("token", token);
                }
                int status = connection.getResponseCode();
                try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
                    // The \A delimiter makes the whole body one token; an empty body throws, which
                    // lands in the catch below.
                    JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    if (status == HttpURLConnection.HTTP_OK) {
                        // coin is required and its absence throws; nickname and avatarUrl fall
                        // back to empty strings when missing.
                        UserInfo info = new UserInfo(json.getInt("coin"), json.optString("nickname"), json.optString("avatarUrl"));
                        mainHandler.post(() -> callback.onSuccess(info));
                    } else {
                        // A non-OK reply reports the body's code field, else the HTTP status: a
                        // 404 with body {"message":"gone"} gives ("404", "gone").
                        mainHandler.post(() -> callback.onFailure(json.optString("code", String.valueOf(status)), json.optString("message")));
                    }
                }
            } catch (Exception e) {
                // Any exception, from the connection, the stream or JSON parsing, is reported with
                // code -1 and the exception text.
                mainHandler.post(() -> callback.onFailure(String.valueOf(-1), String.valueOf(e)));
            }
        });
    }
}
