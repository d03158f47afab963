package app.callbacks2

/**
 * The activity-recognition permission result of a step action, handed on as (granted, error).
 * Mode 0 reads the local recording; mode 1 reads Google Fit, which also needs the Fit account's
 * permission for manager.fitnessOptions.
 */
class FitnessRequest(
    @JvmField val manager: FitnessManager,
    @JvmField val callback: BooleanCallback,
    @JvmField val mode: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            callback(false, "PERMISSION_DENIED")
        } else if (mode == 0 || manager.permissionGranted) {
            callback(true, null)
        } else {
            FitnessCallback(manager, callback).invoke(null)
        }
    }
}
