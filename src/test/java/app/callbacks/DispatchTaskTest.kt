/*
 * Checks that DispatchTask pairs a target object with an integer id and that run() performs the
 * action that id selects: invoking a wrapped callback, storing the target in a static field,
 * counting down a latch, firing an init callback or recording a throwable. The second test covers
 * ids 22 to 25, which act on a view host, a visibility tracker, a pending update and a layout
 * view. The third checks that PixelCopyCallback turns a copy result into a flag and a stored code.
 * Every run() is called directly on the test thread, so each effect can be asserted on the next
 * line.
 */
package app.callbacks

import android.view.View
import com.inmobi.media.m9_2
import com.inmobi.media.t6_2
import com.inmobi.media.u9_2
import com.inmobi.media.vc_2
import com.inmobi.media.wc_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.kwai.network.image.gl
import com.kwai.network.image.mo
import com.kwai.network.image.so
import com.kwai.network.image.t7_2
import com.kwai.network.image.tl
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel
import com.kwai.network.sdk.api.KwaiInitCallback
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.util.ActivityManager
import deferred.PendingUpdate
import divview.DivHostView
import divview.VisibilityTracker
import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.i1_2
import layouts.LayoutView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Application context from Robolectric, used to build the real views in layoutEngineTasks.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun sdkTasksRunTheirTargets() {
        var n = 0
        // Every wrapped target shares this one counter, so n counts how many targets were actually
        // invoked.
        val w = { n++; Unit }
        // Each pair is a target and the id that must run it; id 7 takes a plain Runnable, and id
        // 99, which no other case uses, gets an array whose first element is a Runnable.
        val work = listOf<Pair<Any, Int>>(t6_2(w) to 0, wc_2(w) to 2, LevelPlayNativeAd(w) to 6, Runnable { n++ } to 7,
            gl(w) to 8, mo(w) to 10, so(w) to 12, tl(w) to 14, com.monetization.ads.mediation.banner.d_2(w) to 15,
            BaseAd(w) to 17, BaseAdLoader(w) to 18, OMInjector(w) to 19, UnclosedAdDetector(w) to 20,
            ActivityManager(w) to 21, io.appmetrica.analytics.impl.e_2(w) to 26, e2_2(w) to 27, i1_2(w) to 28,
            arrayOf<Any?>(Runnable { n++ }) to 99)
        // Destructuring gives (target, id), and each task is built and run once.
        work.forEach { (p, id) -> DispatchTask(p, id).run() }
        // All 18 entries must fire exactly once, so a skipped or doubled target changes n away
        // from 18.
        assertEquals(work.size, n)
        val json = JSONObject()
        // Id 1 stores the JSONObject itself; assertSame shows no copy is made.
        DispatchTask(json, 1).run()
        assertSame(json, u9_2.config)
        val model = InMobiUserDataModel()
        // Id 3 stores the model into the static userData field.
        DispatchTask(model, 3).run()
        assertSame(model, InMobiUnifiedIdService.userData)
        var fetched = false
        // Id 4 invokes the interface; fetched is checked together with the Kwai result further
        // down.
        DispatchTask(InMobiUnifiedIdInterface { _, _ -> fetched = true }, 4).run()
        val latch = CountDownLatch(1)
        // Id 5 counts the latch down once, from 1 to 0, so a later await would not block.
        DispatchTask(latch, 5).run()
        assertEquals(0L, latch.count)
        var ok = false
        // Id 9 must call onSuccess; onFail is left empty, so only the success path sets ok.
        DispatchTask(object : KwaiInitCallback {
            override fun onSuccess() { ok = true }
            override fun onFail(code: Int, message: String?) {}
        }, 9).run()
        assertTrue(fetched && ok)
        val sw = AllianceSwitchModel()
        // Id 11 publishes the switch model on so.switches.
        DispatchTask(sw, 11).run()
        assertSame(sw, so.switches)
        val err = RuntimeException()
        // Id 13 appends the throwable, so the last reported entry is this exact instance.
        DispatchTask(err, 13).run()
        assertSame(err, t7_2.reported.last())
    }

    @Test
    fun layoutEngineTasks() {
        val released = ArrayList<View>()
        // The lambda receives each view the host releases, in release order.
        val host = DivHostView(ctx) { released.add(it) }
        val a = View(ctx); val b = View(ctx)
        host.addView(a); host.addView(b)
        // Id 22 releases children in index order (a, then b) and leaves the host empty.
        DispatchTask(host, 22).run()
        assertEquals(listOf(a, b), released)
        assertEquals(0, host.childCount)
        // The flag is set first so that id 23 can be seen clearing it.
        val vt = VisibilityTracker().apply { dispatchScheduled = true }
        DispatchTask(vt, 23).run()
        assertFalse(vt.dispatchScheduled)
        val applied = ArrayList<Pair<Any?, Boolean>>()
        // The callback records (state, flag) pairs; pending starts true.
        val pu = PendingUpdate("s") { s, t -> applied.add(s to t) }.apply { pending = true }
        DispatchTask(pu, 24).run()
        // The second run finds pending already false and applies nothing, so exactly one ("s",
        // true) entry is recorded.
        DispatchTask(pu, 24).run()
        assertEquals(listOf<Pair<Any?, Boolean>>("s" to true), applied)
        assertFalse(pu.pending)
        val lv = LayoutView(ctx)
        // After measure and layout, isLayoutRequested is false, so the true result after id 25
        // comes from the task.
        lv.measure(0, 0); lv.layout(0, 0, 1, 1)
        DispatchTask(lv, 25).run()
        assertTrue(lv.isLayoutRequested)
    }

    @Test
    fun pixelCopyResultReachesHolder() {
        val flag = Ref.BooleanRef()
        val holder = m9_2()
        // Result 0, PixelCopy.SUCCESS, sets the flag to true.
        PixelCopyCallback(flag, holder).onPixelCopyFinished(0)
        assertTrue(flag.element)
        // A nonzero result clears the flag, and the holder keeps that code, here 1.
        PixelCopyCallback(flag, holder).onPixelCopyFinished(1)
        assertFalse(flag.element)
        assertEquals(1, holder.lastResult)
    }
}
