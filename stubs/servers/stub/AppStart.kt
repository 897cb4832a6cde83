// Start command (not a server): boots the app under Robolectric with the stand-in servers up and prints the screen.
// mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Droute=/home/NewTipsActivity -Dextras=requestId=2]
package stub

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStart {
    companion object {
        /** Runs before Robolectric boots the manifest's application, so it reads these settings. */
        @JvmStatic
        @BeforeClass
        fun servers() {
            if (System.getProperty("api.baseUrl") == null) System.setProperty("api.baseUrl", ApiServer.start())
            if (System.getProperty("oss.endpoint") == null) System.setProperty("oss.endpoint", OssServer.start())
        }

        /** Opens route (extras "k=v,k2=v2" as strings) through the router and describes the screen. */
        fun open(route: String, extras: String?): String {
            val app = RuntimeEnvironment.getApplication()
            val bundle = Bundle()
            extras?.split(',')?.filter { '=' in it }?.forEach { bundle.putString(it.substringBefore('='), it.substringAfter('=')) }
            ARouter.getInstance().build(route).with(bundle).navigation(app)
            val intent = shadowOf(app).nextStartedActivity ?: return "No screen at $route\n"
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            repeat(10) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val out = StringBuilder("${cls.name} ($route) in ${app.javaClass.simpleName}\n")
            describe(activity.findViewById(android.R.id.content), 1, out)
            return out.toString()
        }

        private fun describe(v: View, depth: Int, out: StringBuilder) {
            out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            if (v.id != View.NO_ID) runCatching { out.append(" #").append(v.resources.getResourceEntryName(v.id)) }
            if (v is TextView && v.text.isNotEmpty()) out.append(" \"").append(v.text).append('"')
            if (v.visibility == View.GONE) out.append(" [gone]") else if (v.visibility == View.INVISIBLE) out.append(" [invisible]")
            out.append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), depth + 1, out)
        }
    }

    @Test
    fun start() = print(open(System.getProperty("route") ?: "/app/MainActivity", System.getProperty("extras")))
}
