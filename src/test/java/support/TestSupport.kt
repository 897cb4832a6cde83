/*
 * Helpers the tests share. They point the app at the test servers through system properties, poll
 * the main looper until a condition holds, read toasts and record RxBus events. ServerTest gives
 * each test a fresh user session and records bus events until the test ends.
 */
package support

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.solsavio.common.bus.RxBus
import com.solsavio.common.utils.file.oss.OssFactory
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.ApiServer
import stub.OssServer
import java.util.UUID

/** Points the API setting at the stand-in server. */
fun startServer() {
    System.setProperty("api.baseUrl", ApiServer.start())
}

/** Points the OSS setting at its stand-in; the upload factory outlives each test's app, so it gets a new client built for that endpoint. */
fun startOssServer() {
    val endpoint = OssServer.start()
    System.setProperty("oss.endpoint", endpoint)
    val factory = OssFactory.instance.field("factory")!!
    val old = factory.field("oss")
    OssFactory.instance.refresh()
    // Waits until the factory holds a client that is not the old one and whose endpoint is the new
    // address, since refresh() may finish later.
    waitUntil { factory.field("oss").let { it != null && it !== old && it.field("mOss")?.field("endpointURI").toString() == endpoint } }
}

/**
 * getDeclaredField sees only fields declared on the runtime class itself, so a field inherited
 * from a superclass throws NoSuchFieldException.
 */
private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** Idles the main looper until check holds (API answers arrive on it). */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        // Polls for up to 20 seconds of wall time, sleeping 20 ms between rounds so background
        // threads can post results. A timeout throws IllegalStateException naming the latest
        // toast.
        check(System.currentTimeMillis() < end) { "timed out; last toast: " + ShadowToast.getTextOfLatestToast() }
        Thread.sleep(20)
    }
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** Clicks and waits for the toast that follows. */
fun clickForToast(view: View): String? {
    ShadowToast.reset()
    view.performClick()
    waitUntil { toast() != null }
    return toast()
}

fun EditText.put(text: String) = setText(text)

fun busActions(): MutableList<String> = ArrayList<String>().also { list -> RxBus.getDefault().subscribe { list.add(it.action) } }

/** The page's layout root, to bind its views. */
fun Activity.root(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/** The API stand-in with a fresh user; bus events recorded without the action prefix. */
abstract class ServerTest {
    val events = ArrayList<String>()
    val user = "u" + UUID.randomUUID().toString().take(8)
    private var bus: Disposable? = null

    @Before
    fun startServerAsUser() {
        startServer()
        ApiServer.session = user
        // The action com.solsavio.shxh.APP_PAY_FAILURE with no payload is recorded as
        // APP_PAY_FAILURE, and a payload p adds :p.
        bus = RxBus.instance.subscribe { e -> events.add(e.action.removePrefix("com.solsavio.shxh.") + (e.serializable?.let { ":$it" } ?: "")) }
    }

    @After
    fun stop() {
        bus?.dispose()
        System.clearProperty("app.flavor")
    }
}
