/*
 * Tests EvidenceSearchActivity against records in EvidenceState: loading ten at a time, keyword
 * search, paying for a record from its row and opening its detail. The second test clears the
 * server session to check that a failed request shows its message in tvEmpty.
 */
package com.solsavio.evidence

import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.solsavio.evidence.activity.EvidenceDetailActivity
import com.solsavio.evidence.activity.EvidenceSearchActivity
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.shxh.R
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stub.*
import support.ServerTest
import support.waitUntil

/** From /evidence/EvidenceSearchActivity. */
@RunWith(RobolectricTestRunner::class)
class EvidenceListTest : ServerTest() {
    private fun page() = Robolectric.buildActivity(EvidenceSearchActivity::class.java).setup().get()

    @Test
    fun pagesSearchesPaysAndOpensDetail() {
        (0 until 12).forEach {
            // Twelve records of type "2"; only the first has the searched location and a non-zero
            // amount, 3.0, and that is the one paid for later.
            EvidenceState.add(user, mapOf("label" to "L$it", "evidenceType" to "2", "evidenceLocation" to if (it == 0) "深圳" else "广州"), if (it == 0) 3.0 else 0.0)
        }
        val page = page()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // The first page holds ten rows, and btnMore loads the remaining two.
        waitUntil { list.adapter!!.itemCount == 10 }
        page.findViewById<View>(R.id.btnMore).performClick()
        waitUntil { list.adapter!!.itemCount == 12 }
        page.findViewById<EditText>(R.id.etKeyword).setText("深圳")
        page.findViewById<View>(R.id.btnSearch).performClick()
        // Also waits for a laid-out child, since the row view is read next.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }

        val row = list.getChildAt(0) as LinearLayout
        // The row's second child is the pay action; clicking it charges 3.0, so the balance ends
        // at 97.
        row.getChildAt(1).performClick()
        // Both events arrive asynchronously after payment, so the test waits for the count.
        waitUntil { events.size == 2 }
        assertEquals(listOf("APP_USER_INFO_UPDATE", "APP_EVIDENCE_UPDATE:2"), events)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals(97.0, PayState.balance(user), 0.0)

        // Clicking the row itself opens the detail with the record as its bundleBean extra.
        row.performClick()
        waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(EvidenceDetailActivity::class.java.name, next.component!!.className)
        assertEquals("L0", (next.getSerializableExtra("bundleBean") as EvidenceDetailModel).label)
    }

    @Test
    fun failureGoesToThePageState() {
        // With no session, the list request fails and its message goes to the page's empty state.
        ApiServer.session = null
        val empty = page().findViewById<TextView>(R.id.tvEmpty)
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals("登录已失效，请重新登录", empty.text.toString())
    }
}
