/*
 * Lists the entries from AccountHelper.getUserRoleList with the role name first, then the phone; a
 * tap hands that entry to SwitchRolePresenter.
 */
package com.solsavio.account.activity

import account.contract.SwitchRoleContract
import account.ui.SwitchRolePresenter
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityRoleListBinding
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.utils.helper.AccountHelper
import app.constants.RoutePaths

/**
 * 切换身份：列出本账号的身份
 */
@Route(path = RoutePaths.ACCOUNT_USER_IDENTITY)
class UserIdentityActivity : BaseActivity<ActivityRoleListBinding>(), SwitchRoleContract.View {
    private val presenter by lazy { createPresenter(SwitchRolePresenter::class.java) }

    override fun initView() {
        // Reads the same list as the account switch page; the rows are built once and are not
        // refreshed while the page is open.
        AccountHelper.getUserRoleList().forEach { role ->
            binding.llRoles.addView(TextView(this).apply {
                text = "${role.roleName} ${role.phone}"
                setOnClickListener { presenter.switchRole(role) }
            })
        }
    }
}
