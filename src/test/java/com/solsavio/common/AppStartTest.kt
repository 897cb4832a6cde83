package com.solsavio.common

import album.AlbumImageLoader
import app.constants.AppConstants
import com.alibaba.android.arouter.launcher.ARouter
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.helper.ConfigHelper
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.yanzhenjie.album.Album
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the manifest's application starts the libraries, the store, the router, the DB and the OSS factory. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestAppStartsEverything() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertSame(app, BaseApplication.instance)
        assertSame(app, BaseApplication.getApplication())
        assertSame(app, ARouter.app)
        assertTrue(Album.getAlbumConfig()!!.albumLoader is AlbumImageLoader)
        ConfigHelper.put("k", "v")
        assertEquals("v", ConfigHelper.instance.getString("k"))
        assertEquals(0L, app.daoSession!!.resumableDBDao.count())
        assertNotNull(OssFactory.get().factory.callback)

        // X5 and analytics wait for consent (keyInitial).
        QbSdk.isInit = false
        UMConfigure.isInit = false
        app.onCreate()
        assertFalse(QbSdk.isInit || UMConfigure.isInit)
        ConfigHelper.put(AppConstants.INITIAL_KEY, true)
        app.initX5()
        assertTrue(QbSdk.isInit)
        assertFalse(UMConfigure.isInit)
        app.onCreate()
        assertTrue(UMConfigure.isInit)
    }
}
