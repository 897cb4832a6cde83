/*
 * Runs the video evidence page. It locates on start and hands each location to the presenter's
 * onLocation instead of showing it. The location that is shown and used for uploading comes only
 * from an activity result. The start button calls startUpload with whether that location has been
 * set.
 */
package com.solsavio.home.activity

import contract.VideoContract
import android.content.Intent
import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.solsavio.base.utils.DateUtils
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.databinding.ActivityLocationBinding
import com.solsavio.home.presenter.VideoTapPresenter
import app.constants.RoutePaths

/** 录像取证：定位结果经地图页确认后开始 */
@Route(path = RoutePaths.HOME_VIDEO_TAPE)
class VideoTapeActivity : BaseActivity<ActivityLocationBinding>(), VideoContract.View {
    private val presenter by lazy { createPresenter(VideoTapPresenter::class.java) }
    private var location: AMapLocation? = null

    override fun initListener() {
        binding.btnLocate.setOnClickListener { presenter.startLocate(false) }
        binding.btnStart.setOnClickListener { presenter.startUpload(location != null) }
        presenter.startLocate()
    }

    override fun showLocation(model: AMapLocation?) = presenter.onLocation(model)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply with request code 10003 updates location. A missing extra sets it
        // to null, and the label then shows the failure text.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            location = data?.getParcelableExtra(IntentKeys.BUNDLE_BEAN_EXTRA)
            binding.tvLocation.text = location.text()
        }
    }

    override fun onProgress(time: Long) {
        binding.tvTime.text = DateUtils.format("yyyy-MM-dd HH:mm:ss", time)
    }
}
