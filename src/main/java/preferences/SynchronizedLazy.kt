/*
 * Computes a value once with double-checked locking: the volatile field gives a lock-free fast
 * path, and the initializer runs under the lock and is then released.
 */
package preferences

open class SynchronizedLazy<T: Any>(creator: () -> T) {
    @Volatile var value: T? = null
    var initializer: (() -> T)? = creator

    fun get(): T {
        val _v1 = value
        if (_v1 != null) {
            return _v1
        }

        return synchronized(this) {
            val _v2 = value
            if (_v2 != null) {
                _v2
            } else {
                val typedValue = initializer!!()
                value = typedValue
                initializer = null
                typedValue
            }
        }
    }
}
