/*
 * Starts WebViewActivity with the page URL, the title and the JavaScript and zoom switches packed
 * as intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WebViewLauncher {
    /**
     * WebViewActivity reads these same keys back, so changing one here must be matched there.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_JAVASCRIPT = "javascript";
    public static final String EXTRA_ZOOM = "zoom";
    public static final String EXTRA_TITLE = "title";

    public static void launch(Context context, String url, boolean javaScriptEnabled, boolean zoomEnabled, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_JAVASCRIPT, javaScriptEnabled)
                .putExtra(EXTRA_ZOOM, zoomEnabled)
                .putExtra(EXTRA_TITLE, title));
    }
}
