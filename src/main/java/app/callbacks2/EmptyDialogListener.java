package app.callbacks2;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import com.belriro.adimpara.MainActivity;

/**
 * Clicking changes nothing except forcing MainActivity's static initialization.
 */
public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MutableLiveData<Object> liveData = MainActivity.liveData;
    }
}
