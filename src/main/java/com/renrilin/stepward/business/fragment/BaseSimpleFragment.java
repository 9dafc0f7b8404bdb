/*
 * Inflates each fragment's view from the layout id its subclass returns, and requires each
 * subclass to name a presenter.
 */
package com.renrilin.stepward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.stepward.base.fragment.BaseFragment;

import unnamed.BasePresenter;

public abstract class BaseSimpleFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, since the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    public abstract BasePresenter getPresenter();
}
