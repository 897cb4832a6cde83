/*
 * Implements the album library's image engine with Glide, where each method builds one request
 * from a source, a set of RequestOptions and the target ImageView. Full-size loads use high
 * priority and fitCenter, which scales the whole image to fit the view. Thumbnails are decoded
 * square at the given size, cropped with centerCrop to fill the view, and show the placeholder
 * until ready.
 */
package com.solsavio.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;

import androidx.annotation.NonNull;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadDrawableImage(@NonNull Context context, @NonNull ImageView imageView, int drawableResId) {
        Glide.with(context).load(drawableResId).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(imageView);
    }

    @Override
    public void loadGifImage(@NonNull Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asGif makes Glide decode an animated drawable so the GIF plays, and override bounds the
        // decoded size to resizeX by resizeY.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(@NonNull Context context, int resize, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asBitmap decodes only a still frame, so a GIF thumbnail does not animate.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadThumbnail(@NonNull Context context, int resize, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // Unlike the other loads, this one uses the application context, so the request follows
        // the application's lifecycle rather than the calling screen's.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadUriImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(imageView);
    }

    @Override
    public void loadUrlImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        Glide.with(context).load(url).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports animated GIF support to the library; loadGifImage is the method that plays them.
        return true;
    }
}
