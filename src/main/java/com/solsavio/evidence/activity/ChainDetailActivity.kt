/*
 * Shows one on-chain record passed in the intent as six labelled lines. A missing extra or field
 * prints as an empty value.
 */
package com.solsavio.evidence.activity

import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.databinding.ActivityChainDetailBinding
import com.solsavio.evidence.model.AccessDetailModel
import app.constants.RoutePaths

/** 链上详情：显示传入的 bundleBean */
@Route(path = RoutePaths.EVIDENCE_CHAIN_DETAIL)
class ChainDetailActivity : BaseActivity<ActivityChainDetailBinding>() {
    override fun initView() {
        // A missing extra gives null, which this cast accepts rather than throwing.
        val bean = intent.getSerializableExtra(IntentKeys.BUNDLE_BEAN_EXTRA) as AccessDetailModel?
        binding.tvDetail.text = "取证编号：${bean?.ano ?: ""}\n名称：${bean?.name ?: ""}\n网址：${bean?.url ?: ""}\n" +
            "文件哈希：${bean?.fileHash ?: ""}\n交易哈希：${bean?.txHash ?: ""}\n提交时间：${bean?.submitTime ?: ""}"
    }
}
