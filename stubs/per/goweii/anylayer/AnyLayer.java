// Stand-in for AnyLayer (not served by any registry): a full-screen dialog over android.app.Dialog.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A transparent full-screen window whose background (backgroundColorInt) holds the content at
 * gravity() or its layout's own gravity, else centred; a tap on the background outside the
 * content dismisses when cancelableOnTouchOutside.
 */
public class AnyLayer {
    public final Dialog dialog;
    public final FrameLayout root;
    public View content;
    public boolean cancelableOnTouchOutside = true;
    public LayerManager.IAnim anim;
    public LayerManager.IDataBinder binder;

    AnyLayer(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        root = new FrameLayout(context);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        content = LayoutInflater.from(root.getContext()).inflate(layoutId, root, false);
        // Taps on the content stay there instead of reaching the background.
        content.setClickable(true);
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        getView(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClick(viewId, (layer, v) -> layer.dismiss());
    }

    public void show() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = Gravity.CENTER;
        root.addView(content);
        if (binder != null) binder.bind(this);
        dialog.show();
        if (anim != null) anim.inAnim(content).start();
    }

    /**
     * This stub closes the window at once and never runs the contentAnim's outAnim. AnyLayer plays
     * the out animation before it removes the layer.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public <V extends View> V getView(int id) {
        return content.findViewById(id);
    }
}
