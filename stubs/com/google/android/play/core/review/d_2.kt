// Stand-in for the Play in-app review manager: launching the review flow is a no-op that completes at once.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class d_2(@JvmField val a: f_2) {
    /**
     * Completes at once with nothing shown, unlike Play's review manager, which opens the review
     * flow before its task completes.
     */
    fun launchReviewFlow(activity: Activity, info: Any?): Task<Void?> = Tasks.forResult(null)
}
