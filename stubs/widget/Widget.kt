// Stand-in for AppCompat's MenuItemHoverListener and a member-less widget callback.
package widget

import android.view.MenuItem
import page.Page

interface MenuItemHoverListener {
    fun onItemHoverEnter(page: Page?, item: MenuItem?)

    fun onItemHoverExit(page: Page?, item: MenuItem?)
}

interface WidgetCallback
