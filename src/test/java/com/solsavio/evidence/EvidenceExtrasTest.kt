/*
 * Starts MainActivity over upload records saved with OssHelper and checks the evidence list shown
 * in xrvEvidence. Each test logs in a fresh random user so rows saved for other users do not
 * appear, and start() subscribes to RxBus before building the activity so the UPLOAD event it
 * posts is captured. Progress is simulated by posting PROGRESS events directly, and a user switch
 * by posting APP_USER_SWITCH, so no real upload runs.
 */
package com.solsavio.evidence

import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.Tuple2
import com.solsavio.common.model.ResumableDB
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.utils.file.oss.OssHelper
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import com.solsavio.shxh.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import permission.ResultFragment
import res.R
import java.util.UUID
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class EvidenceExtrasTest {
    /**
     * Pairs each event's action with its serializable payload.
     */
    private val events = ArrayList<Pair<String, Any?>>()
    /**
     * Counter that gives every saved row its own id.
     */
    private var rows = 0

    @After
    fun tearDown() { System.clearProperty("app.flavor") }

    private fun login(): String = "extras-${UUID.randomUUID()}".also { AccountHelper.setUserInfo(UserInfoModel().apply { userId = it }) }

    // Ids past those a leftover upload of an earlier test may write into this app's store.
    private fun row(user: String, id: String, percentage: Int) = OssHelper.save(
        ResumableDB(1000L + rows++, "/data/$id.jpg", id, "1", "app/file/android/${user}_${id}_$id.jpg", if (percentage == 100) "key" else "", percentage, false, false)
    )

    /**
     * Subscribing before building the activity captures events posted during its creation.
     */
    private fun start(): Pair<MainActivity, XRecyclerView> {
        RxBus.instance.subscribe { events += it.action to it.serializable }
        val page = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return page to page.findViewById(R.id.xrvEvidence)
    }

    /**
     * Payload of the most recent UPLOAD event.
     */
    private fun uploaded() = events.last { it.first == "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPLOAD" }.second

    /**
     * The empty view's second child holds its message.
     */
    private fun emptyText(list: XRecyclerView) = (list.emptyView.getChildAt(1) as TextView).text.toString()

    @Test
    fun listsRecordsUpdatesProgressAndReloadsOnUserSwitch() {
        val user = login()
        // One finished row and one at 30%; only the finished row gets an object key.
        row(user, "done", 100)
        row(user, "half", 30)
        val (_, list) = start()
        waitUntil { list.recyclerView.adapter!!.itemCount == 2 }
        // The first load of this user's two rows posts 1.
        assertEquals(1, uploaded())
        val changes = ArrayList<Any?>()
        list.recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changes += payload }
        })
        // The Tuple2 is keyed by "half", the evidence id of the unfinished row.
        fun progress(p: Int) = RxBus.instance.post(RxEvent("com.solsavio.shxh.APP_EVIDENCE_EXTRAS_PROGRESS", Tuple2("half", p)))
        progress(50)
        progress(100)
        waitUntil { changes.size == 2 }
        System.setProperty("app.flavor", "swallow")
        progress(60)
        waitUntil { changes.size == 3 }
        // A progress of 50 changes the row with payload 0, while reaching 100 and any update under
        // the flavor rebind it with a null payload.
        assertEquals(listOf(0, null, null), changes)

        val other = login()
        // The new user's only row is saved before the switch event, so the reload finds it.
        row(other, "next", 10)
        RxBus.instance.post(RxEvent("com.solsavio.shxh.APP_USER_SWITCH"))
        waitUntil { list.recyclerView.adapter!!.itemCount == 1 }
        // After the switch, the UPLOAD payload is 0.
        assertEquals(0, uploaded())
    }

    @Test
    fun emptyListAsksPermissionOnRetry() {
        login()
        val (page, list) = start()
        // Waiting for the UPLOAD event ensures the empty list has loaded before its text is read.
        waitUntil { events.any { it.first == "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPLOAD" } }
        assertEquals("暂无数据", emptyText(list))
        // Clicking the empty view asks for permission through a ResultFragment tagged "result".
        list.emptyView.performClick()
        val asker = page.supportFragmentManager.findFragmentByTag("result") as ResultFragment
        // Denying request code 1 replaces the empty text with the permission message.
        asker.onRequestPermissionsResult(1, arrayOf(), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("请授予读写权限后再操作", emptyText(list))
    }
}
