/*
 * Shows a profile screen with login state, a title chosen from a stored day count, a message-push
 * toggle and rows for agreements, feedback, about, logout and a reward dialog. onViewCreated binds
 * views, reads the day count if the fragment is visible, sets the title and loads the toggle.
 * onResume refreshes the login area, and each visible hint after view creation does too, also
 * rereading the day count and title. Login state means a non-empty session token. The toggle is
 * persisted through PreferenceHelper, and saveDayCount hands the day count to StepRecorder at most
 * once per instance.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.business.fragment.BaseSimpleFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AppServices;
import unnamed.LogoutHelper;
import unnamed.StringResolver;
import unnamed.DayRewardDialog;
import unnamed.StepRecorder;
import unnamed.ImageLoader;
import unnamed.BasePresenter;
import unnamed.UserSession;
import unnamed.PreferenceHelper;
import unnamed.EventDispatcher;

public class PocketStepMineFragment extends BaseSimpleFragment implements View.OnClickListener {

    /**
     * View references assigned in bindViews; refreshUserUi, refreshMessagePushIcon and updateTitle
     * need them set.
     */
    public TextView signOutButton;
    public TextView loginButton;
    public ImageView avatarImageView;
    public TextView nicknameTextView;
    public TextView messagePushTextView;
    /**
     * In-memory copy of the stored push setting, loaded by loadMessagePushState and flipped by
     * onClick.
     */
    public boolean messageToggle;
    public View signOutDivider;
    public TextView logoutButton;
    public TextView titleTextView;
    public View aboutDivider;

    public final void refreshMessagePushIcon() {
        // The switch image goes in the end slot, which becomes the left side in right-to-left
        // layouts; zeros clear the other three slots.
        int res = messageToggle ? R.mipmap.icon_switch_btn_on : R.mipmap.icon_switch_btn_off;
        messagePushTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, res, 0);
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        AppServices.getInstance().getNavigator().showAgreement(requireContext());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Set true in onViewCreated and false in onDestroy; gates the work in setUserVisibleHint.
     */
    public boolean viewReady = false;

    public void saveDayCount() {
        // The initialized guard lets StepRecorder receive the day count only once per instance;
        // e.g. after onViewCreated saves day 5, a later visible hint that reads 6 updates the
        // title but saves nothing.
        if (initialized) {
            return;
        }
        StepRecorder.saveDayCount(getContext(), day);
        initialized = true;
    }


    /**
     * References come from the passed view while listeners go through the base findView, so
     * tv_login_btn, tv_sign_out, tv_logout and tv_message_push are looked up both ways.
     */
    public final void bindViews(@NonNull View view) {
        nicknameTextView = view.findViewById(R.id.tv_nickname);
        avatarImageView = view.findViewById(R.id.iv_avatar);
        logoutButton = view.findViewById(R.id.tv_logout);
        loginButton = view.findViewById(R.id.tv_login_btn);
        titleTextView = view.findViewById(R.id.tv_title);
        signOutButton = view.findViewById(R.id.tv_sign_out);
        aboutDivider = view.findViewById(R.id.view_about_us_divide_line);
        signOutDivider = view.findViewById(R.id.view_sign_out_divide_line);
        messagePushTextView = view.findViewById(R.id.tv_message_push);
        findView(R.id.tv_user_protocol).setOnClickListener(this);
        findView(R.id.tv_policy_privacy).setOnClickListener(this);
        findView(R.id.tv_feedback).setOnClickListener(this);
        findView(R.id.tv_about_us).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);
        findView(R.id.tv_message_push).setOnClickListener(this);
        findView(R.id.tv_login_btn).setOnClickListener(this);
        findView(R.id.tv_sign_out).setOnClickListener(this);
        findView(R.id.tv_check_title).setOnClickListener(this);
    }

    public final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    /**
     * Reads the stored flag with default false, so a first run shows the switch off, then redraws
     * the icon.
     */
    public final void loadMessagePushState() {
        messageToggle = PreferenceHelper.getBoolean(StringResolver.resolve(""), false);
        refreshMessagePushIcon();
    }

    /**
     * The sign-out button and both dividers change visibility together with the login button, so
     * the dividers never show without the sign-out row.
     */
    public final void refreshUserUi() {
        if (!isLoggedIn()) {
            nicknameTextView.setText(StringResolver.resolve(""));
            nicknameTextView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            avatarImageView.setImageResource(R.drawable.icon_fake_mine_avatar);
            signOutButton.setVisibility(View.GONE);
            aboutDivider.setVisibility(View.GONE);
            signOutDivider.setVisibility(View.GONE);
        } else {
            nicknameTextView.setText(UserSession.getNickname());
            nicknameTextView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            ImageLoader.load(getContext(), avatarImageView, UserSession.getAvatarUrl());
            signOutButton.setVisibility(View.VISIBLE);
            aboutDivider.setVisibility(View.VISIBLE);
            signOutDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // One else-if chain by id; tapping login while a token exists only redraws and shows a
        // toast, whereas sign-out clears the session locally and tv_logout goes through
        // LogoutHelper's confirmation.
        int id = v.getId();
        if (id == R.id.tv_feedback) {
            openFeedback();
        } else if (id == R.id.tv_user_protocol) {
            AppServices.getInstance().getNavigator().openUserProtocol(requireContext());
        } else if (id == R.id.tv_policy_privacy) {
            AppServices.getInstance().getNavigator().openPrivacyPolicy(requireContext());
        } else if (id == R.id.tv_about_us) {
            ARouter.getInstance().build(StringResolver.resolve("")).navigation();
        } else if (id == R.id.tv_login_btn) {
            if (!isLoggedIn()) {
                ARouter.getInstance().build(StringResolver.resolve("")).navigation();
            } else {
                refreshUserUi();
                ToastUtils.showShort(StringResolver.resolve(""));
            }
        } else if (id == R.id.tv_sign_out) {
            UserSession.clear();
            refreshUserUi();
            ToastUtils.showShort(StringResolver.resolve(""));
        } else if (id == R.id.tv_logout) {
            LogoutHelper.confirmLogout(getHostActivity());
        } else if (id == R.id.tv_message_push) {
            // Flips the toggle, redraws the icon, then stores the new value under a resolved key
            // that loadMessagePushState reads back on the next view creation.
            messageToggle = !messageToggle;
            refreshMessagePushIcon();
            PreferenceHelper.putBoolean(StringResolver.resolve(""), messageToggle);
        } else if (id == R.id.tv_check_title) {
            // The dialog gets the current day field, which stays 0 until a visible read from
            // preferences has happened.
            DayRewardDialog.show(getContext(), day);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Day count read from preferences with default 0; drives updateTitle, saveDayCount and the
     * reward dialog.
     */
    public int day = 0;
    /**
     * Set by saveDayCount after its first save and never reset, so later calls return early.
     */
    public boolean initialized = false;

    @Override
    public void onDestroy() {
        viewReady = false;
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserUi();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        bindViews(view);
        // When not visible, day stays 0 and updateTitle below picks the first band until a visible
        // hint rereads it.
        if (getUserVisibleHint()) {
            day = PreferenceHelper.getInt(StringResolver.resolve(""), 0);
            saveDayCount();
        }
        updateTitle();
        loadMessagePushState();
    }

    public void updateTitle() {
        // Title depends on the day count: below 21, 21 to 89, 90 and more
        String title = StringResolver.resolve("");
        // Bands by day: 0 to 20 keep the default title, 21 to 89 take the second, 90 and up the
        // third; e.g. 89 gives the second and 90 the third.
        if (day >= 21 && day < 90) {
            title = StringResolver.resolve("");
        } else if (day >= 90) {
            title = StringResolver.resolve("");
        }
        // Skips setText while titleTextView is still unbound.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pocket_step_mine;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewReady ensures the views exist; day is read first so updateTitle and saveDayCount use
        // the new value.
        if (isVisibleToUser && viewReady) {
            day = PreferenceHelper.getInt(StringResolver.resolve(""), 0);
            refreshUserUi();
            updateTitle();
            saveDayCount();
        }
    }
}
