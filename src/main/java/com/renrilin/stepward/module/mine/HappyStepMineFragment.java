/*
 * Shows a profile screen with coin balance, nickname and avatar, plus rows for feedback,
 * agreements, about, logout and a banner. On each resume, and on each visible hint once
 * getLayoutId has run, loadUserInfo asks UserApi for the account, stores it in UserSession and
 * redraws. refreshUserUi also runs at once from cached session data, so the screen is filled
 * before the reply arrives. Login state means a non-empty session token. onResume also hides the
 * bean row and shortens the top image for two device types.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.business.fragment.BaseSimpleFragment;
import com.renrilin.stepward.business.net.bean.account.UserInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blizzard.tool.network.response.IResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AppServices;
import unnamed.LogoutHelper;
import unnamed.StringResolver;
import unnamed.DeviceHelper;
import unnamed.ImageLoader;
import unnamed.BasePresenter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WebViewLauncher;
import unnamed.EventDispatcher;

public class HappyStepMineFragment extends BaseSimpleFragment implements View.OnClickListener {
    /**
     * View references assigned in bindViews; refreshUserUi and onResume dereference them, so they
     * need onViewCreated to have run.
     */
    public TextView coin_tv;
    public ImageView top_iv;
    public TextView nickname_tv;
    public RelativeLayout exit_rl;
    public ImageView avatar_iv;
    public TextView exit_btn;
    public boolean isVisibleToUser;
    public LinearLayout bean_layout;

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
     * The screen is drawn twice: refreshUserUi right after the request is sent renders the cached
     * session, and onSuccess redraws after saving the fresh info; a failure leaves the screen as
     * it was.
     */
    public final void loadUserInfo() {
        UserApi.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                userInfo = info;
                // A null reply is also passed to saveUserInfo, and the coin view then gets the
                // resolved fallback text.
                UserSession.saveUserInfo(info);
                refreshUserUi();
                if (info != null) {
                    // Concatenating with an empty string turns the coin value into a String, so
                    // setText never takes the int overload that reads a resource id.
                    coin_tv.setText("" + info.getCoin());
                } else {
                    coin_tv.setText(StringResolver.resolve(""));
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
        refreshUserUi();
    }


    /**
     * Uses the base findView, so it must run from onViewCreated; the relativeLayout ids are the
     * rows that onClick dispatches on.
     */
    public final void bindViews() {
        coin_tv = (TextView) findView(R.id.tv_coin);
        top_iv = (ImageView) findView(R.id.imageView5);
        nickname_tv = (TextView) findView(R.id.textView6);
        avatar_iv = (ImageView) findView(R.id.imageView4);
        exit_btn = (TextView) findView(R.id.tv_logout);
        exit_rl = (RelativeLayout) findView(R.id.relativeLayout5);
        bean_layout = (LinearLayout) findView(R.id.layout_mine_bean);
        findView(R.id.relativeLayout).setOnClickListener(this);
        findView(R.id.relativeLayout2).setOnClickListener(this);
        findView(R.id.relativeLayout3).setOnClickListener(this);
        findView(R.id.relativeLayout4).setOnClickListener(this);
        findView(R.id.relativeLayout5).setOnClickListener(this);
        findView(R.id.imageView4).setOnClickListener(this);
        findView(R.id.textView6).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);
        findView(R.id.iv_banner).setOnClickListener(this);
    }

    public final boolean isLoggedIn() {
        // A token, not a nickname, decides login here; an empty or missing token means logged out.
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    /**
     * Logged out shows resolved placeholder text, hides the exit button and sets the bundled
     * avatar; logged in shows the session nickname and loads the remote avatar.
     */
    public final void refreshUserUi() {
        if (!isLoggedIn()) {
            nickname_tv.setText(StringResolver.resolve(""));
            exit_btn.setVisibility(View.GONE);
            avatar_iv.setImageResource(R.drawable.icon_fake_mine_avatar);
        } else {
            nickname_tv.setText(UserSession.getNickname());
            ImageLoader.load(getContext(), avatar_iv, UserSession.getAvatarUrl());
            exit_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // One else-if chain, so each tap takes a single branch; avatar and nickname open a route
        // only when logged out and do nothing when logged in. Tracking always runs last.
        int id = v.getId();
        if (id == R.id.relativeLayout) {
            openFeedback();
        } else if (id == R.id.relativeLayout2) {
            AppServices.getInstance().getNavigator().openUserProtocol(requireContext());
        } else if (id == R.id.relativeLayout3) {
            AppServices.getInstance().getNavigator().openPrivacyPolicy(requireContext());
        } else if (id == R.id.relativeLayout4) {
            ARouter.getInstance().build(StringResolver.resolve("")).navigation();
        } else if (id == R.id.imageView4 || id == R.id.textView6) {
            if (!isLoggedIn()) {
                ARouter.getInstance().build(StringResolver.resolve("")).navigation();
            }
        } else if (id == R.id.tv_logout) {
            // tv_logout clears the session locally and shows a toast, while relativeLayout5 goes
            // through LogoutHelper's confirmation with the host activity.
            UserSession.clear();
            refreshUserUi();
            ToastUtils.showShort(StringResolver.resolve(""));
        } else if (id == R.id.relativeLayout5) {
            LogoutHelper.confirmLogout(getHostActivity());
        } else if (id == R.id.iv_banner) {
            WebViewLauncher.launch(getContext(), StringResolver.resolve(""), true, false, StringResolver.resolve(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final boolean initialized = true;

    public boolean viewReady = false;
    /**
     * Last user info received by loadUserInfo; null until the first successful reply.
     */
    public UserInfo userInfo;

    @Override
    public void onDestroy() {
        // viewReady is cleared before teardown, so a later visible hint no longer starts a
        // request; the fragment is then unregistered from the event dispatcher.
        viewReady = false;
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
        // The device type is read twice and compared with two resolved strings; on a match the
        // bean row is hidden and the top image height becomes the base_dp_160 dimension in pixels.
        if (DeviceHelper.getDeviceType(getContext()).equals(StringResolver.resolve("")) || DeviceHelper.getDeviceType(getContext()).equals(StringResolver.resolve(""))) {
            bean_layout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = top_iv.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.base_dp_160);
            top_iv.setLayoutParams(params);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public int getLayoutId() {
        // Sets viewReady as a side effect of the base class asking for the layout;
        // setUserVisibleHint relies on this flag.
        viewReady = true;
        return R.layout.fragment_happy_step_review_mine;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before the layout is requested is skipped, and onResume covers that
        // first load.
        if (isVisibleToUser && viewReady) {
            loadUserInfo();
        }
    }
}
