/*
 * Offers static checks of the current network: whether a VPN network is connected and whether an
 * HTTP proxy is configured.
 */
package com.ralviza.resource.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import com.ralviza.resource.App

class WifiUtil {

    companion object{
        // 检查 TYPE_VPN 类型的网络是否已连接
        @JvmStatic
        val isVpnConnected: Boolean
            get() {
                val cm = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN)
                // When there is no VPN NetworkInfo the result is null, which maps to false.
                return vpnInfo?.isConnected ?: false
            }

        /**
         * 检测是否有设置wap代理
         *
         * @return true：检测到代理，false：未检测到代理
         */
        @JvmStatic
        fun isProxySet(context: Context): Boolean {
            var host: String?
            var port = -1
            // On API 14 and later the proxy is read from system properties, and on older versions
            // from the android.net.Proxy calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // android4以上
                host = System.getProperty("http.proxyHost")
                // A missing port property becomes "-1", which means no proxy, while a non-numeric
                // value makes parseInt throw.
                port = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
            } else {
                // android4以下
                host = Proxy.getHost(context)
                port = Proxy.getPort(context)
            }
            // Both a non-empty host and a port other than -1 are needed. For example, a host with
            // no port property returns false.
            return if (TextUtils.isEmpty(host) || -1 == port) {
                false
            } else {
                true
            }
        }
    }
}
