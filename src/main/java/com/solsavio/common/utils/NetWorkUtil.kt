/*
 * Answers questions about the device's current network: transport and validation checks ask the
 * ConnectivityManager about the active network's capabilities, the proxy check reads JVM system
 * properties, and the Wi-Fi security lookup matches the connected access point against scan
 * results. The context and connectivity manager are created lazily on first use and then shared by
 * every check.
 */
package com.solsavio.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.solsavio.base.utils.LogUtil
import com.solsavio.common.BaseApplication

/**
 * Lint's missing-permission warning is suppressed for the whole object, so the app itself must
 * hold network and Wi-Fi state access for these calls.
 */
@SuppressLint("MissingPermission")
object NetWorkUtil {
    // 使用双重检查锁定来确保线程安全
    private val context: Context by lazy { BaseApplication.instance.applicationContext }

    /**
     * 使用双重检查锁定来确保线程安全
     */
    private val manager: ConnectivityManager by lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }


    /**
     * 检查是否已连接到移动数据网络
     */
    @JvmStatic
    fun isCellularConnected(): Boolean {
        // activeNetwork is only the default network, so each check describes that one network;
        // when none exists or its capabilities are unavailable, the result is false.
        val network = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * 检查是否已连接到 VPN
     */
    @JvmStatic
    fun isVpnConnected(): Boolean {
        val network = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /**
     * 检查当前网络是否已通过互联网连通性验证
     */
    @JvmStatic
    fun isInternetAvailable(): Boolean {
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // VALIDATED is set only after the system's connectivity probe succeeds, so a network
        // behind a captive portal returns false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // 是否已验证可访问互联网
    }

    /**
     * 检查是否已连接到 Wi-Fi
     */
    @JvmStatic
    fun isWifiConnected(): Boolean {
        val network = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * 检查是否设置了代理
     */
    @JvmStatic
    fun isProxyEnabled(): Boolean {
        val proxyHost = System.getProperty("http.proxyHost")
        if (TextUtils.isEmpty(proxyHost)) return false
        // If a host is set but no port is, the port falls back to -1 and the method reports no
        // proxy.
        val proxyPort = (System.getProperty("http.proxyPort") ?: "-1").toInt()
        return proxyPort != -1
    }

    /**
     * 获取当前连接 Wi-Fi 的加密类型
     */
    @JvmStatic
    fun getWifiSecurity(): String {
        val wifiSafe = "NONE"
        if (!isWifiConnected()) return wifiSafe  // 如果未连接 Wi-Fi，则返回 "NONE"

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo // 获取当前连接的 Wi-Fi 信息
        val scanResults = wifiManager.scanResults // 获取扫描到的 Wi-Fi 热点列表

        // The first scan result whose BSSID matches decides the result.
        for (scanResult in scanResults) {
            val capabilities = scanResult.capabilities
            LogUtil.log(" \nconnectionInfo的ssid:${wifiInfo.bssid}\nscanResult的ssid:${scanResult.BSSID}\ncapabilities:$capabilities")
            // 比对 BSSID（Basic Service Set Identifier，即 Wi-Fi 路由器的 MAC 地址）
            if (scanResult.BSSID.contains(wifiInfo.bssid)) {
                // Order matters because a string containing "WPA2" also contains "WPA", so
                // "[WPA2-PSK-CCMP][ESS]" yields "WPA2-PSK" rather than "WPA".
                return when {
                    capabilities.contains("WPA2-PSK") -> "WPA2-PSK"
                    capabilities.contains("WPA2") -> "WPA2"
                    capabilities.contains("WEP") -> "WEP"
                    capabilities.contains("WPA") -> "WPA"
                    else -> "NONE" // 未加密
                }
            }
        }

        // Reached when Wi-Fi is connected but no scan result matches, such as with an empty or
        // stale scan list.
        return wifiSafe// 未找到匹配的网络
    }

}
