/*
 * STORAGE covers read access only, through READ_EXTERNAL_STORAGE.
 */
package permission

import android.Manifest

object Permissions {
    object Groups {
        const val CAMERA = Manifest.permission.CAMERA
        const val STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
