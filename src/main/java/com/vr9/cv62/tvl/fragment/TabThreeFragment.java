/*
 * Shows a tab of five content panels; tapping one opens a content activity. Four panels open a
 * long image through openLongContent with a width, a height and an image resource, and one opens
 * an image with a title and text through openImageContent. Both helpers pack their arguments into
 * Intent extras under fixed string keys and start the activity from this fragment.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;
    @BindView(R.id.cl_function_four)
    public ConstraintLayout cl_function_four;
    @BindView(R.id.cl_function_five)
    public ConstraintLayout cl_function_five;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }
    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);
        addScaleTouch(cl_function_three);
        addScaleTouch(cl_function_four);
        addScaleTouch(cl_function_five);
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two, R.id.cl_function_three, R.id.cl_function_four, R.id.cl_function_five})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            // Width and height are literal pairs tied to each case, for example 750 and 5138 for
            // the first panel and 375 and 3520 for the fifth; they are sent as given and are not
            // read from the image.
            case R.id.cl_function_one:
                //第一个按钮
                openLongContent(750,5138,R.mipmap.ic_nba_content);
                break;
            case R.id.cl_function_two:
                //第二个按钮
                openLongContent(750,2188,R.mipmap.ic_food_content);
                break;
            // The only image-and-text panel: the title is a literal string, and the body comes
            // from a string resource resolved here with getString.
            case R.id.cl_function_three:
                //第三个按钮
                openImageContent(R.mipmap.ic_travel_alone,"一个人散心的最佳旅行地",getString(R.string.travel_alone_content));
                break;
            case R.id.cl_function_four:
                //第四个按钮
                openLongContent(748,2432,R.mipmap.ic_quick_sleep_content);
                break;
            case R.id.cl_function_five:
                //第五个按钮
                openLongContent(375,3520,R.mipmap.ic_ten_riddle_content);
                break;
        }
    }


    /**
     * 打开图片类型内容
     */
    public final void openImageContent(int src,String title,String text){
        // The image is sent as a resource id int, not as a bitmap; any reader of these extras must
        // use the same keys "src", "title" and "text".
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src",src);
        intent.putExtra("title",title);
        intent.putExtra("text",text);
        startActivity(intent);
    }

    /**
     * 打开长图内容
     */
    public final void openLongContent(int width, int height, int src){
        // The keys "width", "height" and "src" are plain literals, and "src" is shared with
        // openImageContent even though each method starts a different activity.
        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        intent.putExtra("src",src);
        startActivity(intent);
    }

}
