/*
 * Every check rereads the system property, so the results follow its current value. Any value
 * other than the two known ones makes every check false.
 */
package com.solsavio.base.utils

/**
 * 渠道（flavour）判断：一个设置项 app.flavor，"baoquan"（主渠道，默认）或 "swallow"（付费渠道）
 */
object FlavorHelper {
    val instance: FlavorHelper get() = this

    private val flavor: String get() = System.getProperty("app.flavor", "baoquan")

    fun isBaoquan() = flavor == "baoquan"

    fun isSwallow() = flavor == "swallow"

    fun isMainFlavor() = isBaoquan()

    fun isDomestic() = isBaoquan()

    fun isPicCodeRequired() = isBaoquan()

    fun isPaidFlavor() = isSwallow()

    fun isPaid() = isPaidFlavor()

    fun isNotaryRequired() = isSwallow()

    fun isFullRefresh() = isSwallow()
}
