package shared.sdk.core.service

/** The SDK's services; its handler takes what the ads earn. */
class ServiceManager private constructor() {
    /**
     * Typed as Any, so users must cast it.
     */
    var handler: Any? = null

    companion object {
        private val instance = ServiceManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
