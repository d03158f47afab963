package app.callbacks

/**
 * A lock held by one owner at a time. release(owner) unlocks it; a null owner releases it whoever
 * holds it.
 */
class OwnedLock(@Volatile var locked: Boolean = false, @Volatile var owner: Any? = null) {
    fun release(owner: Any?) {
        check(locked) { "This lock is not locked" }
        check(owner == null || owner === this.owner) { "This lock is held by ${this.owner}, not by $owner" }
        this.owner = null
        locked = false
    }
}

/** A caller waiting for an OwnedLock. */
class LockWaiter
