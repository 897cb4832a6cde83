/*
 * Tests AlipayFactory.pay2 twice. Without the Alipay package installed, it shows a toast at once
 * and posts APP_PAY_FAILURE. With the package installed, the payment ends as cancelled and posts
 * the failure again.
 */
package com.solsavio.pay.utils.alipay

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.solsavio.common.bus.RxBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.waitUntil

/** AlipayFactory: no Alipay, or Alipay answering unpaid, ends in a toast and APP_PAY_FAILURE. */
@RunWith(RobolectricTestRunner::class)
class AlipayFactoryTest {
    @Test
    fun uninstalledAndUnpaidFail() {
        val actions = ArrayList<String>()
        RxBus.instance.subscribe { actions.add(it.action) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlipayFactory.instance.pay2(activity, "orderNo=1&amount=10")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未安装支付宝，请先安装", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("com.solsavio.shxh.APP_PAY_FAILURE"), actions)

        // Registers a package under that name with the shadow package manager, so the installed
        // check passes on the second call.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.eg.android.AlipayGphone"
            applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
        })
        AlipayFactory.instance.pay2(activity, "orderNo=1&amount=10")
        // This outcome arrives later, so the test polls instead of idling once.
        waitUntil { actions.size == 2 }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertEquals(List(2) { "com.solsavio.shxh.APP_PAY_FAILURE" }, actions)
    }
}
