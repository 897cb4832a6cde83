/*
 * Collects a chain submission in one of two forms, chosen by the page-type extra, and hands every
 * input to the presenter on submit. In list mode, files arrive one by one through addChainFile
 * after the presenter's select dialog. Each file is kept in files and shown as a row.
 */
package com.solsavio.evidence.activity

import android.view.View
import android.widget.TextView
import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.databinding.ActivityChainSubmitBinding
import com.solsavio.evidence.model.ChainFile
import com.solsavio.evidence.presenter.ChainSubmitPresenter
import contract.ChainSubmitContract
import app.constants.RoutePaths

/**
 * 上链提交：pageType "0" 上传文件列表，其他为填写文件名称与哈希
 */
@Route(path = RoutePaths.EVIDENCE_CHAIN_SUBMIT)
class ChainSubmitActivity : BaseActivity<ActivityChainSubmitBinding>(), ChainSubmitContract.View {
    private val presenter by lazy { createPresenter(ChainSubmitPresenter::class.java) }
    private val pageType by lazy { intent.getStringExtra(IntentKeys.PAGE_TYPE_EXTRA) }
    private val files = ArrayList<ChainFile>()

    override fun initView() {
        // Any value other than "0", null included, gives the name-and-hash form.
        val isListPage = "0" == pageType
        listOf(binding.etName, binding.etHash, binding.cbKnow).forEach { it.visibility = if (isListPage) View.GONE else View.VISIBLE }
        binding.btnAdd.visibility = if (isListPage) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        binding.btnAdd.setOnClickListener { presenter.showSelectDialog() }
        binding.btnSubmit.setOnClickListener {
            // The form fields and the file list are both sent whatever the mode, and the presenter
            // also receives the pressed view.
            presenter.submit(
                pageType, it, binding.etLabel.text.toString(), files, binding.etName.text.toString(),
                binding.etHash.text.toString(), binding.cbKnow.isChecked
            )
        }
    }

    override fun addChainFile(chainFile: ChainFile) {
        files.add(chainFile)
        binding.llFiles.addView(TextView(this).apply { text = "${chainFile.filePath}\n${chainFile.fileHash}" })
    }
}
