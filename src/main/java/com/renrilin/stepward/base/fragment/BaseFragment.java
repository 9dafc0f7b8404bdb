/*
 * Gives fragments a one-time first-show hook, fired once the page is both resumed and visible to
 * the user, plus view lookup and a feedback page shortcut.
 */
package com.renrilin.stepward.base.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renrilin.stepward.R;

import unnamed.WebViewLauncher;

public abstract class BaseFragment extends Fragment {
    /**
     * Set before onFirstShow runs, so the hook fires at most once per fragment instance.
     */
    public boolean firstShown;

    /**
     * Called once, the first time the page is resumed while visible to the user.
     */
    public void onFirstShow() {
    }

    public final void checkFirstShow() {
        if (!firstShown && isResumed() && getUserVisibleHint()) {
            firstShown = true;
            onFirstShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked from both onResume and setUserVisibleHint because either may arrive last; only
        // the later of the two finds both conditions true.
        checkFirstShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstShow();
    }

    public View findView(int id) {
        // Only valid between onCreateView and onDestroyView, since getView is null outside that
        // span.
        return getView().findViewById(id);
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public abstract void onEmptyAction();

    public Activity getHostActivity() {
        return getActivity();
    }

    public void openFeedback() {
        WebViewLauncher.launch(getContext(), getString(R.string.feedback_url), false, false, getString(R.string.feedback));
    }
}
