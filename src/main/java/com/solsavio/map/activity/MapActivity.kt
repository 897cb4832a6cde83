/*
 * Shows the address of the location passed in the intent extra. On confirm it returns that same
 * location as a RESULT_OK extra under the same key, then finishes.
 */
package com.solsavio.map.activity

import android.content.Intent
import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.activity.text
import com.solsavio.map.databinding.ActivityMapBinding
import app.constants.RoutePaths

/** 地图：显示传入的位置，确定后交回 */
@Route(path = RoutePaths.MAP_MAP)
class MapActivity : BaseActivity<ActivityMapBinding>() {
    /**
     * Read lazily from the launching intent. It is null when absent, which shows the failure text
     * and returns a null extra.
     */
    private val location by lazy { intent.getParcelableExtra<AMapLocation>(IntentKeys.BUNDLE_BEAN_EXTRA) }

    override fun initView() {
        binding.tvAddress.text = location.text()
    }

    override fun initListener() {
        binding.btnConfirm.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra(IntentKeys.BUNDLE_BEAN_EXTRA, location))
            finish()
        }
    }
}
