package app.callbacks2

/** A permission callback: (granted, error). */
typealias BooleanCallback = (Boolean, String?) -> Unit
