/*
 * Shows one tall image at the full screen width, with its height set from the width-to-height
 * ratio given by the "width" and "height" extras.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * A long content image at the screen's width, its height scaled by the "width"/"height" extras.
 */
public class EveryDayLongActivity extends BFYBaseActivity {
    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ImageView content = findViewById(R.id.iv_content);
        // The defaults of 1 prevent division by zero when the extras are missing. A 750x3000 image
        // on a 1080-pixel-wide screen gets 1080*3000/750 = 4320 px.
        int width = getIntent().getIntExtra("width", 1);
        int height = getIntent().getIntExtra("height", 1);
        // Multiplying before dividing means integer division loses only the final fraction.
        content.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * height / width;
        content.setImageResource(getIntent().getIntExtra("src", 0));
    }

    @Override
    public void initAnylayerShow() {

    }
}
