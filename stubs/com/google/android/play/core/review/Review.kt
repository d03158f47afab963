// Stand-in for Play In-App Review (com.google.android.play:review): counts the review flows shown.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    /**
     * Counts each launch as shown, though the Play flow may show nothing.
     */
    fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
        flowsShown++
        return Tasks.forResult(null)
    }

    companion object {
        @JvmField var flowsShown = 0
    }
}

object ReviewManagerFactory {
    @JvmStatic fun create(context: Context) = ReviewManager()
}
