/*
 * Lets the user drag a decoded image beneath a fixed crop frame and saves the covered pixels as a
 * JPEG. initBaseView parses the frame rectangle from the "rect" extra and sizes the frame view to
 * it. It then decodes the bitmap, reads its EXIF rotation and posts fitImage so the view is
 * measured before the matrix is built. Drags add translations to the shared matrix. onConfirm
 * inverts that same matrix to find the bitmap pixels under the frame, rotates them upright and
 * writes them to the "destination" path.
 */
package com.raldator.renmevan.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.raldator.renmevan.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.renmevan.views.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the source image to the screen square "l, t, r, b": the image can be dragged under the
 * square; confirm writes the part under it to the destination and answers 111.
 */
public class ImageCropActivity extends BFYBaseActivity {
    public ImageView imageView;
    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to image-view coordinates. fitImage builds it, onDrag adds to it and
     * cropRegion inverts it, so all three must work on this one instance.
     */
    public Matrix matrix = new Matrix();
    /**
     * Serves both as the frame view's size and margins and, in cropRegion, as coordinates inside
     * the image view.
     */
    public Rect square;
    /**
     * EXIF rotation in degrees, one of 0, 90, 180 or 270; it is 0 when the file's tags cannot be
     * read.
     */
    public int rotation;
    /**
     * Updated on every touch event, so each move applies only the distance since the previous
     * event.
     */
    public float lastX, lastY;

    /**
     * rect must be four comma-separated integers giving left, top, right and bottom, e.g. "40,
     * 300, 680, 940"; initBaseView trims the spaces around each part.
     */
    public static Intent newIntent(Context context, String source, String destination, String rect) {
        return new Intent(context, ImageCropActivity.class).putExtra("source", source)
                .putExtra("destination", destination).putExtra("rect", rect);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_image_crop_pet_housekeeper;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForBlack();
        // A missing extra, fewer than four parts or a non-integer part throws here.
        String[] p = getIntent().getStringExtra("rect").split(",");
        square = new Rect(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
        // The frame is placed by margins, so its parent must be a FrameLayout; the params are
        // changed in place before the first layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.v_crop_frame).getLayoutParams();
        params.width = square.width();
        params.height = square.height();
        params.leftMargin = square.left;
        params.topMargin = square.top;
        findViewById(R.id.tv_crop_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_sure).setOnClickListener(v -> onConfirm());
        String source = getIntent().getStringExtra("source");
        bitmap = decode(source);
        // Decoding returns null for an unreadable or non-image path; the activity then closes
        // without setting a result.
        if (bitmap == null) {
            AppUtils.showToast(this, "图片加载失败");
            finish();
            return;
        }
        try {
            rotation = new ExifInterface(source).getRotationDegrees();
        } catch (IOException e) {
            rotation = 0;
        }
        imageView = findViewById(R.id.iv_crop_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this::onDrag);
        // Posted so that getWidth and getHeight in fitImage return measured sizes rather than 0.
        imageView.post(this::fitImage);
    }

    @Override
    public void initAnylayerShow() {
    }

    /** Decodes at most about 2048 px a side. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; if it fails the sizes are -1, the loop below
        // is skipped and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 5000x3000 image, 5000/2 = 2500
        // is still too large and 5000/4 = 1250 fits, so the image decodes at 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Upright, centred, fitted to the view, but never smaller than the square. */
    private void fitImage() {
        // Rotating first and measuring the mapped bounds gives the upright size. At 90 degrees a
        // 1200x800 bitmap maps to 800x1200 with left at -800. setRotate also resets any earlier
        // drag.
        matrix.setRotate(rotation);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        // Takes the larger of the fit-inside scale and the scale that covers the square. In a
        // 1080x1920 view, an upright 800x1200 image fits at min(1.35, 1.6) = 1.35. A 900x900
        // square needs max(1.125, 0.75) = 1.125, so 1.35 is used.
        float scale = Math.max(Math.min(imageView.getWidth() / bounds.width(), imageView.getHeight() / bounds.height()),
                Math.max(square.width() / bounds.width(), square.height() / bounds.height()));
        // Moves the rotated image's top-left to the origin, so scaling and centring start from 0.
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        // Centres the scaled image: with the numbers above, (1080 - 1080)/2 = 0 horizontally and
        // (1920 - 1620)/2 = 150 vertically.
        matrix.postTranslate((imageView.getWidth() - bounds.width() * scale) / 2, (imageView.getHeight() - bounds.height() * scale) / 2);
        imageView.setImageMatrix(matrix);
    }

    private boolean onDrag(View v, MotionEvent event) {
        // Because lastX and lastY are set on every event, ACTION_DOWN seeds the start point and
        // each move translates by the finger's delta. Returning true keeps the rest of the gesture
        // coming here.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The square mapped through the inverse of the image matrix into bitmap pixels, clipped to the
     * bitmap; null when the square does not cover the image.
     */
    private static Rect cropRegion(Matrix imageMatrix, Rect square, int bitmapWidth, int bitmapHeight) {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, invert returns false and leaves inverse as the
        // identity.
        imageMatrix.invert(inverse);
        RectF mapped = new RectF(square);
        // mapRect gives the bounding box of the mapped corners. Because the rotation is a multiple
        // of 90 degrees, that box matches the square's pixels in the bitmap.
        inverse.mapRect(mapped);
        Rect region = new Rect();
        mapped.round(region);
        // intersect clips region in place and returns false only when there is no overlap. A frame
        // partly off the image therefore gives a smaller region, and only a frame entirely off it
        // gives null.
        return region.intersect(0, 0, bitmapWidth, bitmapHeight) ? region : null;
    }

    private void onConfirm() {
        // Ignores a repeated tap that comes too soon.
        if (AppUtils.isFastClick()) {
            return;
        }
        Rect region = cropRegion(matrix, square, bitmap.getWidth(), bitmap.getHeight());
        if (region == null) {
            AppUtils.showToast(this, "请把图片移到方框内");
            return;
        }
        Matrix upright = new Matrix();
        // The region is cut from the bitmap in its stored orientation, so the EXIF rotation is
        // applied here to make the saved JPEG upright.
        upright.setRotate(rotation);
        // With a rotation matrix, createBitmap rotates the cut region, and width and height swap
        // for 90 or 270 degrees.
        Bitmap cropped = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height(), upright, true);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("destination"))) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppUtils.showToast(this, "裁剪失败");
            return;
        }
        // Callers detect success by the code 111; no data Intent comes with it.
        setResult(111);
        finish();
    }
}
