// Stands in for the album-camera-recorder library's ImageEngine (com.zhongjh): the interface only.
package com.zhongjh.albumcamerarecorder.album.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadDrawableImage(Context context, ImageView imageView, int drawableResId);
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
    void loadUriImage(Context context, ImageView imageView, Uri uri);
    void loadUrlImage(Context context, ImageView imageView, String url);
    boolean supportAnimatedGif();
}
