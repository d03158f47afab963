/*
 * Handles a dialog click in one of two ways chosen by kind. Kind 0 passes a PickSource to a
 * callback. Any other kind uses MainActivity to open this app's details screen in system settings.
 */
package app.parcel.dispatch

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.belriro.adimpara.MainActivity

class DialogClickListener(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                // Item index 0 maps to CAMERA, and every other value of i, including negative
                // button codes, maps to GALLERY.
                @Suppress("UNCHECKED_CAST")
                (target as (PickSource) -> Unit).invoke(
                    if (i == 0) PickSource.CAMERA else PickSource.GALLERY
                )
            }

            else -> {
                val context: Context = target as MainActivity
                context.startActivity(
                    Intent().apply {
                        this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                )
            }
        }
    }
}
