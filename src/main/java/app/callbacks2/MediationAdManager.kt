package app.callbacks2

/** The ad mediation that MainActivity sets up and WebBridge's ad actions use. */
interface MediationAdManager
