/*
 * Loads the platform fade-in and fade-out animations; each call returns a new Animation.
 */
package com.solsavio.base.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * 弹窗进出动画
 */
object AnimationUtil {
    fun enterAnimation(context: Context): Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)

    fun exitAnimation(context: Context): Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
}
