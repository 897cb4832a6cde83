package shadows

import android.net.InetAddresses
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * As on a device, only an IP literal is numeric (Robolectric's resolves names, so "localhost"
 * passed, and the OSS SDK then sent no Host header).
 */
@Implements(InetAddresses::class)
class ShadowInetAddresses {
    companion object {
        @Implementation @JvmStatic
        fun isNumericAddress(address: String): Boolean =
            address.matches(Regex("\\d{1,3}(\\.\\d{1,3}){3}")) || address.contains(':')
    }
}
