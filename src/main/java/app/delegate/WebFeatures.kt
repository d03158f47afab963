package app.delegate

/** WebView features, supported when the installed WebView provider reports them in `providerFeatures`. */
object WebFeatures {
    var providerFeatures: Set<String> = emptySet()
    val messagePayload = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(val name: String) {
        fun isSupported() = name in providerFeatures
    }
}
