// Stand-in for AppCompat's MenuItemHoverListener (shrunk names) and a member-less widget callback.
package widget

import android.view.MenuItem
import page.Page
import page.PageItem

interface HoverListener {
    fun onPageRemoved(page: Page?, item: PageItem?)

    fun onItemAction(item: Page?, menuItem: MenuItem?)
}

interface WidgetCallback
