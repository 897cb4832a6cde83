package app.constants

import com.solsavio.common.BaseApplication

/**
 * 描述：APP 一些通用的常量
 */
object AppConstants {
    //包名
    const val PACKAGE_NAME = "com.solsavio.shxh"

    //项目中名称【主名称】
    const val DISPLAY_NAME_PRIMARY = "汇保全"

    //项目中名称【副名称】
    const val DISPLAY_NAME_SECONDARY = "示例公司"

    /**
     * This is a fixed name kept apart from the display names above. Nothing here derives it from
     * PACKAGE_NAME.
     */
    const val APP_CODE_NAME = "shimakaze"

    //applicationName保存
    const val APPLICATION_NAME_KEY = "keyApplicationName"

    //主身份的保存
    const val MAIN_ROLE_MODEL_KEY = "keyMainRoleModel"

    //用户身份列表 数据保存
    const val USER_ROLE_LIST_KEY = "keyUserRoleListJson"

    //APP 全局信息配置 数据保存
    const val APP_GLOBAL_CONFIG_KEY = "keyAppGlobalConfigJson"

    //SaasId数据保存
    const val SAAS_ID_KEY = "keySaasId"

    //SaasName数据保存
    const val SAAS_NAME_KEY = "keySaasName"

    //SaasList
    const val SAAS_LIST_KEY = "keySaasList"

    //APP NewTipsRecord 数据保存
    const val APP_NEW_TIPS_RECORD_KEY = "keyAppNewTipsRecord"

    //ORG NAME
    const val ORG_NAME = "exampleorg"

    //应用是否初始化过了
    const val INITIAL_KEY = "keyInitial"

    //关闭 使用手机流量提示 数据保存
    const val NO_REMIND_USE_WIFI_KEY = "keyNoRemindUseWifi"

    //关闭 双击提醒 数据保存
    const val NO_REMIND_DOUBLE_CLICK_KEY = "keyNoRemindDoubleClick"

    //刷新OssKey
    const val REFRESH_OSS_KEY_PREF = "keyAppRefreshOssKey"

    //程序用户对象
    const val USER_MODEL_KEY = "keyUserModel"

    //程序用户信息对象
    const val USER_INFO_MODEL_KEY = "keyUserInfoModel"

    //程序用户身份对象
    const val USER_ROLE_MODEL_KEY = "keyUserRoleModel"

    //Action 用户退出登录
    const val USER_LOGIN_OUT_ACTION = "com.solsavio.shxh.APP_USER_LOGIN_OUT"

    //Action 更新用户信息
    const val USER_INFO_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_INFO_UPDATE"

    //Action 更新用户状态信息
    const val USER_STATE_INFO_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_STATE_INFO_UPDATE"

    //Action 更新用户认证信息
    const val USER_AUTH_INFO_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_AUTH_INFO_UPDATE"

    //Action 更新用户KOL信息
    const val USER_KOL_INFO_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_KOL_INFO_UPDATE"

    //Action 用户KOL提交
    const val USER_KOL_SUBMIT_ACTION = "com.solsavio.shxh.APP_USER_KOL_SUBMIT"

    //Action 更新当前Kol
    const val KOL_CURRENT_ACTION = "com.solsavio.shxh.APP_KOL_CURRENT"

    //Action 更新手机状态
    const val MOBILE_STATUS_ACTION = "com.solsavio.shxh.APP_MOBILE_STATUS"

    //Action 录屏文件
    const val SCREEN_FILE_ACTION = "com.solsavio.shxh.APP_SCREEN_FILE"
    /**
     * Every action string starts with the package name plus a dot. This keeps broadcasts from
     * clashing with other apps' actions. If PACKAGE_NAME changes, keep these prefixes in step with
     * every sender and receiver. Receivers filter on the whole string.
     */
    const val SHOT_PATH_ACTION = "com.solsavio.shxh.APP_SHOT_PATH"
    /**
     * This is a separate action from SHOT_PATH_ACTION. A receiver registered for one never gets
     * the other, so both strings must stay distinct.
     */
    const val SHOT_IMAGE_PATH_ACTION = "com.solsavio.shxh.APP_SHOT_IMAGE_PATH"

