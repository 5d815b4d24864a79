package com.zalrevio.edu.bar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads at the view's layout size and only hands the bitmap and its position to the callback;
 * the view itself is left alone.
 */
public class BitmapTarget extends CustomTarget<Bitmap> {
    private final int position;
    private final BitmapCallback callback;

    public BitmapTarget(View view, int position, BitmapCallback callback) {
        super(view.getLayoutParams().width, view.getLayoutParams().height);
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(position, resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public interface BitmapCallback {
        void onBitmapLoaded(int position, Bitmap bitmap);
    }
}
