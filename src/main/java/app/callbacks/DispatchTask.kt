/*
 * Runs one deferred action chosen by taskId. Each numbered branch, 0 to 28, casts payload to the
 * one type that branch expects, and any other id falls to the last branch. Most branches make a
 * single call, while branches 22 to 24 hold their own view and update logic. Nothing checks that
 * the id and the payload type match when a task is built, so a mismatch only shows up as a
 * ClassCastException when run executes, on whichever thread runs it.
 */
package app.callbacks

import com.inmobi.media.t6_2
import com.inmobi.media.u9_2
import com.inmobi.media.vc_2
import com.inmobi.media.wc_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.kwai.network.image.b7_2
import com.kwai.network.image.gl
import com.kwai.network.image.mo
import com.kwai.network.image.so
import com.kwai.network.image.t7_2
import com.kwai.network.image.tl
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel
import com.kwai.network.sdk.api.KwaiInitCallback
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.util.ActivityManager

import deferred.PendingUpdate
import divview.DivHostView
import divview.VisibilityTracker
import helper.ActivityHelper
import layouts.LayoutView

import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.i1_2

import java.util.concurrent.CountDownLatch

import org.json.JSONObject

// Runs one deferred callback; taskId selects which one and payload is its target.
class DispatchTask(
    @JvmField val payload: Any,
    @JvmField val taskId: Int
) : Runnable {

    override fun run() {
        // Exactly one branch runs, and no branch catches exceptions, so any failure in a cast or
        // in the called code propagates out of run.
        when (taskId) {

            0 -> {
                t6_2.a(
                    payload as t6_2
                )
            }

            1 -> {
                u9_2.b(payload as JSONObject)
            }

            2 -> {
                vc_2.a(payload as wc_2)
            }

            3 -> {
                InMobiUnifiedIdService.a(payload as InMobiUserDataModel)
            }

            4 -> {
                InMobiUnifiedIdService.b(payload as InMobiUnifiedIdInterface)
            }

            5 -> {
                IronSourceThreadManager.c(payload as CountDownLatch)
            }

            6 -> {
                LevelPlayNativeAd.d(payload as LevelPlayNativeAd)
            }

            7 -> {
                b7_2.a(payload as Runnable)
            }

            8 -> {
                gl.e(payload as gl)
            }

            9 -> {
                (payload as KwaiInitCallback).onSuccess()
            }

            10 -> {
                (payload as mo).d()
            }

            11 -> {
                so.b(payload as AllianceSwitchModel)
            }

            12 -> {
                so.a(payload as so)
            }

            13 -> {
                t7_2.a(payload as Throwable)
            }

            14 -> {
                tl.a(payload as tl)
            }

            15 -> {
                com.monetization.ads.mediation.banner.e_2.b(
                    payload as com.monetization.ads.mediation.banner.d_2
                )
            }

            16 -> {
                AnalyticsClient.c(payload as VungleThreadPoolExecutor)
            }

            17 -> {
                BaseAd.b(payload as BaseAd)
            }

            18 -> {
                BaseAdLoader.a(payload as BaseAdLoader)
            }

            19 -> {
                OMInjector.a(payload as OMInjector)
            }

            20 -> {
                UnclosedAdDetector.a(payload as UnclosedAdDetector)
            }

            21 -> {
                ActivityManager.b(payload as ActivityManager)
            }

            22 -> {
                val host = payload as DivHostView

                // i is compared with childCount again on every pass rather than with a count saved
                // before the loop.
                var i = 0

                // release every child before detaching them all
                while (i < host.childCount) {
                    // getChildAt gives null for an index outside the child range; that case throws
                    // IndexOutOfBoundsException instead of passing null to releaseView.
                    val child = host.getChildAt(i)
                        ?: throw IndexOutOfBoundsException()

                    ActivityHelper.releaseView(host.releaseViewVisitor, child)
                    i++
                }

                // Children are detached only after the loop, so each child is still inside host
                // while releaseView runs on it.
                host.removeAllViews()
            }

            23 -> {
                val target = payload as VisibilityTracker

                // This branch only clears the flag; the tracker gets no other call.
                target.dispatchScheduled = false
            }

            24 -> {
                val target = payload as PendingUpdate

                // update runs, with true as its second argument, only while pending is set, and
                // pending is cleared in both cases. Running the same task twice therefore calls
                // update at most once, unless something sets pending again before the second run.
                if (target.pending) {
                    target.update(
                        target.state,
                        true
                    )
                }

                target.pending = false
            }

            25 -> {
                (payload as LayoutView).requestLayout()
            }

            26 -> {
                (payload as io.appmetrica.analytics.impl.e_2).a()
            }

            27 -> {
                e2_2.a(payload as e2_2)
            }

            28 -> {
                (payload as i1_2).e()
            }

            else -> {
                // Any taskId outside 0 to 28, for example 29 or -1, lands here, so payload must
                // then be an Array<Any?>.
                i1_2.a(
                    payload as Array<Any?>
                )
            }
        }
    }
}
