// Stands in for ARouter's runtime (com.alibaba:arouter-api): a route opens the manifest activity named by its last segment.
package com.alibaba.android.arouter.launcher

import android.app.Application
import com.alibaba.android.arouter.facade.Postcard

class ARouter private constructor() {
    fun build(path: String) = Postcard(path)

    companion object {
        private val router = ARouter()
        internal lateinit var app: Application
        @JvmStatic fun init(application: Application) { app = application }
        // Returns the router even before init, unlike ARouter, which throws until init has run. A
        // navigation without a context then fails on the unset app.
        @JvmStatic fun getInstance() = router
    }
}
