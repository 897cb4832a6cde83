/*
 * Pairs a paged evidence list view with a PagePresenter. The presenter loads pages filtered by a
 * label or location string, loads one attestation's detail, and pays for an attestation of a given
 * evidence type.
 */
package contract

import app.base.IBaseView
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PagePresenter
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.model.EvidenceModel

object EvidenceListContract {
    interface View : IBaseView {
        fun showList(model: PageModel<EvidenceModel>?)
    }

    abstract class Presenter : PagePresenter<View>() {
        abstract fun payAttestation(attestationId: String, evidenceType: String)

        abstract fun loadEvidenceDetail(attestationId: String?)

        abstract fun loadEvidenceList(pageList: PageList, labelOrLocation: String)
    }
}
