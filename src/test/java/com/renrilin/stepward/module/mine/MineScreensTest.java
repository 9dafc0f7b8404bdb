/*
 * Robolectric tests drive MainActivity and its three "mine" pages through the real views. Each
 * test calls launch to seed the agreement flag and build the activity, then page(index) to switch
 * the ViewPager and fetch that page's fragment by the tag FragmentPagerAdapter gives it. The tests
 * then click views and check visibility, text, started intents or dialogs. Login state is written
 * straight into PreferenceHelper.prefs with store and is picked up after
 * controller.pause().resume() or a direct refresh call. Background work from UserApi's executor
 * and ImageLoader is awaited with awaitUserApi or waitFor, which idle the main looper so posted UI
 * updates run before the asserts.
 */
package com.renrilin.stepward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrilin.stepward.MainActivity;
import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepward.R;
import com.renrilin.stepward.business.net.bean.account.UserInfo;
import com.renrilin.stepward.business.view.StickinessIndicatorView;
import com.renrilin.stepward.business.view.SuperCommonActionbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.StepRecorder;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WebViewActivity;
import unnamed.WebViewLauncher;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Set by launch and replaced on each call, so a test that launches twice sees only the newest
     * activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity launch(boolean agreed) {
        // The flag is committed before setup() so it is already in the store when the activity is
        // created, started and resumed; false leaves the agreement dialog up.
        RuntimeEnvironment.getApplication().getSharedPreferences("stepward", 0).edit().putBoolean("agreement_agreed", agreed).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work the activity posted to the main looper while starting, so pages and views
        // exist before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    <T extends Fragment> T page(int index) {
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(index, false);
        // idleFor also runs main-looper tasks delayed by up to a second, not only ready ones, so
        // the page switch and its fragment work finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cast is unchecked: a wrong page type fails only at the caller's assignment, and a
        // page not yet created gives null.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + index);
    }

    /**
     * Only Integer and String are handled; any other type reaches the String cast and throws
     * ClassCastException, while null goes to putString, which removes the key.
     */
    static void store(String key, Object value) {
        // Writes to the same preferences UserSession reads, which is why storing KEY_TOKEN alone
        // makes isLoggedIn true.
        SharedPreferences.Editor editor = PreferenceHelper.prefs.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value); else editor.putString(key, (String) value);
        editor.commit();
    }

    static int endIcon(TextView view) {
        // Index 2 of the relative compound drawables is the end drawable; the shadow gives the
        // resource it was made from, which tells the on and off switch icons apart.
        return shadowOf(view.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }

    static void awaitUserApi() throws Exception {
        // get() blocks until the empty task has run on UserApi.executor, and the idle then
        // delivers results that tasks posted to the main thread.
        UserApi.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertWebRows(View view, int feedback, int protocol, int privacy) {
        // Each click consumes one started intent, so every row must start exactly one
        // WebViewActivity or the next check reads the wrong intent.
        assertWebPage(click(view, feedback), activity.getString(R.string.feedback_url));
        assertWebPage(click(view, protocol), activity.getString(R.string.user_protocol_url));
        assertWebPage(click(view, privacy), activity.getString(R.string.privacy_policy_url));
    }

    static void assertDialogMessage(String message) {
        // Throws NullPointerException if no dialog was ever shown; dismissing afterwards keeps the
        // next check from seeing a stale dialog as showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // between tries so results posted from other threads land.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last try fails here as an assertion, not as a timeout.
        assertTrue(condition.getAsBoolean());
    }

    static String avatarUrl() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // The source path is relative to the working directory, so the tests must run from the
        // module root; the returned file URI feeds ImageLoader and the stored avatar URL.
        Files.copy(Paths.get("src/main/res/mipmap/icon_mine_drop_avatar.png"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file.toURI().toString();
    }

    Intent click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when the click started no activity; otherwise it consumes that intent from
        // the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertWebPage(Intent intent, String url) {
        // A null intent, meaning the click started nothing, fails here with NullPointerException.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(WebViewLauncher.EXTRA_URL));
    }

    @Test
    public void mainScreenJoinsTitleBarIndicatorAndPages() {
        launch(true);
        SuperCommonActionbar bar = activity.findViewById(R.id.main_title_bar);
        assertEquals(activity.getString(R.string.mine), bar.getTitleTextView().getText().toString());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        StickinessIndicatorView indicator = activity.findViewById(R.id.main_indicator);
        // The indicator is sized from the adapter, so both must agree on three pages.
        assertEquals(pager.getAdapter().getCount(), indicator.pageCount);
        assertEquals(3, indicator.pageCount);
        assertTrue(page(0) instanceof DropMineFragment);
        assertTrue(page(1) instanceof HappyStepMineFragment);
        assertTrue(page(2) instanceof PocketStepMineFragment);
    }

    @Test
    public void dropPageLoggedOutThenLoggedIn() throws Exception {
        launch(true);
        View view = page(0).getView();
        TextView nickname = view.findViewById(R.id.tv_nickname);
        ImageView avatar = view.findViewById(R.id.iv_avatar);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals(View.GONE, nickname.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_sign_out).getVisibility());

        // Nothing on screen changes until pause().resume(), whose resume makes the page reread the
        // session.
        store(UserSession.KEY_TOKEN, "t1");
        store(UserSession.KEY_NICKNAME, "Ann");
        store(UserSession.KEY_AVATAR_URL, avatarUrl());
        controller.pause().resume();
        assertEquals("Ann", nickname.getText().toString());
        assertEquals(View.VISIBLE, nickname.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_sign_out_divide_line).getVisibility());
        // The avatar decodes off the main thread, so it is polled rather than checked at once.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // On this page the sign-out row clears the session at once, with no confirmation dialog.
        click(view, R.id.tv_sign_out);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals(View.GONE, nickname.getVisibility());
    }

    @Test
    public void dropPageShowsTheMedalForTheStoredCount() {
        launch(true);
        DropMineFragment drop = page(0);
        String[] names = activity.getResources().getStringArray(R.array.medal_names);
        // Pairs of stored count and expected medal index: 99 to 0 and 100 to 1 bracket the first
        // step, 499 to 1 and 500 to 2 the second, and 100000 still gives 2, so no index past 2 is
        // reached.
        int[][] cases = {{0, 0}, {99, 0}, {100, 1}, {499, 1}, {500, 2}, {100000, 2}};
        for (int[] c : cases) {
            store("drop_num", c[0]);
            // refreshDropInfo rereads drop_num on its own, so no resume is needed between cases.
            drop.refreshDropInfo();
            assertEquals(names[c[1]], drop.medal_name.getText().toString());
            // The shown icon must come from the same index of medal_icons as the name from
            // medal_names.
            assertEquals(activity.getResources().obtainTypedArray(R.array.medal_icons).getResourceId(c[1], 0),
                    shadowOf(drop.medal_icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals("", drop.drop_tv.getText().toString()); // the count's pattern is a hidden string
    }

    @Test
    public void dropPageRowsOpenTheirPagesAndLogOut() {
        launch(true);
        View view = page(0).getView();
        assertWebRows(view, R.id.tv_feedback, R.id.tv_user_protocol, R.id.tv_policy_privacy);

        store(UserSession.KEY_TOKEN, "t1");
        store(UserSession.KEY_NICKNAME, "Ann");
        controller.pause().resume();
        // Here tv_logout asks first: the negative button keeps the session, and the positive one
        // clears token and nickname and recreates the activity.
        click(view, R.id.tv_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSession.isLoggedIn());
        click(view, R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserSession.getToken());
        assertNull(UserSession.getNickname());
        // After recreation the old view and fragment are stale, so the check moves to the new
        // activity's fragment.
        assertTrue(controller.get() != activity);
        // Takes the first fragment the new activity added as the drop page.
        DropMineFragment recreated = (DropMineFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, recreated.login_btn.getVisibility());
    }

    @Test
    public void happyStepLoadsTheUserFromTheAccountServer() throws Exception {
        // The server binds the fixed port 18765 on loopback, so that port must be free; finally
        // stops it even when an assert fails.
        HttpServer server = AccountServer.start(AccountServer.PORT, Paths.get("stubs/accountserver/accounts.properties"));
        try {
            launch(true);
            store(UserSession.KEY_TOKEN, "walker-token");
            HappyStepMineFragment happy = page(1);
            // The user info is fetched on UserApi's executor, so the coin text is polled until it
            // shows 1280.
            waitFor(() -> "1280".equals(happy.coin_tv.getText().toString()));
            assertEquals("Walker", UserSession.getNickname());
            assertEquals(View.VISIBLE, happy.exit_btn.getVisibility());
            assertEquals(View.VISIBLE, happy.bean_layout.getVisibility()); // the device types are hidden strings

            // A 401 for an unknown token leaves the coins and nickname already shown untouched.
            store(UserSession.KEY_TOKEN, "unknown-token");
            controller.pause().resume();
            awaitUserApi();
            assertEquals("1280", happy.coin_tv.getText().toString());
            assertEquals("Walker", UserSession.getNickname());

            List<String> failures = new ArrayList<>();
            // Collects outcomes in call order so the three requests below can be told apart.
            IResponse<UserInfo> recorder = new IResponse<UserInfo>() {
                public void onSuccess(UserInfo info) { failures.add("success"); }
                public void onFailure(String code, String message) { failures.add(code + " " + message); }
            };
            UserApi.getUserInfo(recorder);
            // With the session cleared, the next request sends no token, which the server also
            // answers with 401.
            UserSession.clear();
            awaitUserApi();
            UserApi.getUserInfo(recorder);
            awaitUserApi();
            server.stop(0);
            UserApi.getUserInfo(recorder);
            awaitUserApi();
            assertEquals(List.of("401 unknown token", "401 unknown token"), failures.subList(0, 2));
            // With the server stopped, the connection failure reaches onFailure with code -1 and
            // the exception text.
            assertTrue(failures.get(2).startsWith("-1 java.net.ConnectException"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void happyStepRowsBannerAndSignOut() {
        launch(true);
        store(UserSession.KEY_TOKEN, "t1");
        store(UserSession.KEY_NICKNAME, "Ann");
        HappyStepMineFragment happy = page(1);
        // The page may already exist from launch, so the stored login is applied by calling
        // refreshUserUi directly.
        happy.refreshUserUi();
        View view = happy.getView();
        assertEquals("Ann", happy.nickname_tv.getText().toString());
        assertWebRows(view, R.id.relativeLayout, R.id.relativeLayout2, R.id.relativeLayout3);
        Intent banner = click(view, R.id.iv_banner);
        assertWebPage(banner, "");
        // The banner opens the web page with JavaScript turned on.
        assertTrue(banner.getBooleanExtra(WebViewLauncher.EXTRA_JAVASCRIPT, false));
        click(view, R.id.relativeLayout5);
        // On this page relativeLayout5 asks for confirmation, while tv_logout below signs out at
        // once with a toast.
        assertDialogMessage(activity.getString(R.string.logout_confirm));

        click(view, R.id.tv_logout);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, happy.exit_btn.getVisibility());
        assertEquals("", happy.nickname_tv.getText().toString());
        // After sign-out the avatar falls back to the placeholder drawable.
        assertEquals(R.drawable.icon_fake_mine_avatar, shadowOf(happy.avatar_iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pocketStepPushSwitchIsStoredAndReadBack() {
        launch(true);
        page(1);
        PocketStepMineFragment pocket = page(2);
        assertEquals(R.mipmap.icon_switch_btn_off, endIcon(pocket.messagePushTextView));
        click(pocket.getView(), R.id.tv_message_push);
        assertEquals(R.mipmap.icon_switch_btn_on, endIcon(pocket.messagePushTextView));
        assertTrue(PreferenceHelper.getBoolean("", false));

        // A second launch builds a new activity whose page must read the switch state back from
        // storage.
        launch(true);
        page(1);
        PocketStepMineFragment again = page(2);
        assertTrue(again.messageToggle);
        assertEquals(R.mipmap.icon_switch_btn_on, endIcon(again.messagePushTextView));
        assertEquals(0, again.day); // the hidden day key "" now holds the switch's boolean
    }

    @Test
    public void pocketStepReadsTheDayCountWhenShownAndSavesItOnce() {
        launch(true);
        store("", 30);
        page(1);
        PocketStepMineFragment pocket = page(2);
        // StepRecorder keeps its own preferences file, separate from the store that store()
        // writes.
        SharedPreferences recorded = activity.getSharedPreferences(StepRecorder.PREFS, 0);
        assertEquals(30, pocket.day);
        // Showing the page copies the day count into StepRecorder's store.
        assertEquals(30, recorded.getInt(StepRecorder.KEY_DAY_COUNT, 0));
        assertEquals("", pocket.titleTextView.getText().toString()); // the titles by day count are hidden strings

        store("", 95);
        page(1);
        // Leaving and returning to the page rereads the count, giving 95.
        page(2);
        assertEquals(95, pocket.day);
        // The recorded count stays 30, so it is saved only on the first showing.
        assertEquals(30, recorded.getInt(StepRecorder.KEY_DAY_COUNT, 0));
        click(pocket.getView(), R.id.tv_check_title);
        // The reward dialog formats the current day count into its message.
        assertDialogMessage(activity.getString(R.string.day_reward_message, 95));
    }

    @Test
    public void pocketStepRowsAndSignOut() {
        launch(true);
        store(UserSession.KEY_TOKEN, "t1");
        store(UserSession.KEY_NICKNAME, "Ann");
        page(1);
        PocketStepMineFragment pocket = page(2);
        View view = pocket.getView();
        assertEquals("Ann", pocket.nicknameTextView.getText().toString());
        assertEquals(View.GONE, pocket.loginButton.getVisibility());
        assertEquals(View.VISIBLE, pocket.aboutDivider.getVisibility());
        // performClick fires even though the button is GONE, and the page answers with a toast.
        click(view, R.id.tv_login_btn);
        assertEquals(1, ShadowToast.shownToastCount());
        assertWebRows(view, R.id.tv_feedback, R.id.tv_user_protocol, R.id.tv_policy_privacy);
        click(view, R.id.tv_logout);
        assertDialogMessage(activity.getString(R.string.logout_confirm));

        click(view, R.id.tv_sign_out);
        assertFalse(UserSession.isLoggedIn());
        // Toast counts add up over the test, so this sign-out toast is the second one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, pocket.loginButton.getVisibility());
        assertEquals(View.GONE, pocket.signOutButton.getVisibility());
        assertEquals(View.GONE, pocket.signOutDivider.getVisibility());
    }

    @Test
    public void agreementShowsUntilAgreed() {
        launch(false);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        assertEquals(activity.getString(R.string.agreement_message), shadowOf(first).getMessage().toString());
        // The negative button only dismisses; the flag stays false, so the next start asks again.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertFalse(PreferenceHelper.getBoolean("agreement_agreed", false));

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != first && second.isShowing());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getBoolean("agreement_agreed", false));

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves the third start created no new dialog once the flag is true.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imageLoadFailureShowsTheErrorDrawable() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.load(RuntimeEnvironment.getApplication(), view, "file:///no/such/avatar.png");
        // A missing file makes ImageLoader show a ColorDrawable as its error image.
        waitFor(() -> view.getDrawable() instanceof ColorDrawable);
        ImageLoader.load(RuntimeEnvironment.getApplication(), view, avatarUrl());
        // A second load into the same view replaces the error image with the bitmap.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void webPageScreenShowsTitleAndPageAndCloses() {
        launch(true);
        WebViewLauncher.launch(activity, "https://example.com/banner", true, false, "Banner");
        // Robolectric records but does not start activities, so the started intent is handed to a
        // separately built WebViewActivity.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        SuperCommonActionbar bar = web.get().findViewById(R.id.web_title_bar);
        WebView webView = web.get().findViewById(R.id.web_view);
        assertEquals("Banner", bar.getTitleTextView().getText().toString());
        assertEquals("https://example.com/banner", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().getBuiltInZoomControls());
        bar.getBackImage().performClick();
        // The title bar's back image finishes the web activity.
        assertTrue(web.get().isFinishing());
    }
}
