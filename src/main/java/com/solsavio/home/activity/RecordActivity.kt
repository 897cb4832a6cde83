package com.solsavio.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.databinding.ActivityRecordBinding
import app.constants.RoutePaths

/** 录音取证 */
@Route(path = RoutePaths.HOME_RECORD)
class RecordActivity : BaseActivity<ActivityRecordBinding>()