    //Action 关闭系统对话框
    const val CLOSE_SYSTEM_DIALOGS_ACTION = "com.solsavio.shxh.APP_ACTION_CLOSE_SYSTEM_DIALOGS"

    //Action 存证链 更新操作
    const val CHAIN_UPDATE_ACTION = "com.solsavio.shxh.APP_CHAIN_UPDATE"

    //Action 在线取证 更新操作
    const val ONLINE_UPDATE_ACTION = "com.solsavio.shxh.APP_ONLINE_UPDATE"

    //Action 标签更新操作
    const val ACCESS_LABEL_UPDATE_ACTION = "com.solsavio.shxh.APP_ACCESS_LABEL_UPDATE"

    //Action 证据更新操作
    const val EVIDENCE_UPDATE_ACTION = "com.solsavio.shxh.APP_EVIDENCE_UPDATE"

    //Action 证据附加 更新操作
    const val EVIDENCE_EXTRAS_UPDATE_ACTION = "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPDATE"
    /**
     * This differs from EVIDENCE_EXTRAS_UPDATE_ACTION by one word. Filters match exactly, so
     * register for whichever of the two the sender actually uses.
     */
    const val EVIDENCE_EXTRAS_UPLOAD_ACTION = "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPLOAD"

    //Action 证据标签更新操作
    const val EVIDENCE_LABEL_UPDATE_ACTION = "com.solsavio.shxh.APP_EVIDENCE_LABEL_UPDATE"

    //Action 更新当前证据
    const val EVIDENCE_CURRENT_ACTION = "com.solsavio.shxh.APP_EVIDENCE_CURRENT"

    //Action 更新当前证据子项
    const val EVIDENCE_CURRENT_CHILD_ACTION = "com.solsavio.shxh.APP_EVIDENCE_CURRENT_CHILD"

    //Action 更新 User佣金余额
    const val USER_COMMISSION_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_COMMISSION_UPDATE"

    //Action 更新 证据附加文件 进度
    const val EVIDENCE_EXTRAS_PROGRESS_ACTION = "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_PROGRESS"

    //Action 支付成功
    const val PAY_SUCCESS_ACTION = "com.solsavio.shxh.APP_PAY_SUCCESS"

    //Action 支付失败
    const val PAY_FAILURE_ACTION = "com.solsavio.shxh.APP_PAY_FAILURE"

    //Action 更新 用户消息
    const val USER_MESSAGE_UPDATE_ACTION = "com.solsavio.shxh.APP_USER_MESSAGE_UPDATE"

    //Action 用户切换
    const val USER_SWITCH_ACTION = "com.solsavio.shxh.APP_USER_SWITCH"

    //Action 黑匣子结束
    const val BLACK_FINISH_ACTION = "com.solsavio.shxh.APP_BLACK_FINISH"

    /**** 全局变量 ****/
    //defaultFlag
    const val DEFAULT_FLAG = 1

    //外部目录根路径
    @JvmField
    var externalFilesDirPath: String? = BaseApplication.context?.getExternalFilesDir(null)?.absolutePath

    //屏幕宽度
    @JvmField
    var screenWidth: Int = 0

    //屏幕高度
    @JvmField
    var screenHeight: Int = 0

    //密度dpi
    @JvmField
    var densityDpi: Int = 0

    //APP版本号
    @JvmField
    var versionCode: Int = 0

    //APP启动时间
    @JvmField
    var startupTime: Long = 0

    //设备id
    @JvmField
    var deviceId: String? = null

    //上次使用时间
    @JvmField
    var lastActiveTime: Long = 0

    //Oss endpoint
    @JvmField
    var ossEndpoint: String? = null

    //Oss bucket
    @JvmField
    var ossBucket: String? = null

    //Oss accessKey
    @JvmField
    var ossAccessKey: String? = null

    //Oss securityToken
    @JvmField
    var ossSecurityToken: String? = null

    //文件目录路径
    @JvmField
    var filesDirPath: String? = null
}
