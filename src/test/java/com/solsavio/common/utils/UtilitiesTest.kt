/*
 * Tests numeric extension functions, conversions among Kotlin, Android and plain pairs, text
 * helpers, and NetWorkUtil's network checks. Network state is set through Robolectric shadows of
 * the connectivity manager and capabilities. Proxy detection is driven by the http.proxy system
 * properties, which the test clears again.
 */
package com.solsavio.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.SpannedString
import core.pair.PlainPair
import core.pair.androidPairFirst
import core.pair.plainPairSecond
import core.pair.toAndroidPair
import core.pair.toKotlinPair
import core.pair.toPlainPair
import core.text.fromHtml2
import core.text.isDigitsOnly
import core.text.toHtml2
import core.text.trimmedLength
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

/** Arithmetic, core.pair, core.text and NetWorkUtil. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun arithmeticRoundsHalfUpWhenDividingAndHalfEvenWhenFormatting() {
        // divide2 defaults to ten decimal places and rounds half up, so 2 over 3 gives
        // 0.6666666667.
        assertEquals(0.6666666667, 2.0.divide2(3.0), 0.0)
        assertEquals(0.67, 2.0.divide2(3.0, 2), 0.0)
        // At two places the double 1.005 gives 1.0 while the string "1.005" gives 1.01, so the
        // same digits can round differently by input type.
        assertEquals(1.0, 1.005.divideByOne(2), 0.0)
        assertEquals(1.01, "1.005".divideStringByOne(2), 0.0)
        // String arithmetic gives exactly 0.3 for 0.1 plus 0.2, so the assertion needs no
        // tolerance.
        assertEquals(0.3, "0.1".addStrings("0.2"), 0.0)
        assertEquals(0.6, "0.2".multiplyStrings("3"), 0.0)
        assertEquals(2.5, "5".divideStrings("2"), 0.0)
        // Fixing the locale keeps the decimal separator a dot in formatted output.
        Locale.setDefault(Locale.US)
        // 0.125 is a tie, and half-even rounding takes it down to 0.12.
        assertEquals("0.12", 0.125.formatTwoDecimals())
        // Trailing zeros are dropped, including the whole fraction for 1.0.
        assertEquals("1.2", 1.20.formatOptionalDecimals())
        assertEquals("1", 1.0.formatOptionalDecimals())
        assertEquals("3.141593", 3.1415926.formatSixDecimals())
    }

    @Test
    fun pairsConvertKeepingBothReferences() {
        val value = StringBuilder("a")
        val android = (value to 2).toAndroidPair()
        // The === check confirms the Android pair holds the same StringBuilder, not a copy.
        assertTrue(android.androidPairFirst() === value)
        assertEquals(2, (value to 2).toPlainPair().plainPairSecond())
        // Kotlin Pair equality compares components, so a round trip through either pair type
        // equals the original.
        assertEquals(value to 2, PlainPair(value, 2).toKotlinPair())
        assertEquals(value to 2, android.toKotlinPair())
    }

    @Test
    fun textHelpersFollowTextUtilsAndHtmlCompat() {
        assertTrue("0123".isDigitsOnly())
        assertFalse("12a".isDigitsOnly())
        // Counts the characters left after trimming surrounding spaces and the newline: 2.
        assertEquals(2, "  ab \n".trimmedLength())
        val spanned = "<b>粗</b>体".fromHtml2()
        assertEquals("粗体", spanned.toString())
        // Non-ASCII text is written back as numeric character references inside the bold tags.
        assertTrue(SpannedString(spanned).toHtml2().contains("<b>&#31895;</b>"))
    }

    @Test
    fun networkChecksReadTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // A validated Wi-Fi capability on the active network makes the Wi-Fi and internet checks
        // true and the cellular and VPN checks false.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertTrue(NetWorkUtil.isWifiConnected())
        assertTrue(NetWorkUtil.isInternetAvailable())
        assertFalse(NetWorkUtil.isCellularConnected())
        assertFalse(NetWorkUtil.isVpnConnected())

        // Host and port are both set first; clearing only the host already turns proxy detection
        // off.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "8888")
        assertTrue(NetWorkUtil.isProxyEnabled())
        System.clearProperty("http.proxyHost")
        assertFalse(NetWorkUtil.isProxyEnabled())
        // Cleared so the port does not leak into later tests.
        System.clearProperty("http.proxyPort")

        // With the default network inactive and no active network info, the Wi-Fi check reports
        // false.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(NetWorkUtil.isWifiConnected())
    }
}
