/*
 * Turns a released back key in a dialog into the crop activity's back handling, and reports every
 * key event as handled by returning true.
 */
package app.parcel.dispatch

import android.content.DialogInterface
import android.view.KeyEvent

import com.canhub.cropper.CropImageActivity

class CropBackKeyListener(@JvmField val activity: CropImageActivity) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent): Boolean {
        // Back key released
        if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            activity.onBackPressed()
        }

        return true
    }
}
