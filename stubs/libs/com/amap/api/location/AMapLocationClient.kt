// Stands in for AMap's AMapLocationClient and AMapLocationListener (com.amap.api:location): the device's fix is `location`, set by a test or run; without one the device keeps searching.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

class AMapLocationClient(context: Context?) {
    private var listener: AMapLocationListener? = null

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun startLocation() {
        val fix = location ?: return
        // Reports the fix once per start, whereas AMap's client by default keeps reporting at its
        // interval until stopped.
        Handler(Looper.getMainLooper()).post { listener?.onLocationChanged(fix) }
    }

    fun stopLocation() {
        listener = null
    }

    companion object {
        @JvmStatic var location: AMapLocation? = null
    }
}
