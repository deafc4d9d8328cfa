/*
 * Gives fragments a common view setup. onCreateView inflates the subclass's layout, binds its
 * views with ButterKnife and only then calls finishCreateView, so bound fields are already set
 * there. onDestroyView releases the bindings, and the remaining helpers forward to AppUtils.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.renmevan.views.AppUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds it through the fragment's _ViewBinding class, then calls
 * finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before the view is returned, so the view is not yet attached to its container.
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new unbinder is made on each onCreateView; the binding classes throw if the same one
        // is unbound twice.
        unbinder.unbind();
    }

    public void setStatusHeight(View view) {
        AppUtils.adaptScreenView(requireActivity(), view);
    }

    public void addScaleTouch(View view) {
        AppUtils.addClickEffect(view);
    }

    public boolean isFastClick() {
        return AppUtils.isFastClick();
    }
}
