package com.solsavio.account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityRechargeBinding
import com.solsavio.common.base.BaseActivity
import app.constants.RoutePaths

/**
 * 积分充值
 */
@Route(path = RoutePaths.ACCOUNT_RECHARGE)
class RechargeActivity : BaseActivity<ActivityRechargeBinding>()
