package app.callbacks

/**
 * Reference to createSegment: creates the semaphore segment with the given id after the previous one.
 */
data object SegmentCreator : Function2<Any?, Any?, Any> {
    /**
     * Any Number id is widened to Long; a non-Number p0 throws.
     */
    override fun invoke(p0: Any?, p1: Any?) =  SemaphoreSegment((p0 as Number).toLong(), p1 as SemaphoreSegment?, 0)
}
