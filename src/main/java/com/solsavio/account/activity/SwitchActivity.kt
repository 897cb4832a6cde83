/*
 * Lists the entries from AccountHelper.getUserRoleList as rows showing the phone, then the role
 * name; a tap hands that entry to SwitchUserPresenter.
 */
package com.solsavio.account.activity

import account.contract.SwitchUserContract
import account.ui.SwitchUserPresenter
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityRoleListBinding
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.utils.helper.AccountHelper
import app.constants.RoutePaths

/**
 * 切换账号：列出可切换的账号
 */
@Route(path = RoutePaths.ACCOUNT_SWITCH)
class SwitchActivity : BaseActivity<ActivityRoleListBinding>(), SwitchUserContract.View {
    private val presenter by lazy { createPresenter(SwitchUserPresenter::class.java) }

    override fun initView() {
        // Rows are built once in initView, so a list that changes while the page is open is not
        // reflected.
        AccountHelper.getUserRoleList().forEach { user ->
            binding.llRoles.addView(TextView(this).apply {
                text = "${user.phone} ${user.roleName}"
                setOnClickListener { presenter.switchUser(user) }
            })
        }
    }
}
