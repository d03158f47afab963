// Stand-in for DivKit's DivTabsBinder (in com.yandex.android:mobileads), obfuscated static b.
package com.yandex.div.core.view2.divs.tabs

class DivTabsBinder {
    companion object {
        // The tabs as a read-only copy.
        @JvmStatic fun b(tabs: List<*>): List<*> = tabs.toList()
    }
}
