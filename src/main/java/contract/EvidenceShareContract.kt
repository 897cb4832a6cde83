/*
 * Pairs a share view, which shows a QR bitmap and is told about saved files, with a presenter. The
 * presenter loads the QR code for a mapping id and opens, watermarks and saves the evidence file.
 */
package contract

import android.graphics.Bitmap
import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.evidence.model.EvidenceDetailModel

object EvidenceShareContract {
    interface View : IBaseView {
        fun showQrCode(bitmap: Bitmap)

        fun onFileSaved(filePath: String)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun loadQrCode(mappingId: String)

        abstract fun openFile(filePath: String?, bundle: EvidenceDetailModel?)

        abstract fun addWatermark(bundle: EvidenceDetailModel, sourcePath: String?)

        abstract fun saveFile(bundle: EvidenceDetailModel?)
    }
}
