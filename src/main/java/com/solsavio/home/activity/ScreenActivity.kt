/*
 * Runs the screen-recording evidence page. On start it asks the presenter for a location and keeps
 * the latest result in location. The start button calls startRecord with a flag saying whether a
 * location is known. Progress ticks update the time label, and the screenshot observer stays
 * registered from the first tick until onDestroy.
 */
package com.solsavio.home.activity

import contract.LocationContract
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.solsavio.base.utils.DateUtils
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.databinding.ActivityLocationBinding
import com.solsavio.home.presenter.ScreenPresenter
import com.solsavio.media.service.ScreenShotObserver
import app.constants.RoutePaths

/** 录屏取证：定位后开始，录制期间监听截屏 */
@Route(path = RoutePaths.HOME_SCREEN)
class ScreenActivity : BaseActivity<ActivityLocationBinding>(), LocationContract.View {
    private val presenter by lazy { createPresenter(ScreenPresenter::class.java) }
    private var location: AMapLocation? = null
    private var recording = false

    override fun initListener() {
        binding.btnLocate.setOnClickListener { presenter.startLocate(false) }
        binding.btnStart.setOnClickListener { presenter.startRecord(location != null) }
        presenter.startLocate()
    }

    override fun showLocation(model: AMapLocation?) {
        location = model
        binding.tvLocation.text = model.text()
    }

    override fun onProgress(time: Long) {
        binding.tvTime.text = DateUtils.format("yyyy-MM-dd HH:mm:ss", time)
        // recording is false only before the first tick, so the observer registers once per page.
        if (!recording) ScreenShotObserver.instance.register()
        recording = true
    }

    override fun onDestroy() {
        if (recording) ScreenShotObserver.instance.unregister()
        super.onDestroy()
    }
}

/**
 * Gives the address, or "latitude,longitude" when the address is null, or the failure text for a
 * null location. MapActivity reuses it.
 */
internal fun AMapLocation?.text() = this?.run { address ?: "$latitude,$longitude" } ?: "定位失败"
