/*
 * Checks OnlineActivity's paged list, retry and detail flow, OnlineSearchActivity's keyword
 * highlight, and OnlineSearchAdapter's row rules, against records placed in OnlineState. setUp
 * starts the server and gives ApiServer a random session, and record() builds the field map the
 * server serves for that user. The top-level helpers latestDialog() and clickDialog() are also
 * used by EvidenceSubmitTest in the same package.
 */
package com.solsavio.evidence

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsavio.common.bus.RxBus
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import com.solsavio.evidence.activity.ChainDetailActivity
import com.solsavio.evidence.activity.OnlineActivity
import com.solsavio.evidence.activity.OnlineSearchActivity
import com.solsavio.evidence.adapter.OnlineSearchAdapter
import com.solsavio.evidence.databinding.ItemOnlineSearchBinding
import com.solsavio.evidence.model.OnlineModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import res.R
import stub.ApiServer
import stub.OnlineState
import java.util.UUID
import support.startServer
import support.waitUntil

/**
 * The most recent AlertDialog Robolectric has recorded, whether or not it is showing.
 */
fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

/** Clicks a button of the latest dialog; its listener runs through the main looper. */
fun clickDialog(which: Int) {
    latestDialog().getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class OnlineEvidenceTest {
    /**
     * A random user keeps these records apart from those of other tests.
     */
    private val user = "online-" + UUID.randomUUID()

    @Before
    fun setUp() {
        startServer()
        ApiServer.session = user
    }

    /**
     * Defaults to status "4", kind 1 and no retries; the url and txHash are built from attNo.
     */
    private fun record(attNo: String, status: String = "4", kind: Int = 1, name: String = "网页$attNo", retried: Int = 0) =
        mutableMapOf<String, Any?>("user" to user, "attNo" to attNo, "name" to name, "fileLabel" to "标签", "evidenceKind" to kind,
            "evidenceType" to "1", "status" to status, "retried" to retried, "url" to "https://a.example/$attNo", "txHash" to "tx$attNo")

    /**
     * XRecyclerView wraps the RecyclerView that holds the rows.
     */
    private fun rows(activity: android.app.Activity) = activity.findViewById<XRecyclerView>(R.id.xrvOnline).recyclerView

    /**
     * The holder exists only once the row is laid out, so callers wait for it first.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun onlineListPagesByKindRetriesAndOpensDetail() {
        OnlineState.records += record("ok")
        OnlineState.records += record("bad", "5")
        // Thirteen records in all: twelve of kind 1 in statuses "4", "5" and "2", plus one of kind
        // 0.
        repeat(10) { OnlineState.records += record("n$it", "2") }
        OnlineState.records += record("pic", kind = 0)
        val events = ArrayList<Pair<String, Any?>>()
        RxBus.instance.subscribe { events += it.action to it.serializable }
        val page = Robolectric.buildActivity(OnlineActivity::class.java).setup().get()
        val list = rows(page)
        waitUntil { list.adapter!!.itemCount == 10 }
        val more = page.findViewById<TextView>(R.id.tvMore)
        // The first page holds ten rows and shows tvMore; loading the last two hides it.
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals(View.GONE, more.visibility)

        // Row 1 is the failed record "bad"; confirming the dialog retries it, posts the events and
        // raises its retried count to 1.
        list.row(1).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        waitUntil { events.any { it.first == "com.solsavio.shxh.APP_ONLINE_UPDATE" } }
        assertTrue(events.contains("com.solsavio.shxh.APP_USER_INFO_UPDATE" to null))
        assertTrue(events.contains("com.solsavio.shxh.APP_ONLINE_UPDATE" to "1"))
        assertEquals(1, OnlineState.records.first { it["attNo"] == "bad" }["retried"])

        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.row(0).performClick()
        var started: Intent? = null
        // Keeps the started intent so the detail activity can be built from it.
        waitUntil { shadowOf(page).nextStartedActivity?.also { started = it } != null }
        val detail = Robolectric.buildActivity(ChainDetailActivity::class.java, started).setup().get()
        // The detail text includes the record's url.
        assertTrue(detail.findViewById<TextView>(R.id.tvDetail).text.contains("https://a.example/ok"))

        page.findViewById<View>(R.id.tvPic).performClick()
        // tvPic switches to kind 0, where only the "pic" record is listed.
        waitUntil { list.adapter!!.itemCount == 1 }
    }

    @Test
    fun searchHighlightsKeyword() {
        OnlineState.records += record("c1", name = "购房合同")
        OnlineState.records += record("c2", name = "截图")
        // The search is limited to kind "1", and only the first record's name contains the
        // keyword.
        val page = Robolectric.buildActivity(OnlineSearchActivity::class.java, Intent().putExtra("evidenceKind", "1")).setup().get()
        page.findViewById<TextView>(R.id.etKeyword).text = "合同"
        page.findViewById<View>(R.id.tvSearch).performClick()
        val list = rows(page)
        waitUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val name = list.row(0).findViewById<TextView>(R.id.tvName).text as Spanned
        // Exactly one colour span is expected, covering just the keyword.
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        assertEquals("合同", name.substring(name.getSpanStart(span), name.getSpanEnd(span)))
        // For kind 1, the shown name carries a bracketed prefix before the record name.
        assertEquals("【网页取证】购房合同", name.toString())
    }

    @Test
    fun adapterRowsFollowStatusAndRetryRules() {
        val activity = Robolectric.buildActivity(OnlineSearchActivity::class.java).setup().get()
        // Builds a bare model with a fixed url and publisher, which the negative-button dialog
        // shows later.
        fun model(status: String, kind: Int = 1, type: String = "1", retried: Int = 0) = OnlineModel().also {
            it.name = "n"; it.status = status; it.evidenceKind = kind; it.evidenceType = type; it.retried = retried
            it.url = "A"; it.publisher = "B"
        }
        // Statuses "4" and "2", a kind 0 record at status "6", and a status "7" record of type "7"
        // that has already been retried.
        val items = mutableListOf(model("4"), model("2"), model("6", kind = 0), model("7", type = "7", retried = 1))
        val retries = ArrayList<Int>()
        val adapter = OnlineSearchAdapter(items).apply {
            onlineClickListener = object : OnlineSearchAdapter.OnlineClickListener {
                override fun onItemClick(position: Int) {}
                override fun onRetry(position: Int) { retries += position }
            }
        }
        val list = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); this.adapter = adapter }
        // The 1000×4000 container is tall enough to lay out all four rows at once.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1000, 4000) })
        waitUntil { list.findViewHolderForAdapterPosition(3) != null }
        fun binding(i: Int) = ItemOnlineSearchBinding.bind(list.row(i))
        // Status "4" and status "2" each have their own text, while "6" and "7" share the failure
        // text.
        assertEquals(listOf("取证成功", "取证中", "取证失败", "取证失败"), (0..3).map { binding(it).tvType.text.toString() })
        assertEquals(View.VISIBLE, binding(0).tvTips.visibility)
        // Tips are shown for the successful kind 1 row and hidden for the kind 0 row.
        assertEquals(View.GONE, binding(2).tvTips.visibility)
        // Kind 0 names have no prefix.
        assertEquals("n", binding(2).tvName.text.toString())

        list.row(2).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // Confirming on the failed, never-retried row calls onRetry with its position.
        assertEquals(listOf(2), retries)

        list.row(3).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // A row with retried set to 1 only shows a toast on confirm; onRetry is not called again.
        assertEquals("本条记录已经重试过", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(2), retries)
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        // The negative button opens another dialog whose message is built from the url A and the
        // publisher B.
        assertEquals("标题：A；发布者：B", shadowOf(latestDialog()).message)
    }
}
