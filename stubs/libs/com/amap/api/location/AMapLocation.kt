// Stands in for AMap's AMapLocation (com.amap.api:location): a plain Location whose fields a test or run sets.
package com.amap.api.location

import android.location.Location

class AMapLocation(provider: String) : Location(provider) {
    var address: String? = null
    var errorCode = 0
}
