package com.example.clean.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import events.PermissionGrantedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private fun StartActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun firstRunShowsStartPageWithLinksAndStartButton() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.container_start).visibility)
        assertEquals(View.GONE, start.findViewById<View>(R.id.container_splash).visibility)
        start.findViewById<View>(R.id.tv_privacy).performClick()
        start.next().let {
            assertEquals(BrowseActivity::class.java.name, it.component?.className)
            assertEquals(start.getString(R.string.privacy_policy), it.getStringExtra("EXTRA_KEY_TITLE"))
        }
        start.findViewById<View>(R.id.tv_terms).performClick()
        assertEquals(start.getString(R.string.terms_of_service), start.next().getStringExtra("EXTRA_KEY_TITLE"))
        start.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun laterRunShowsSplashThenHome() {
        f_2.b.u("is_entered_home", "1")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.container_splash).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun grantedEventOpensHome() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        EventBus.getDefault().post(PermissionGrantedEvent())
        assertEquals(HomeActivity::class.java.name, start.next().component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun browseLoadsPageAndBackFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowseActivity::class.java)
            .putExtra("EXTRA_KEY_TITLE", "Policy").putExtra("EXTRA_KEY_URL", "https://app.example/policy")
        val browse = Robolectric.buildActivity(BrowseActivity::class.java, intent).setup().get()
        assertEquals("Policy", browse.binding.titleLabel.text.toString())
        assertEquals("https://app.example/policy", shadowOf(browse.binding.webView).lastLoadedUrl)
        browse.binding.backView.performClick()
        assertTrue(browse.isFinishing)
    }
}
