package com.solsavio.common.utils.builder

import android.app.Activity
import android.view.ViewGroup

/**
 * 标题栏：BaseTitleActivity 用页面与其标题容器创建
 */
class TitleBuilder(val activity: Activity, val container: ViewGroup)
