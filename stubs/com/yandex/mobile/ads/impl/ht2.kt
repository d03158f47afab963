// Stand-in for an obfuscated Yandex Mobile Ads thread factory (com.yandex.mobile.ads.impl.ht2).
package com.yandex.mobile.ads.impl

import java.util.concurrent.ThreadFactory

class ht2(private val name: String) : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, name)
}
