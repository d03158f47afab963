/*
 * Dialog click listener with an empty body, so a click runs no code of its own.
 */
package app.callbacks2;

import android.content.DialogInterface;

/**
 * Clicking changes nothing.
 */
public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
