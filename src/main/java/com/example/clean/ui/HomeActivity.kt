/*
 * Hosts a two-tab home screen: it builds its view binding by hand, shows one of two tab fragments
 * in a shared container, and asks for storage access when it is missing. The fragment factory
 * hands back the activity's own fragment instances, so restored and freshly added fragments are
 * the same objects that switchFragment compares. switchFragment keeps currentFragment in step with
 * what is visible, and the tab click listeners and permission callbacks receive this activity
 * along with an integer tag. The coroutine scope given to both fragments lives until onDestroy
 * cancels it.
 */
package com.example.clean.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.base.BaseActivity
import app.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import app.dialog.PermissionClickListener
import app.dialog.StoragePermissionDialog
import app.event.ExitEvent
import app.home.HomeFragment
import app.home.MeFragment
import app.ui.binding.CategoryCoverBinding
import app.ui.handlers.StoragePermissionDialogHost
import app.ui.handlers.HomePermissionCallback
import app.ui.handlers.HomeTabClickListener
import helper.ActivityHelper
import app.holder.TaggedHolder
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class HomeActivity : BaseActivity() {

    /**
     * Stores the event as sticky before posting it, so subscribers that register later still
     * receive it.
     */
    companion object {
        @JvmStatic
        fun postStickyExitEvent() {
            val eventBus = EventBus.getDefault()
            val event = ExitEvent()
            // Keep the event as sticky, then deliver it
            eventBus.postSticky(event)
        }
    }

    /**
     * Set in onCreate before any other member reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CategoryCoverBinding

    /**
     * Shared by both tab fragments, so cancelling it in onDestroy stops work started from either
     * tab.
     */
    val scope: CoroutineScope = MainScope()
    /**
     * Null until the first switchFragment call; afterwards it names the fragment last shown or
     * added, which is what the next switch hides.
     */
    var currentFragment: Fragment? = null
    /**
     * Created with the activity, so the factory below and switchFragment always deal with these
     * exact two instances.
     */
    val mainFragment = HomeFragment(scope)

    val meFragment = MeFragment(scope)

    /**
     * Registered during field initialisation, before the activity starts, which the activity
     * result API requires; the two callbacks differ only in their integer tag.
     */
    val manageStorageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        HomePermissionCallback(this, 0)::onResult
    )
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        HomePermissionCallback(this, 1)::onResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tab fragments take the scope, so a recreated screen restores them into the two
        // instances above rather than through a no-argument constructor.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                HomeFragment::class.java.name -> mainFragment
                MeFragment::class.java.name -> meFragment
                else -> super.instantiate(classLoader, className)
            }
        }
        // The factory is set before super.onCreate because that call restores saved fragments and
        // must already use it.
        super.onCreate(savedInstanceState)
        // Inflated without a parent; every required child is then looked up, and a missing one
        // throws with its resource name instead of failing later on a null view.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        val containerTabHome = f_2.findChildViewById(R.id.container_tab_home, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_tab_home))
        val containerTabMe = f_2.findChildViewById(R.id.container_tab_me, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_tab_me))
        val fragmentContainer = f_2.findChildViewById(R.id.fragment_container, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container))
        val tabHome = f_2.findChildViewById(R.id.tab_home, view) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_home))
        val tabMe = f_2.findChildViewById(R.id.tab_me, view) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_me))
        val tabsMainBottom = f_2.findChildViewById(R.id.tabs_main_bottom, view) as RadioGroup?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tabs_main_bottom))
        // The trailing integer is 0 here and 4 for the dialog binding below; the views are passed
        // in the order the binding takes them.
        binding = CategoryCoverBinding(
            view as ConstraintLayout,
            containerTabHome,
            containerTabMe,
            fragmentContainer,
            tabHome,
            tabMe,
            tabsMainBottom,
            0
        )
        setContentView(binding.root)

        ActivityHelper.setupWindow(this, null, false)

        // Written on every creation, not just the first, so the stored value stays "1" after any
        // later visit.
        f_2.dbDao.putSetting("is_entered_home", "1")

        binding.tabHome.isChecked = true
        // currentFragment is still null here, so this adds the home fragment (or shows the one a
        // recreated screen restored) without hiding anything. A recreated screen that was showing
        // the me tab keeps it, as its tab buttons do.
        if (meFragment.isAdded && !meFragment.isHidden) currentFragment = meFragment
        else switchFragment(currentFragment, mainFragment)

        // With access missing the dialog is shown; with it granted a sticky ExitEvent is posted
        // instead, and only one of the two happens per creation.
        if (!hasStoragePermission()) {
            val dialog = StoragePermissionDialog(this)
            // The dialog window can be null, so it is checked before each use, both before and
            // after the content view is set.
            var dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            }
            val dialogView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.layout_storage_per_request_dialog, null, false)
            val btnSubmit = f_2.findChildViewById(R.id.btn_submit, dialogView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_submit))
            val containerDialog = f_2.findChildViewById(R.id.container_dialog, dialogView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.container_dialog))
            val ivClose = f_2.findChildViewById(R.id.iv_close, dialogView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.iv_close))
            val picIcon = f_2.findChildViewById(R.id.pic_icon, dialogView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.pic_icon))
            val textDesc = f_2.findChildViewById(R.id.text_desc, dialogView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.text_desc))
            val textTitle = f_2.findChildViewById(R.id.text_title, dialogView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.text_title))
            val dialogBinding = CategoryCoverBinding(
                dialogView as ConstraintLayout,
                btnSubmit,
                containerDialog,
                ivClose,
                picIcon,
                textDesc,
                textTitle,
                4
            )
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(true)
            // The container and button get rounded corners and colours through their holders
            // rather than through the layout.
            val dialogStyle = TaggedHolder.forView(containerDialog)
            dialogStyle.setCornerRadius(16f)
            dialogStyle.setBackgroundColor(R.color.white)
            val submitStyle = TaggedHolder.forView(btnSubmit)
            submitStyle.setCornerRadius(14f)
            submitStyle.setBackgroundColor(R.color.text_link_color)

            // Both buttons share one listener type; only the tag, 0 for close and 1 for submit,
            // tells them apart.
            ivClose.setOnClickListener(PermissionClickListener(dialog, 0))
            btnSubmit.setOnClickListener(PermissionClickListener(dialog, 1))
            dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                dialogWindow.setGravity(Gravity.CENTER)
            }
            dialog.show()
            // The host callback is attached after show, so it is in place before the user can tap
            // either button.
            dialog.listener = StoragePermissionDialogHost(this)
        } else {
            postStickyExitEvent()
        }

        // Tab clicks go through HomeTabClickListener with 0 for home and 1 for me, rather than
        // through the radio group.
        binding.containerTabHome.setOnClickListener(HomeTabClickListener(this, 0))

        binding.containerTabMe.setOnClickListener(HomeTabClickListener(this, 1))
    }

    /**
     * super.onDestroy runs first, then the scope is cancelled and the database helper closed; a
     * failed close is only printed so teardown still finishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        try {
            f_2.dbHelper.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On Android 11 (API 30) and later only all-files access counts; earlier versions need both
     * read and write granted, so holding read alone returns false.
     */
    fun hasStoragePermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A call with the already shown fragment does nothing. Otherwise the current one is hidden,
     * and the next one is added to the container on its first use or just shown after that. For
     * example, the first switch from home to me hides home, adds me and sets currentFragment to
     * me, while a later switch back shows home again.
     */
    fun switchFragment(current: Fragment?, next: BaseFragment) {
        if (current == next) return
        currentFragment = next
        with(supportFragmentManager.beginTransaction()) {
            if (!next.isAdded) {
                if (current != null) hide(current)
                add(R.id.fragment_container, next)
                commit()
            } else {
                if (current != null) hide(current)
                show(next)
                commit()
                // Only the show path moves the radio buttons; the add path leaves them as they
                // are, so callers that add a fragment set the checked tab themselves, as onCreate
                // does.
                if (next == mainFragment) binding.tabHome.isChecked = true
                else if (next == meFragment) binding.tabMe.isChecked = true
            }
        }
    }
}
