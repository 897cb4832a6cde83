package com.solsavio.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.databinding.ActivityRecordBinding

/** 录音取证 */
@Route(path = "/home/RecordActivity")
class RecordActivity : BaseActivity<ActivityRecordBinding>()
