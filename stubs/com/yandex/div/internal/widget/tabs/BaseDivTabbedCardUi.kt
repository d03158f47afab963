// Stand-in for DivKit's BaseDivTabbedCardUi (in com.yandex.android:mobileads); Input is non-generic, as TaskListener uses it.
package com.yandex.div.internal.widget.tabs

class BaseDivTabbedCardUi {
    interface Input {
        fun getTabs(): List<*>
    }
}
