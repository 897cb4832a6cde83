// Stands in for Umeng's MobclickAgent (com.umeng.umsdk:asms): does nothing.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }
    @JvmStatic fun setPageCollectionMode(mode: PageMode) {}
}
