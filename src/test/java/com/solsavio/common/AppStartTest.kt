/*
 * Checks that the manifest's application sets things up on start. It becomes the static instance,
 * routes the main path to MainActivity, backs ConfigHelper, opens an empty resumable-upload table,
 * and wires OSS uploads to a bus action. It then checks that X5 and analytics stay off until
 * consent is stored.
 */
package com.solsavio.common

import app.constants.AppConstants
import app.constants.RoutePaths
import com.alibaba.android.arouter.launcher.ARouter
import com.solsavio.common.model.ResumableDB
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.file.oss.OssHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.shxh.MainActivity
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.busActions
import support.startOssServer
import support.waitUntil
import java.io.File

/** The manifest's application starts the libraries, the store, the router, the DB and the OSS factory. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestAppStartsEverything() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertSame(app, BaseApplication.instance)
        ARouter.getInstance().build(RoutePaths.APP_MAIN).navigation()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        ConfigHelper.put("k", "v")
        assertEquals("v", ConfigHelper.instance.getString("k"))
        // The resumable table starts empty, so the record saved next is the only one.
        assertEquals(0L, app.daoSession!!.resumableDBDao.count())
        // An uploaded file is finished from its record, and the app's callback tells the list.
        val file = File(app.filesDir, "done.jpg").apply { writeText("x") }
        OssHelper.save(ResumableDB(null, file.path, "BQ000", "1", "key", "key", 100, false, false))
        val actions = busActions()
        startOssServer()
        OssFactory.get().upload(file.path, "BQ000", "1")
        // Finishing the upload posts the evidence-extras update action exactly once.
        waitUntil { actions == listOf("com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPDATE") }

        // X5 and analytics wait for consent (keyInitial).
        QbSdk.isInit = false
        // Both flags are reset so the next onCreate reveals what it starts without consent.
        UMConfigure.isInit = false
        app.onCreate()
        assertFalse(QbSdk.isInit || UMConfigure.isInit)
        ConfigHelper.put(AppConstants.INITIAL_KEY, true)
        // Once consent is stored, initX5 starts X5 on its own, while analytics waits for the next
        // onCreate.
        app.initX5()
        assertTrue(QbSdk.isInit)
        assertFalse(UMConfigure.isInit)
        app.onCreate()
        assertTrue(UMConfigure.isInit)
    }
}
