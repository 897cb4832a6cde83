/*
 * Every hook defaults to doing nothing, so subclasses override only the ones they need.
 */
package com.solsavio.map.utils

import com.amap.api.location.AMapLocation

/** 定位回调：先 onFinish，再 onLocated 或 onFailed */
abstract class LocationCallback {
    open fun onFinish() {}
    open fun onFailed() {}
    open fun onLocated(model: AMapLocation) {}
}
