package account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.solsavio.common.bus.RxBus
import com.solsavio.common.utils.helper.ConfigHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.ApiServer

fun startServer() {
    System.setProperty("api.baseUrl", ApiServer.start())
    ConfigHelper.initialize(RuntimeEnvironment.getApplication())
}

/** Idles the main looper until check holds (API answers arrive on it). */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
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
