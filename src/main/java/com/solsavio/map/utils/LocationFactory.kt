/*
 * Runs one-shot location requests, creating a fresh client for each call and reporting the outcome
 * to a LocationCallback. One shared instance lives in the companion, and get returns it unchanged.
 */
package com.solsavio.map.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.amap.api.location.AMapLocationClient
import com.solsavio.common.BaseApplication
import permission.PermissionHelper

/**
 * 高德单次定位
 */
class LocationFactory private constructor() {
    fun get(): LocationFactory = this

    fun locate(callback: LocationCallback) {
        val client = AMapLocationClient(BaseApplication.context)
        client.setLocationListener { model ->
            client.stopLocation()
            callback.onFinish()
            if (model != null && model.errorCode == 0) callback.onLocated(model) else callback.onFailed()
        }
        client.startLocation()
    }

    /** 已有定位权限时为 true（可重新定位）；没有时申请并返回 false */
    fun needsPermission(activity: Activity): Boolean {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) return true
        // No listener is attached, so the grant result is not reported back here. The caller only
        // sees false.
        PermissionHelper.with(activity).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return false
    }

    companion object {
        val instance = LocationFactory()
    }
}
