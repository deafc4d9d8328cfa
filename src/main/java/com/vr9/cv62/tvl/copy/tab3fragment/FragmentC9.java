/*
 * Shows a screen with two tappable panels: it sets the status height on the top image and adds
 * scale-on-touch to each panel, and a tap only shows a toast naming the panel that was tapped.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.main.core.common.util.AppUtil;

@SuppressLint("NonConstantResourceId")
public class FragmentC9 extends BaseFragment{
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_c9;
    }
    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two})
    public void onViewClicked(View view) {
        // Clicks for which isFastClick() returns true are dropped before the id is checked, so a
        // rapid second tap shows no second toast.
        if (isFastClick()) return;
        // Ids other than the two panels fall through the switch with no action.
        switch (view.getId()) {
            case R.id.cl_function_one:
                //点击功能1
                AppUtil.showToast(requireContext(),"点击功能1");
                break;
            case R.id.cl_function_two:
                //点击功能2
                AppUtil.showToast(requireContext(),"点击功能2");
                break;
        }
    }
}
