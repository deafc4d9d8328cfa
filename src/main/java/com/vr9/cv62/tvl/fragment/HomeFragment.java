/*
 * Builds the home screen: a header with year and month, a strip of five day cells from yesterday
 * to three days ahead, each paired with the text from AppUtil.getLunarDate, and six image buttons
 * that each launch a separate feature module. After the views are bound, finishCreateView sets the
 * status height, adds scale touch to the buttons and fills the strip once. Five buttons pass their
 * module a permission requester; the requester forwards the module's context, hint and permissions
 * to PermissionUtil, and the result either lets the module go on through its listener or shows a
 * toast pointing to system settings.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.animal_recognize.ui.AnimalRecognizeActivity;
import com.raldator.animalcutting.ui.AnimalCuttingActivity;
import com.raldator.battery_temperature.ui.BatteryTemperatureModuleGuideActivity;
import com.raldator.expression_package.AllPhotoActivity;
import com.raldator.lightingtools.ui.LightingToolsActivity;
import com.raldator.renmevan.ui.RenmeVanActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.app.animalrecognize.permission.RecognizePermissionListener;
import lib.app.animalrecognize.permission.RecognizePermissionRequester;
import lib.app.animalcutting.permission.CuttingPermissionListener;
import lib.app.animalcutting.permission.CuttingPermissionRequester;
import lib.app.expression.permission.ExpressionPermissionRequester;
import lib.app.expression.permission.ExpressionPermissionListener;
import lib.app.lightingtools.permission.LightingPermissionRequester;
import lib.app.lightingtools.permission.LightingPermissionListener;
import lib.app.pethousekeeper.views.PetPermissionRequester;
import lib.app.pethousekeeper.views.PetPermissionListener;
import lib.main.core.common.util.AppUtil;
import lib.main.core.common.util.PermissionUtil;

import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.iv_bottom_one)
    public ImageView iv_bottom_one;
    @BindView(R.id.iv_bottom_two)
    public ImageView iv_bottom_two;
    @BindView(R.id.iv_bottom_three)
    public ImageView iv_bottom_three;
    @BindView(R.id.iv_bottom_four)
    public ImageView iv_bottom_four;
    @BindView(R.id.iv_bottom_five)
    public ImageView iv_bottom_five;
    @BindView(R.id.iv_bottom_six)
    public ImageView iv_bottom_six;
    /**
     * Each day cell pairs a number view with an _old view that gets the lunar text for the same
     * day; the five pairs cover offsets -1, 0, +1, +2 and +3 days from today.
     */
    @BindView(R.id.tv_day_last)
    public TextView tv_day_last;
    @BindView(R.id.tv_day_last_old)
    public TextView tv_day_last_old;
    @BindView(R.id.tv_day_now)
    public TextView tv_day_now;
    @BindView(R.id.tv_day_now_old)
    public TextView tv_day_now_old;
    @BindView(R.id.tv_day_next)
    public TextView tv_day_next;
    @BindView(R.id.tv_day_next_old)
    public TextView tv_day_next_old;
    @BindView(R.id.tv_day_next_2)
    public TextView tv_day_next_2;
    @BindView(R.id.tv_day_next_2_old)
    public TextView tv_day_next_2_old;
    @BindView(R.id.tv_day_next_3)
    public TextView tv_day_next_3;
    @BindView(R.id.tv_day_next_3_old)
    public TextView tv_day_next_3_old;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Fills the header and the five day cells from one Calendar that is moved step by step, so
     * each add is relative to the one before: -1 gives yesterday, +2 then gives tomorrow, and each
     * +1 moves one more day ahead. Changing one offset shifts every cell after it.
     */
    public final void updateDates() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the first month reads 0 and becomes 1 here; the same +1
        // is applied wherever a month is passed to getLunarDate.
        int month = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        // The header joins year and month with a dot and no padding, so month 3 shows as the year
        // followed by ".3".
        tv_date.setText(year + "." + month);
        tv_day_now.setText(String.valueOf(currentDay));
        tv_day_now_old.setText(AppUtil.getLunarDate(year, month, currentDay));

        // Year and month are read again from cal after each add instead of reusing the values
        // above, so a roll across a month or year is handled: on the first day of a year, the -1
        // step lands on the last day of month 12 of the previous year, and getLunarDate gets that
        // year and 12.
        cal.add(Calendar.DATE, -1);
        int lastDay = cal.get(Calendar.DAY_OF_MONTH);
        tv_day_last.setText(String.valueOf(lastDay));
        tv_day_last_old.setText(AppUtil.getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, lastDay));

        cal.add(Calendar.DATE, 2);
        // nextDay is used only for the number view; the lunar call reads the day from cal again,
        // which gives the same value.
        int nextDay = cal.get(Calendar.DAY_OF_MONTH);
        tv_day_next.setText(String.valueOf(nextDay));
        tv_day_next_old.setText(AppUtil.getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));

        cal.add(Calendar.DATE, 1);
        tv_day_next_2.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        tv_day_next_2_old.setText(AppUtil.getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));

        cal.add(Calendar.DATE, 1);
        tv_day_next_3.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        tv_day_next_3_old.setText(AppUtil.getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_bottom_one);
        addScaleTouch(iv_bottom_two);
        addScaleTouch(iv_bottom_three);
        addScaleTouch(iv_bottom_four);
        addScaleTouch(iv_bottom_five);
        addScaleTouch(iv_bottom_six);
        // Within this class updateDates is called only here, so the strip shows the days as of the
        // moment the view was created.
        updateDates();
    }

    @OnClick({R.id.iv_bottom_one, R.id.iv_bottom_two, R.id.iv_bottom_three, R.id.iv_bottom_four, R.id.iv_bottom_five,R.id.iv_bottom_six})
    public void onViewClicked(View view) {
        // Clicks for which isFastClick() returns true are dropped before any module is started.
        if (isFastClick()) return;
        switch (view.getId()) {
            // This fragment never calls requestPetPermission itself; the requester is handed to
            // RenmeVanActivity.startActivity together with the context and token.
            case R.id.iv_bottom_one:
                //第一个按钮
                RenmeVanActivity.startActivity(requireContext(), "YOUR_APP_TOKEN", new PetPermissionRequester() {
                    // The listener parameter is final so the anonymous PermissionCallback below
                    // can call it.
                    @Override
                    public void requestPetPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, final PetPermissionListener onPermissionListener) {
                        // The context, postData, hint and permission array received by the
                        // requester go to PermissionUtil unchanged, along with 1085, the same
                        // number the third and fourth buttons use.
                        PermissionUtil.requestPermission(context, postData, 1085, permissionHint, permission, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                // Only a true result lets the module continue through onSuccess;
                                // on false the listener gets no call, and the toast tells the user
                                // to enable storage permission under Settings, Apps, Permission
                                // management.
                                if (result) {
                                    onPermissionListener.onSuccess();
                                } else {
                                    AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            // Same pattern as the first button, but it is started with requireActivity() and
            // passes 1033 to PermissionUtil.
            case R.id.iv_bottom_two:
                //第二个按钮
                AllPhotoActivity.startActivity(requireActivity(), "YOUR_APP_TOKEN", new ExpressionPermissionRequester() {
                    @Override
                    public void requestExpressionPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, final ExpressionPermissionListener onPermissionListener) {
                        PermissionUtil.requestPermission(context, postData, 1033, permissionHint, permission, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    onPermissionListener.onSuccess();
                                } else {
                                    AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            // Same pattern as the first button, with 1085 and the storage-permission toast on
            // refusal.
            case R.id.iv_bottom_three:
                //第三个按钮
                AnimalCuttingActivity.startActivity(requireContext(), "YOUR_APP_TOKEN", new CuttingPermissionRequester() {
                    @Override
                    public void requestCuttingPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, final CuttingPermissionListener onPermissionListener) {
                        PermissionUtil.requestPermission(context, postData, 1085, permissionHint, permission, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    onPermissionListener.onSuccess();
                                } else {
                                    AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            // Same pattern, but the refusal toast asks for camera permission instead of storage.
            case R.id.iv_bottom_four:
                //第四个按钮
                LightingToolsActivity.startActivity(requireContext(), "YOUR_APP_TOKEN", new LightingPermissionRequester() {
                    @Override
                    public void requestLightingPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, final LightingPermissionListener onPermissionListener) {
                        PermissionUtil.requestPermission(context, postData, 1085, permissionHint, permission, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    onPermissionListener.onSuccess();
                                } else {
                                    AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启相机权限");
                                }
                            }
                        });
                    }
                });
                break;
            // The battery temperature module is started with only the activity and token; no
            // permission requester is passed.
            case R.id.iv_bottom_five:
                //第五个按钮
                BatteryTemperatureModuleGuideActivity.startActivity(requireActivity(), "YOUR_APP_TOKEN");
                break;
            // Same pattern with 1185; this requester picks between a camera toast and a storage
            // toast on refusal.
            case R.id.iv_bottom_six:
                //第六个按钮
                AnimalRecognizeActivity.startActivity(requireContext(), "YOUR_APP_TOKEN", new RecognizePermissionRequester() {
                    @Override
                    public void requestRecognizePermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, final RecognizePermissionListener onPermissionListener) {
                        PermissionUtil.requestPermission(context, postData, 1185, permissionHint, permission, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                // On refusal the toast is chosen by the hint text: a hint
                                // containing the word for camera (相机) gets the camera-permission
                                // toast, and any other hint gets the storage one.
                                if (result) {
                                    onPermissionListener.onSuccess();
                                } else {
                                    if(permissionHint.contains("相机"))AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启相机权限");
                                    else AppUtil.showToast(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
