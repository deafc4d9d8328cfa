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
 * The date wheel picker: its layout (v1.y) at the bottom of a dimmed root that the caller adds to
 * v1.z. l stays null: it is not shown as a dialog.
 */
public class e3 {

    public final v1 e;
    public final ViewGroup c;
    public final ViewGroup b;
    public Dialog l;
    public boolean j;
    public boolean n = true;
    public final Animation i;
    public final DatePickerLayout wheels;

    public e3(v1 options) {
        e = options;
        if (e.z == null) {
            e.z = (ViewGroup) ((Activity) e.B).getWindow().getDecorView();
        }
        c = new FrameLayout(e.B);
        c.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        c.setBackgroundColor(0x60000000);
        c.setClickable(true);
        c.setFocusableInTouchMode(true);
        c.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                a();
            }
            return true;
        });
        b = (ViewGroup) LayoutInflater.from(e.B).inflate(e.y, c, false);
        b.setClickable(true);
        c.addView(b, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        e.d.customLayout(b);
        wheels = new DatePickerLayout(b, e);
        i = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        i.setDuration(300);
    }

    public boolean b() {
        return l != null;
    }

    public boolean c() {
        return c.getParent() != null || j;
    }

    public void d() {
        e.a.onDateViewSelected(wheels.getDate(), b);
    }

    public void a() {
        e.z.removeView(c);
        j = false;
    }
}
