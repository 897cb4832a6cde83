package stub

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun printsLauncherScreen() {
        val screen = AppStart.open("/app/MainActivity", null)
        assertTrue(screen, screen.startsWith("com.solsavio.shxh.MainActivity (/app/MainActivity) in BaseApplication"))
        assertTrue(screen, screen.contains("TextView #tvTitle \"汇保全\""))
    }
}
