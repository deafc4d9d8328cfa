/*
 * Shows and hides one modal layer built with AnyLayer and keeps it in a static field, so any
 * caller can dismiss it later. showIdDialog fills the layer's text and spins its layout with a
 * rotation animation. dismissDialog closes whatever layer the field currently holds.
 */
package app.renmevan.views;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldator.renmevan.ui.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class IdProductionDialog {

    /**
     * Only the most recent layer is kept: showing again replaces the reference, so dismissDialog
     * then reaches only the new layer.
     */
    public static AnyLayer dialog;

    public static void showIdDialog(Context context, String content) {

        dialog = AnyLayer.with(context);
        // Neither an outside touch nor the back key closes this layer.
        dialog.contentView(R.layout.dialog_edu_id_production_pet_housekeeper)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_cc_pet_housekeeper))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    TextView textView = layer.getView(R.id.tv_id_content);
                    textView.setText(content);
                    LinearLayout imageView = layer.getView(R.id.ll_dialog_production);
                    Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_pet_housekeeper);
                    // A linear interpolator keeps the rotation at constant speed instead of easing
                    // in and out.
                    rotate.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(rotate);
                })
                .show();

    }

    public static void dismissDialog() {
        // Any exception during dismissal is printed and swallowed, so a failed dismissal never
        // reaches the caller.
        try {
            if (dialog != null) {
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogCallback {

    }
}
