package app.splash

import ad.k_2
import android.util.TypedValue
import android.view.ViewGroup
import com.belriro.adimpara.MainActivity

class SplashScreenHelper(activity: MainActivity) : k_2(activity) {

    val hierarchyListener = SplashHierarchyListener(this, activity)

    override fun u() {
        val activity = b as MainActivity
        val theme = activity.theme
        z(theme, TypedValue())

        val rootView = activity.window.decorView as ViewGroup
        // A ViewGroup holds one hierarchy listener, so this replaces any listener already on the
        // decor view.
        rootView.setOnHierarchyChangeListener(hierarchyListener)
    }
}
