/*
 * Shows the notice screen a user reads before starting a video, audio or screen-recording evidence
 * capture, choosing every text by the type string passed in the intent. initData writes the fee
 * and precaution paragraphs, initView writes the title, price, remaining minutes and highlighted
 * hints, and initListener gates the confirm button and routes to the capture page. A per-user,
 * per-type flag in ConfigHelper decides whether the confirm button is held behind a five-second
 * countdown. Screen protection is switched on in initView and off in onDestroy, where the
 * countdown is also cancelled.
 */
package com.solsavio.home.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.base.page.PageParams
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.common.utils.setHighlightText
import com.solsavio.common.utils.setViewVisible
import com.solsavio.home.databinding.ActivityNewTipsBinding
import com.solsavio.home.utils.SafeScanHelper
import com.solsavio.home.widget.OperateMethodBottomSheet
import popup.BottomSheet.BottomSheetBuilder
import resource.AppResource
import app.constants.IntentKeys
import app.constants.RoutePaths

/**
 * 取证须知页面
 */
@SuppressLint("SetTextI18n")
@Route(path = RoutePaths.HOME_NEW_TIPS)
class NewTipsActivity : BaseActivity<ActivityNewTipsBinding>() {

    /**
     * Can be null. "2" selects video and "3" selects audio; any other value, null included, takes
     * the screen-recording branch of every when below, and "5" is only told apart in the submit
     * handler.
     */
    private val fileType by lazy { intent.getStringExtra(IntentKeys.REQUEST_ID_EXTRA) }


