/*
 * Robolectric tests cover StartActivity's two launch paths and its exits. On a first run with no
 * stored setting it shows the start page. Once a setting is stored through f_2.dbDao, it shows a
 * splash whose progress bar fills before HomeActivity opens. Each test reads the launched activity
 * through the next helper and checks that StartActivity finishes after handing over. The last test
 * builds BrowseActivity from the launched intent to check its title, loaded page, status bar and
 * back control.
 */
package com.example.clean.ui

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import events.PermissionGrantedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * Pops the most recent intent the activity started from its Robolectric shadow. Once read,
     * that intent is gone, so each launch can be checked only once; null means nothing was
     * started.
     */
    private fun StartActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun firstRunShowsStartPageAndStartButtonOpensHome() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.container_start).visibility)
        assertEquals(View.GONE, start.findViewById<View>(R.id.container_splash).visibility)
        val privacy = start.findViewById<TextView>(R.id.tv_privacy).text as Spanned
        // The privacy text must carry exactly one underline span over its whole length, so the
        // link styling is applied once and not stacked.
        assertEquals(1, privacy.getSpans(0, privacy.length, UnderlineSpan::class.java).size)
        start.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun laterRunShowsSplashThenHome() {
        // Storing "1" under this key before the activity is built makes the screen open on the
        // splash instead of the start page.
        f_2.dbDao.putSetting("is_entered_home", "1")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.container_splash).visibility)
        // Four seconds of main-looper time is more than the splash needs. By then the bar has
        // reached 100 and the hand-off to HomeActivity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(100, start.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun backDuringSplashOpensNoHome() {
        f_2.dbDao.putSetting("is_entered_home", "1")
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the splash takes its three seconds
        val screen = Robolectric.buildActivity(StartActivity::class.java).setup()
        // Moves the clock in 100 ms steps so that the paused Choreographer delivers frames at each
        // step; 1000 ms gives ten steps.
        val frames = { ms: Int -> repeat(ms / 100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        frames(1000)
        // After one second of a three-second splash, the bar must be partway: neither empty nor
        // full.
        assertTrue(screen.get().findViewById<ProgressBar>(R.id.progress_bar).progress in 1..99)
        screen.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.get().isFinishing)
        // Destroying the activity before the splash ends must drop its pending hand-off, so the
        // further four seconds start nothing.
        screen.pause().stop().destroy()
        frames(4000)
        assertNull(screen.get().next())
    }

    @Test
    fun grantedEventOpensHome() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Posting this event on the default bus triggers the same hand-off as the start button,
        // with no click.
        EventBus.getDefault().post(PermissionGrantedEvent())
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun linksOpenBrowseWithTitleAndPageAndBackFinishes() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Each pair links a clickable text to the string the browse screen must show as its title.
        for ((link, title) in listOf(R.id.tv_privacy to R.string.privacy_policy, R.id.tv_terms to R.string.terms_of_service)) {
            start.findViewById<View>(link).performClick()
            val intent = start.next()
            val browse = Robolectric.buildActivity(BrowseActivity::class.java, intent).setup().get()
            assertEquals(start.getString(title), browse.binding.titleLabel.text.toString())
            assertTrue(shadowOf(browse.binding.webView).lastLoadedUrl.startsWith("https://"))
            // The web view must load exactly the URL carried in the intent extra.
            assertEquals(intent.getStringExtra("EXTRA_KEY_URL"), shadowOf(browse.binding.webView).lastLoadedUrl)
            assertEquals(Color.WHITE, browse.window.statusBarColor)
            // On a white status bar the icons must be dark, so the light-status-bar appearance
            // must be on.
            assertTrue(WindowInsetsControllerCompat(browse.window, browse.binding.root).isAppearanceLightStatusBars)
            browse.binding.backView.performClick()
            assertTrue(browse.isFinishing)
        }
    }
}
