/*
 * Shows the evidence list, loads it through the presenter and keeps it in step with app-wide RxBus
 * events. Update events reload the list, progress events redraw the one matching row, and a user
 * switch resets the presenter before reloading. Each load replaces the adapter data and broadcasts
 * how many items are submitted. The empty-state refresh first requests storage permission and
 * reloads only once it is granted.
 */
package com.solsavio.evidence.fragment

import androidx.recyclerview.widget.RecyclerView
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.common.base.BaseFragment
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.Tuple2
import com.solsavio.evidence.adapter.EvidenceAdapter
import com.solsavio.evidence.databinding.FragmentEvidenceExtrasBinding
import com.solsavio.evidence.model.EvidenceModel
import com.solsavio.evidence.presenter.EvidenceExtrasPresenter
import permission.PermissionListener
import permission.PermissionRequest
import state.EmptyRefreshListener
import permission.Permissions
import contract.LoadMoreListener
import refresh.RefreshLayout
import app.constants.AppConstants

class EvidenceExtrasFragment : BaseFragment<FragmentEvidenceExtrasBinding>(), LoadMoreListener, RefreshLayout.RefreshListener {

    private val adapter by lazy { EvidenceAdapter(mutableListOf()) }
    private val presenter by lazy { createPresenter(EvidenceExtrasPresenter::class.java) }

    override fun initData() {
        super.initData()
        refreshData()
    }

    override fun initView() {
        super.initView()
        binding.xrvEvidence.setAdapter(adapter, RecyclerView.VERTICAL, 10, 0x10)
        presenter.bindRecyclerView(binding.xrvEvidence)
    }

    override fun initListeners() {
        super.initListeners()
        addDisposable(RxBus.instance.subscribe(this::onRxEvent))
        presenter.emptyLayout.setOnEmptyRefreshListener(object : EmptyRefreshListener {
            override fun onRefresh() {
                PermissionRequest.from(context).create(
                    PermissionCallback(this@EvidenceExtrasFragment),
                ).request(Permissions.Groups.STORAGE)
            }
        })
        binding.xrvEvidence.setOnRefreshListener(this)
    }

    override fun refreshData() {
        binding.xrvEvidence.startRefresh()
        presenter.loadData()
    }

    override fun onDataLoaded(list: List<EvidenceModel>) {
        // Old rows are dropped before adding, so the list is replaced, not appended; because data
        // is empty after clear, an empty result always shows the empty layout.
        adapter.data.clear()
        if (list.isNotEmpty()) {
            adapter.addData(list as MutableList<EvidenceModel>)
        } else if (adapter.data.size == 0) {
            presenter.emptyLayout.showEmpty()
        }
        // Counts submitted items, e.g. three loaded items with two marked isSubmit posts 2, and
        // still posts 0 for an empty list.
        var uploadTotal = 0
        for (item in adapter.data) {
            if (item.isSubmit) {
                uploadTotal++
            }
        }
        RxBus.instance.post(RxEvent(AppConstants.EVIDENCE_EXTRAS_UPLOAD_ACTION, uploadTotal))
    }

    private fun onRxEvent(event: RxEvent) {
        when (event.action) {
            AppConstants.EVIDENCE_EXTRAS_UPDATE_ACTION -> refreshData()

            AppConstants.EVIDENCE_EXTRAS_PROGRESS_ACTION -> {
                for (i in 0 until adapter.data.size) {
                    val item = adapter.data[i]
                    // The Tuple2 carries the attestation id in fist and the progress value in
                    // second.
                    val progressModel = event.serializable as Tuple2
                    if (item.attestationId != progressModel.fist) continue

                    // Only the first row with a matching id is updated before the handler returns;
                    // full-refresh flavors always rebind that whole row.
                    if (FlavorHelper.isFullRefresh()) {
                        adapter.notifyItemChanged(i)
                        return
                    }

                    // At 100 the row is fully rebound; below that, payload 0 asks for a partial
                    // update so the row is not redrawn in full on every step.
                    if (progressModel.second == 100) {
                        adapter.notifyItemChanged(i)
                    } else {
                        adapter.notifyItemChanged(i, 0)
                    }
                    return
                }
            }

            AppConstants.USER_SWITCH_ACTION -> {
                // Presenter state is reset before reloading so the next user's list starts fresh.
                presenter.reset(true)
                refreshData()
            }
        }
    }

    /**
     * Holds the fragment directly; a denial shows an error with code -1 in the empty layout
     * instead of reloading.
     */
    class PermissionCallback(private val fragment: EvidenceExtrasFragment) : PermissionListener {
        override fun onPermissionResult(granted: Boolean) {
            if (granted) {
                fragment.refreshData()
            } else {
                fragment.presenter.emptyLayout.showError(-1, "请授予读写权限后再操作")
            }
        }
    }

}
