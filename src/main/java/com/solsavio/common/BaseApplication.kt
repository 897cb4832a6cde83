/*
 * Application subclass that publishes itself as a static instance and, at startup, initializes the
 * app's libraries in a fixed order: screen adaptation, album picker, router, key-value store and
 * config, file upload, then analytics, lifecycle callbacks, the local database and the browser
 * kernel. Analytics and the browser kernel start only when ConfigHelper reports the INITIAL_KEY
 * flag as true.
 */
package com.solsavio.common

import album.AlbumImageLoader
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.common.utils.file.oss.OssCallback
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.helper.ConfigHelper
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import app.constants.AppConstants
import dao.DaoMaster
import dao.DaoSession
import java.util.Locale
import lifecycle.AppLifecycleCallbacks
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits

@SuppressLint("MissingPermission")
open class BaseApplication : Application() {
    /**
     * Session over the local database; it stays null until initLibraries has opened the database
     * during onCreate.
     */
    var daoSession: DaoSession? = null

    companion object {
        lateinit var instance: BaseApplication

        // 同一个应用实例的其他读法
        val context: Context? get() = if (::instance.isInitialized) instance else null

        /**
         * Returns null before onCreate has run, because context is null then.
         */
        fun getApplication(): BaseApplication? = context as BaseApplication?
    }

    /**
     * Does nothing unless the INITIAL_KEY flag is true; when it is, it starts the browser kernel
     * and stores the OSS endpoint and the device's Android ID in AppConstants for later reads.
     */
    fun initX5() {
        if (ConfigHelper.getBoolean(AppConstants.INITIAL_KEY)) {
            QbSdk.initX5Environment(applicationContext, null)
            AppConstants.ossEndpoint = ConfigHelper.getOssEndpoint()
            AppConstants.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }

    }

    private fun initLibraries() {
        AutoSizeConfig.getInstance().unitsManager.setSupportDP(false).setSupportSP(false)
            .setSupportSubunits(Subunits.MM)

        Album.initialize(
            AlbumConfig.newBuilder(this).setAlbumLoader(AlbumImageLoader()).setLocale(Locale.CHINA).build()
        )
        ARouter.init(this)
        MMKV.initialize(this)
        // ConfigHelper is initialized here, before any of its reads further down.
        ConfigHelper.initialize(this)

        // The callback is attached before initialize, so it is already in place when the factory
        // starts.
        OssFactory.get().setCallback(OssCallback())
        OssFactory.get().initialize()

        if (ConfigHelper.getBoolean(AppConstants.INITIAL_KEY)) {
            // The two branches differ only in the channel string passed to analytics.
            if (FlavorHelper.isBaoquan()) {
                UMConfigure.init(
                    this, "YOUR_UMENG_APP_KEY", "baoquan",
                    UMConfigure.DEVICE_TYPE_PHONE, ""
                )
            } else {
                UMConfigure.init(
                    this, "YOUR_UMENG_APP_KEY", "standard",
                    UMConfigure.DEVICE_TYPE_PHONE, ""
                )
            }
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.submitPolicyGrantResult(applicationContext, true)
        }
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

        // Opens or creates the database file; the session built from it is kept in daoSession.
        val helper = DaoMaster.DevOpenHelper(this, "baoquan.db", null) //创建db
        val db = helper.readableDb //通过helper获取db
        val daoMaster = DaoMaster(db) //通过db获取DaoMaster
        daoSession = daoMaster.newSession()

        // Runs last, after ConfigHelper is ready, and checks the same flag again on its own.
        initX5()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initLibraries, so the companion accessors already return this instance
        // while the libraries are being set up.
        instance = this
        initLibraries()
    }
}
