// Stand-in for AndroidX's AccessibilityViewCommand (one-argument form in the shrunk code).
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
