/*
 * Builds the whole picker in the constructor. A full-screen translucent root swallows touches and
 * the back key, the options layout is pinned to its bottom, and the caller's custom binding and
 * then the wheels are set up on that layout. dismiss detaches the root from decorView, and
 * returnData hands the wheels' date and the panel to the select listener.
 */
package app.renmevan.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The date wheel picker: its layout (DateWheelOptions.layoutRes) at the bottom of a dimmed root
 * that the caller adds to DateWheelOptions.decorView. dialog stays null: it is not shown as a dialog.
 */
public class DateWheelPicker {

    public final DateWheelOptions options;
    public final ViewGroup rootView;
    public final ViewGroup contentContainer;
    public Dialog dialog;
    public boolean showing;
    public boolean animated = true;
    public final Animation inAnim;
    public final DatePickerLayout wheels;

    public DateWheelPicker(DateWheelOptions options) {
        this.options = options;
        if (options.decorView == null) {
            // Without a given decorView the context must be an Activity, because it is cast to one
            // here.
            options.decorView = (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
        }
        rootView = new FrameLayout(options.context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        // Being focusable in touch mode lets the root take focus and so receive the back key in
        // the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Both the down and up events of back are consumed, so nothing else handles them;
            // dismissing only on up closes the picker once per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        // Inflated against rootView without attaching, so the layout's own params resolve; the
        // next line adds it with match-width, wrap-height params at the bottom.
        contentContainer = (ViewGroup) LayoutInflater.from(options.context).inflate(options.layoutRes, rootView, false);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        options.customListener.customLayout(contentContainer);
        wheels = new DatePickerLayout(contentContainer, options);
        // Slides the panel up from one panel height below its place to its place, over 300 ms.
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
    }

    public boolean isDialog() {
        return dialog != null;
    }

    public boolean isShowing() {
        // Counts as showing while attached to any parent or while the flag is set.
        return rootView.getParent() != null || showing;
    }

    public void returnData() {
        options.selectListener.onDateViewSelected(wheels.getDate(), contentContainer);
    }

    public void dismiss() {
        options.decorView.removeView(rootView);
        showing = false;
    }
}
