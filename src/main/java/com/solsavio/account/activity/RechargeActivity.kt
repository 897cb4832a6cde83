package com.solsavio.account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityRechargeBinding
import com.solsavio.common.base.BaseActivity

/**
 * 积分充值
 */
@Route(path = "/account/RechargeActivity")
class RechargeActivity : BaseActivity<ActivityRechargeBinding>()
