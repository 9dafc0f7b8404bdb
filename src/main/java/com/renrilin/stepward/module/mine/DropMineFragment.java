/*
 * Builds a profile screen that shows the drop count with its medal, the login state, and rows for
 * feedback, agreements, about and logout. onViewCreated calls bindViews, which finds the views,
 * attaches this fragment as their click listener, then fills the medal area and the login area.
 * onResume and the sign-out tap call updateUserUi again, so the screen follows UserSession. All
 * data comes from UserSession and the drop helper in AppServices. The fragment only holds view
 * references, which stay null until bindViews has run.
 */
package com.renrilin.stepward.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.base.fragment.BaseFragment;
import com.renrilin.stepward.business.view.RoundImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;

import unnamed.AppServices;
import unnamed.LogoutHelper;
import unnamed.StringResolver;
import unnamed.ImageLoader;
import unnamed.UserSession;

public class DropMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references assigned in bindViews; updateUserUi and refreshDropInfo dereference them, so
     * neither may run before onViewCreated.
     */
    public TextView sign_out_btn;
    public TextView drop_tv;
    public TextView login_btn;
    public RoundImageView avatar_iv;
    public TextView nickname_tv;
    public View sign_out_line;

    public ImageView medal_icon;
    public TextView medal_name;

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // requireContext throws if the fragment is not attached when the first show is reported.
        AppServices.getInstance().getNavigator().showAgreement(requireContext());
    }

    /**
     * This login test reads nickname and avatar, not UserSession.isLoggedIn as onClick does; e.g.
     * an empty nickname with a set avatar URL counts as logged in, shows an empty nickname and
     * loads that avatar.
     */
    public final void updateUserUi() {
        // Treated as logged in when either a nickname or an avatar is known
        boolean isLogin = !(TextUtils.isEmpty(UserSession.getNickname()) && TextUtils.isEmpty(UserSession.getAvatarUrl()));
        if (isLogin) {
            login_btn.setVisibility(View.GONE);
            nickname_tv.setText(UserSession.getNickname());
            nickname_tv.setVisibility(View.VISIBLE);
            sign_out_btn.setVisibility(View.VISIBLE);
            sign_out_line.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), avatar_iv, UserSession.getAvatarUrl());
        } else {
            nickname_tv.setVisibility(View.GONE);
            sign_out_btn.setVisibility(View.GONE);
            login_btn.setVisibility(View.VISIBLE);
            sign_out_line.setVisibility(View.GONE);
            // Resetting to the bundled placeholder keeps a previous user's loaded avatar from
            // staying on screen after sign-out.
            avatar_iv.setImageResource(R.mipmap.icon_mine_drop_avatar);
        }
    }

    /**
     * Order matters: the medal and drop views must be found before refreshDropInfo, and the login
     * views before updateUserUi; the medal group goes through the base findView rather than the
     * passed view.
     */
    public final void bindViews(@NonNull View view) {
        avatar_iv = view.findViewById(R.id.iv_avatar);
        avatar_iv.setOnClickListener(this);
        login_btn = view.findViewById(R.id.tv_login_btn);
        login_btn.setOnClickListener(this);
        nickname_tv = view.findViewById(R.id.tv_nickname);
        nickname_tv.setOnClickListener(this);
        sign_out_btn = view.findViewById(R.id.tv_sign_out);
        sign_out_btn.setOnClickListener(this);
        sign_out_line = view.findViewById(R.id.view_sign_out_divide_line);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.tv_policy_privacy).setOnClickListener(this);
        view.findViewById(R.id.tv_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_logout).setOnClickListener(this);
        medal_icon = (ImageView) findView(R.id.iv_medal);
        medal_name = (TextView) findView(R.id.tv_medal_name);
        drop_tv = (TextView) findView(R.id.tv_drop_count);
        refreshDropInfo();
        updateUserUi();
    }

    @Override
    public boolean isSwipeEnabled() {
        // Always reports false to the base fragment's swipe check.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The avatar/login check stands apart from the else-if chain below, so those ids open
        // their route only when UserSession says logged out, and then still fall through to
        // tracking; every tap, matched or not, ends with the analytics click call.
        int id = v.getId();
        if ((id == R.id.iv_avatar || id == R.id.tv_login_btn) && !UserSession.isLoggedIn()) {
            ARouter.getInstance().build(StringResolver.resolve("")).navigation();
        }
        if (id == R.id.tv_feedback) {
            openFeedback();
        } else if (id == R.id.tv_user_protocol) {
            AppServices.getInstance().getNavigator().openUserProtocol(requireContext());
        } else if (id == R.id.tv_policy_privacy) {
            AppServices.getInstance().getNavigator().openPrivacyPolicy(requireContext());
        } else if (id == R.id.tv_about_us) {
            ARouter.getInstance().build(StringResolver.resolve("")).navigation();
        } else if (id == R.id.tv_logout) {
            // The logout row goes through LogoutHelper with the host activity, unlike sign-out
            // below, which clears the session directly.
            LogoutHelper.confirmLogout(getHostActivity());
        } else if (id == R.id.tv_sign_out) {
            // Clearing first makes updateUserUi see an empty nickname and avatar and switch to the
            // logged-out layout.
            UserSession.clear();
            updateUserUi();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onEmptyAction() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_drop_mine, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so a login finished on another screen shows on return.
        updateUserUi();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views can only be looked up here, once onCreateView's layout exists.
        bindViews(view);
    }


    /**
     * Returns early when detached, because the drop helper needs a Context; the count is formatted
     * into a resolved MessageFormat pattern, so with a {0} placeholder and dropNum 1234 the text
     * shows 1,234 in an English locale through the default number grouping.
     */
    public void refreshDropInfo() {
        if (getContext() == null)
            return;
        int dropNum = AppServices.getInstance().getDropHelper().getDropNum(getContext());
        Drawable drawable = AppServices.getInstance().getDropHelper().getDropDrawable(getContext());
        String name = AppServices.getInstance().getDropHelper().getMadelNameByDrop(getContext());
        medal_icon.setImageDrawable(drawable);
        medal_name.setText(name);
        drop_tv.setText(MessageFormat.format(StringResolver.resolve(""), dropNum));
    }

}
