// Stand-in for AppCompat's cascading menu popup: menus (pages), their entries and the delayed hover task.
package page

import android.os.Handler
import android.view.MenuItem
import app.delegate.DelegatingListener

class Page

class PageEntry(val page: Page?)

class PageStack(val handler: Handler, val pages: MutableList<PageEntry> = ArrayList())

/** Closes the entry shown after the hovered page: it leaves the listener's stack. */
class PageTask(val listener: DelegatingListener, val next: PageEntry?, val item: MenuItem?, val page: Page?, val kind: Int) : Runnable {
    override fun run() {
        next?.let { (listener.target as PageStack).pages.remove(it) }
    }
}
