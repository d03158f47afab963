package app.callbacks

/**
 * One segment of a semaphore's waiter queue: segments are linked by id, each to the one before it.
 */
class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, var pointers: Int)