    /**
     * Only created on a first visit; kept in a field so onDestroy can cancel it and stop ticks
     * from writing to the views after the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initData() {
        super.initData()
        when (fileType) {
            "2" ->
                binding.tvContainer.text = "录像取证按次计费，每次取证时长上限为60分钟；\n取证时长在5分钟内，取证费用为${if (FlavorHelper.instance.isPaid()){"10元"}else{"10积分" }}/次；\n取证时长超过5分钟，取证费用为${if (FlavorHelper.instance.isPaid()){"50元"}else{"50积分" }}/次；\n放弃取证不产生取证费用。"

            "3" ->
                binding.tvContainer.text =
                    "录音取证按次计费，每次取证时长上限为60分钟；\n取证时长在5分钟内，取证费用为${if (FlavorHelper.instance.isPaid()){"5元"}else{"5积分" }}/次；\n取证时长超过5分钟，取证费用为${if (FlavorHelper.instance.isPaid()){"20元"}else{"20积分" }}/次；\n放弃取证不产生取证费用。"

            else ->
                binding.tvContainer.text = "录屏取证按次计费，每次取证时长上限为60分钟；\n取证时长在5分钟内，取证费用为${if (FlavorHelper.instance.isPaid()){"10元"}else{"10积分" }}/次；\n取证时长超过5分钟，取证费用为${if (FlavorHelper.instance.isPaid()){"50元"}else{"50积分" }}/次；\n放弃取证不产生取证费用。"
        }

        // Runs after the first when on purpose: for the non-paid flavor it overwrites tvContainer
        // with per-minute points pricing, so the per-use points text set above only stays visible
        // in the paid flavor.
        when (fileType) {
            "2"-> {
                binding.tvContainer2.text =
                    "1、录像取证产生的视频文件大小预估为1G/10分钟，取证前请确保您的取证设备拥有足够的剩余存储空间；\n2、取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作将导致取证中断；\n3、取证结束后，需按照页面提示完成证据提交保全操作或放弃取证操作。"
                if (!FlavorHelper.instance.isPaid()) {
                    // A missing price model or a null appVideoPrice falls back to 5 points per
                    // minute; the audio and screen branches use the same default.
                    binding.tvContainer.text = "录像取证按次计费，每次取证时长上限为60分钟；\n收费标准为${ConfigHelper.instance.getPriceModel()?.appVideoPrice?:5}积分/分钟，不到1分钟的，按1分钟计算；\n放弃取证不产生取证费用。"
                }
            }
            "3"-> {
                binding.tvContainer2.text =
                    "1、录音取证会产生音频文件，取证前请确保您的取证设备拥有足够的剩余存储空间；\n2、取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作可能导致取证中断；\n3、取证结束后，需按照页面提示完成证据提交保全操作或放弃取证操作。"
                if (!FlavorHelper.instance.isPaid()) {
                    binding.tvContainer.text = "录音取证按次计费，每次取证时长上限为60分钟；\n收费标准为${ConfigHelper.instance.getPriceModel()?.appAudioPrice?:5}积分/分钟，不到1分钟的，按1分钟计算；\n放弃取证不产生取证费用。"
                }
            }
            else-> {
                binding.tvContainer2.text =
                    "1、录屏取证会产生视频文件，取证前请确保您的取证设备拥有足够的剩余存储空间；\n2、取证设备不可越狱或root，取证前请您关闭设备WiFi，并卸载拥有地理位置信息模拟功能的软件；\n3、录屏取证时会收录周围环境音；\n4、取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作可能导致取证中断；\n5、取证结束后，需按照页面提示完成证据提交保全操作或放弃取证操作。"
                if (!FlavorHelper.instance.isPaid()) {
                    binding.tvContainer.text = "录屏取证按次计费，每次取证时长上限为60分钟；\n收费标准为${ConfigHelper.instance.getPriceModel()?.appScreenPrice?:5}积分/分钟，不到1分钟的，按1分钟计算；\n放弃取证不产生取证费用。"
                    // The non-paid screen branch replaces the text set just above with a copy that
                    // adds a sixth item about screenshots.
                    binding.tvContainer2.text =
                        "1、录屏取证会产生视频文件，取证前请确保您的取证设备拥有足够的剩余存储空间；\n2、取证设备不可越狱或root，取证前请您关闭设备WiFi，并卸载拥有地理位置信息模拟功能的软件；\n3、录屏取证时会收录周围环境音；\n4、取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作可能导致取证中断；\n5、取证结束后，需按照页面提示完成证据提交保全操作或放弃取证操作。\n6、录屏取证过程中支持用手机自带截屏工具进行截屏，证据预览界面支持添加录屏过程中的截图，添加截图后证据会已压缩包形式进行存储。"
                }
            }
        }

    }

    override fun initView() {
        super.initView()
        mImmersionBar.setTransparent(false)
        binding.rlTop.setViewVisible(false)
        val typeName = when (fileType) {
            "2" -> "录像"; "3" -> "录音"; else -> "录屏"
        }
        binding.tvTitle.text = "${typeName}取证须知"

        //安全屏
        SafeScanHelper.enableProtection(this)

        val balance = AccountHelper.getBalance()
        binding.tvResidualIntegral.text = balance

        if (fileType == "2" || fileType == "3") {
            binding.llHint1.visibility = View.VISIBLE
            binding.llHint2.visibility = View.VISIBLE
            if (fileType == "2") {
                binding.tvTipsName.text = "录像取证"
                // With no price model, tvCount and tvResidualTotalTime keep whatever the layout
                // gives them.
                ConfigHelper.instance.getPriceModel()?.apply {
                    binding.tvCount.text = "${appVideoPrice ?: 5} 积分/分钟"
                    // Remaining minutes are the balance divided by the per-minute price, truncated
                    // by toInt: a balance of 23 at 5 points per minute gives 4.6, shown as 4.
                    binding.tvResidualTotalTime.text = (balance.toDouble() / (appVideoPrice?.toDouble() ?: 5.0)).toInt().toString()
                }
                // The listed phrases inside the sentence are drawn in the blue resource colour.
                binding.tvHint1.setHighlightText(
                    "取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作将导致取证中断；",
                    listOf("请勿息屏、锁屏", "退出应用界面"),
                    AppResource.color.blue_1e2b8e, true
                )
                binding.tvHint2.text = "点击“黑屏”屏幕变黑，双击屏幕可重新变亮；"
            } else {
                binding.tvTipsName.text = "录音取证"
                ConfigHelper.instance.getPriceModel()?.apply {
                    binding.tvCount.text = "${appAudioPrice ?: 5} 积分/分钟"
                    binding.tvResidualTotalTime.text = (balance.toDouble() / (appAudioPrice?.toDouble() ?: 5.0)).toInt().toString()
                }
                binding.tvHint1.setHighlightText(
                    "录音取证时，手机屏幕将保持常亮；点击“黑屏”屏幕变黑，双击屏幕可重新变亮；",
                    listOf("常亮", "“黑屏”"),
                    AppResource.color.blue_1e2b8e, true
                )
                binding.tvHint2.setHighlightText(
                    "取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作将导致取证中断；",
                    listOf("请勿息屏、锁屏", "退出应用界面"),
                    AppResource.color.blue_1e2b8e, true
                )
            }

        } else {
            // Only the screen branch makes the third hint row visible; for video and audio llHint3
            // keeps its layout visibility.
            binding.llHint1.visibility = View.VISIBLE
            binding.llHint2.visibility = View.VISIBLE
            binding.llHint3.visibility = View.VISIBLE
            binding.tvTipsName.text = "录屏取证"
            ConfigHelper.instance.getPriceModel()?.apply {
                binding.tvCount.text = "${appScreenPrice ?: 5} 积分/分钟"
                binding.tvResidualTotalTime.text = (balance.toDouble() / (appScreenPrice?.toDouble() ?: 5.0)).toInt().toString()
            }
            binding.tvHint1.text = "录屏取证时会收录周围环境音；"
            binding.tvHint2.setHighlightText(
                "取证过程中请勿息屏、锁屏或通过各种方式退出应用界面，这些操作将导致取证中断；",
                listOf("请勿息屏、锁屏", "退出应用界面"),
                AppResource.color.blue_1e2b8e, true
            )
            binding.tvHint3.setHighlightText(
                "录屏取证过程中支持用手机自带截屏工具进行截屏，支持最多80张；",
                listOf("手机自带", "最多80张"),
                AppResource.color.blue_1e2b8e, true
            )
        }
    }

    /**
     * Cancelling here stops the countdown from enabling or relabelling the button on a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        //安全屏
        SafeScanHelper.disableProtection()
    }

    override fun initListener() {
        super.initListener()
        val configHelper = ConfigHelper.instance

        // The key joins user id and type, for example "42-3", so each user gets the countdown once
        // per capture type.
        if (configHelper.isTipRead("${AccountHelper.getUserId()}-$fileType")) {
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.text = "我已知晓"
        }else{
            // The flag is stored before the countdown ends, so a user who leaves during the five
            // seconds is not made to wait again on the next visit.
            configHelper.setTipRead("${AccountHelper.getUserId()}-$fileType", true)
            // A first tick near 4998 ms shows 4 + 1 = 5 seconds and the last one near 998 ms shows
            // 1; onTick also keeps the button disabled until onFinish enables it.
            countDownTimer = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.btnSubmit.isEnabled = false
                    binding.btnSubmit.text = "我已知晓（${millisUntilFinished / 1000 + 1}秒）"
                }

                override fun onFinish() {
                    binding.btnSubmit.isEnabled = true
                    binding.btnSubmit.text = "我已知晓"
                }
            }.start()
        }

        // The bottom sheet gets the same type string, so it can explain the operation steps for
        // the chosen capture.
        binding.tvOperationDesc.setOnClickListener { view ->
            // 显示底部弹窗
            BottomSheetBuilder(this)
                .setCancelable(true)
                .setDimBackground(true)
                .setContent(OperateMethodBottomSheet(this, fileType))
                .show()
        }

        binding.llCancel.setOnClickListener {
            finish()
        }

        binding.btnSubmit.setOnClickListener { view ->
            throttleClick(1000, view)
            // Type "5" uses the screen-recording texts above but opens the screen page with
            // HOME_SHOT_SCREEN as its page type.
            if (fileType == "5") {
                navigateTo(
                    RoutePaths.HOME_SCREEN,
                    PageParams().append(IntentKeys.PAGE_TYPE_EXTRA, RoutePaths.HOME_SHOT_SCREEN)
                ).finish()
                return@setOnClickListener
            }
            val page = when (fileType) {
                "2" -> RoutePaths.HOME_VIDEO_TAPE; "3" -> RoutePaths.HOME_RECORD; else -> RoutePaths.HOME_SCREEN
            }
            // Calling finish after navigating takes this notice off the back stack, so returning
            // from the capture page does not show it again.
            navigateTo(page).finish()
        }
    }

}
