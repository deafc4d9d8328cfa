/*
 * Connects HomeFragment's annotated fields and click handler to the inflated layout: the
 * constructor looks each view up in the source view and assigns it to the fragment's field, and
 * for the six bottom buttons it installs a debouncing listener that forwards to onViewClicked. The
 * six button views are also kept in fields so unbind can remove their listeners later. unbind
 * reverses the constructor and may be called once; a second call throws. Each annotated field in
 * HomeFragment has a matching assignment here and a matching null in unbind, so adding or removing
 * a binding there needs both changes here.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public HomeFragment target;

  /**
   * Kept only so unbind can clear the click listener; the fragment's own field is nulled
   * separately.
   */
  public View viewBottomOne;

  public View viewBottomTwo;

  public View viewBottomThree;

  public View viewBottomFour;

  public View viewBottomFive;

  public View viewBottomSix;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field text given here when the id
    // is missing from the layout or the view has another type, so a layout change shows up at bind
    // time rather than as a later null.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Buttons are first found as plain Views so the same reference can get the listener and be
    // stored; castView then checks that it is an ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_bottom_one, "field 'iv_bottom_one' and method 'onViewClicked'");
    target.iv_bottom_one = Utils.castView(view, R.id.iv_bottom_one, "field 'iv_bottom_one'", ImageView.class);
    viewBottomOne = view;
    // DebouncingOnClickListener passes the click to doClick, which forwards the clicked view;
    // onViewClicked uses that view's id to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_two, "field 'iv_bottom_two' and method 'onViewClicked'");
    target.iv_bottom_two = Utils.castView(view, R.id.iv_bottom_two, "field 'iv_bottom_two'", ImageView.class);
    viewBottomTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_three, "field 'iv_bottom_three' and method 'onViewClicked'");
    target.iv_bottom_three = Utils.castView(view, R.id.iv_bottom_three, "field 'iv_bottom_three'", ImageView.class);
    viewBottomThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_four, "field 'iv_bottom_four' and method 'onViewClicked'");
    target.iv_bottom_four = Utils.castView(view, R.id.iv_bottom_four, "field 'iv_bottom_four'", ImageView.class);
    viewBottomFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_five, "field 'iv_bottom_five' and method 'onViewClicked'");
    target.iv_bottom_five = Utils.castView(view, R.id.iv_bottom_five, "field 'iv_bottom_five'", ImageView.class);
    viewBottomFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_six, "field 'iv_bottom_six' and method 'onViewClicked'");
    target.iv_bottom_six = Utils.castView(view, R.id.iv_bottom_six, "field 'iv_bottom_six'", ImageView.class);
    viewBottomSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_day_last = Utils.findRequiredViewAsType(source, R.id.tv_day_last, "field 'tv_day_last'", TextView.class);
    target.tv_day_last_old = Utils.findRequiredViewAsType(source, R.id.tv_day_last_old, "field 'tv_day_last_old'", TextView.class);
    target.tv_day_now = Utils.findRequiredViewAsType(source, R.id.tv_day_now, "field 'tv_day_now'", TextView.class);
    target.tv_day_now_old = Utils.findRequiredViewAsType(source, R.id.tv_day_now_old, "field 'tv_day_now_old'", TextView.class);
    target.tv_day_next = Utils.findRequiredViewAsType(source, R.id.tv_day_next, "field 'tv_day_next'", TextView.class);
    target.tv_day_next_old = Utils.findRequiredViewAsType(source, R.id.tv_day_next_old, "field 'tv_day_next_old'", TextView.class);
    target.tv_day_next_2 = Utils.findRequiredViewAsType(source, R.id.tv_day_next_2, "field 'tv_day_next_2'", TextView.class);
    target.tv_day_next_2_old = Utils.findRequiredViewAsType(source, R.id.tv_day_next_2_old, "field 'tv_day_next_2_old'", TextView.class);
    target.tv_day_next_3 = Utils.findRequiredViewAsType(source, R.id.tv_day_next_3, "field 'tv_day_next_3'", TextView.class);
    target.tv_day_next_3_old = Utils.findRequiredViewAsType(source, R.id.tv_day_next_3_old, "field 'tv_day_next_3_old'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the fragment.
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding the views after unbind.
    target.iv_screen = null;
    target.tv_date = null;
    target.iv_bottom_one = null;
    target.iv_bottom_two = null;
    target.iv_bottom_three = null;
    target.iv_bottom_four = null;
    target.iv_bottom_five = null;
    target.iv_bottom_six = null;
    target.tv_day_last = null;
    target.tv_day_last_old = null;
    target.tv_day_now = null;
    target.tv_day_now_old = null;
    target.tv_day_next = null;
    target.tv_day_next_old = null;
    target.tv_day_next_2 = null;
    target.tv_day_next_2_old = null;
    target.tv_day_next_3 = null;
    target.tv_day_next_3_old = null;

    // Listeners are removed from the stored button views so those views no longer hold the
    // anonymous listeners that reference the fragment.
    viewBottomOne.setOnClickListener(null);
    viewBottomOne = null;
    viewBottomTwo.setOnClickListener(null);
    viewBottomTwo = null;
    viewBottomThree.setOnClickListener(null);
    viewBottomThree = null;
    viewBottomFour.setOnClickListener(null);
    viewBottomFour = null;
    viewBottomFive.setOnClickListener(null);
    viewBottomFive = null;
    viewBottomSix.setOnClickListener(null);
    viewBottomSix = null;
  }
}
