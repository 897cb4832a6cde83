/*
 * Shows the withdrawable amount carried in the "bundle" extra and submits the bank fields,
 * together with that model, to WithdrawalSubmitPresenter.
 */
package com.solsavio.account.activity

import account.ui.WithdrawalSubmitPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityWithdrawalSubmitBinding
import com.solsavio.account.model.WithdrawalInfoModel
import com.solsavio.common.base.BaseActivity
import contract.WithdrawalSubmitContract
import app.constants.RoutePaths

/**
 * 提现申请：bundle 为可提现的佣金（WithdrawalInfoModel）
 */
@Route(path = RoutePaths.ACCOUNT_WITHDRAWAL_SUBMIT)
class WithdrawalSubmitActivity : BaseActivity<ActivityWithdrawalSubmitBinding>(), WithdrawalSubmitContract.View {
    private val presenter by lazy { createPresenter(WithdrawalSubmitPresenter::class.java) }
    /**
     * A missing extra, or one of another type, falls back to an empty model, so amount and ids are
     * null.
     */
    private val bundle by lazy { intent.getSerializableExtra("bundle") as? WithdrawalInfoModel ?: WithdrawalInfoModel() }

    override fun initView() {
        binding.tvAmount.text = "可提现金额：¥${bundle.amount ?: "0.00"}"
    }

    override fun initListener() {
        binding.btnSubmit.setOnClickListener {
            // The arguments go in this order: branch, card number, bank name, the etName text, the
            // bundle model, then a new empty list.
            presenter.submitWithdrawal(
                binding.etBankBranch.text.toString(), binding.etBankCard.text.toString(), binding.etBankName.text.toString(),
                binding.etName.text.toString(), bundle, mutableListOf()
            )
        }
    }
}
