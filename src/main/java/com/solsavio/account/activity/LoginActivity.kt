/*
 * Taps read the input fields and hand the raw strings to AccountLoginPresenter, which answers
 * through setUserMsgCode and setServiceList. FlavorHelper decides in initData which of the two
 * loads start.
 */
package com.solsavio.account.activity

import account.contract.AccountLoginContract
import account.ui.AccountLoginPresenter
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.TextView
import app.constants.AppConstants
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityLoginBinding
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.model.ServiceModel
import com.solsavio.common.model.UserMsgCodeModel
import com.solsavio.common.utils.helper.ConfigHelper
import app.constants.RoutePaths

/**
 * 验证码、重置密码、绑定手机号与公证处选择
 */
@Route(path = RoutePaths.ACCOUNT_LOGIN)
class LoginActivity : BaseActivity<ActivityLoginBinding>(), AccountLoginContract.View {
    /**
     * Created lazily on first use, which happens in initData, so it is attached before any
     * listener runs.
     */
    private val presenter by lazy { createPresenter(AccountLoginPresenter::class.java) }

    override fun initData() {
        // Under FlavorHelper's two known flavors, exactly one of these loads runs; any other
        // flavor value runs neither.
        if (FlavorHelper.isPicCodeRequired()) presenter.loadUserMsgCode()
        if (FlavorHelper.isNotaryRequired()) presenter.loadServiceList()
    }

    override fun initListener() {
        binding.ivPicCode.setOnClickListener { presenter.loadUserMsgCode() }
        binding.tvSend.setOnClickListener {
            // The send button is passed as the TimeTextView the presenter works on, and bindPhone
            // reuses the same button.
            presenter.sendSmsCode(binding.etPicCode.text.toString(), binding.etPhone.text.toString(), binding.tvSend)
        }
        binding.btnReset.setOnClickListener {
            presenter.resetPassword(binding.etPhone.text.toString(), binding.etPassword.text.toString(), binding.etCode.text.toString())
        }
        binding.btnBind.setOnClickListener {
            presenter.bindPhone(binding.etCode.text.toString(), binding.etPhone.text.toString(), binding.tvSend)
        }
    }

    override fun setUserMsgCode(model: UserMsgCodeModel) {
        // A missing image becomes zero bytes, which decodeByteArray cannot decode, so the view
        // gets a null bitmap and shows nothing.
        val bytes = Base64.decode(model.img ?: "", Base64.DEFAULT)
        binding.ivPicCode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    override fun setServiceList(list: List<ServiceModel>?) {
        // Clearing first lets a repeated call rebuild the list instead of appending to it.
        binding.llNotary.removeAllViews()
        list?.forEach { service ->
            binding.llNotary.addView(TextView(this).apply {
                text = service.name
                setOnClickListener { view ->
                    ConfigHelper.put(AppConstants.SAAS_ID_KEY, service.id)
                    // The tapped service's id and name are stored as settings. Then every row is
                    // deselected and only the tapped one is selected, so one service is marked at
                    // a time.
                    ConfigHelper.put(AppConstants.SAAS_NAME_KEY, service.name)
                    for (i in 0 until binding.llNotary.childCount) binding.llNotary.getChildAt(i).isSelected = false
                    view.isSelected = true
                }
            })
        }
    }
}
