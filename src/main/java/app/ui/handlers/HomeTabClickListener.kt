/*
 * Switches HomeActivity between its two tabs. Kind 0 checks the home tab and shows mainFragment,
 * and any other kind checks the me tab and shows meFragment.
 */
package app.ui.handlers

import android.view.View
import com.example.clean.ui.HomeActivity

class HomeTabClickListener(
    private val activity: HomeActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                // The other tab is unchecked before this one is checked, so only the chosen tab is
                // left checked.
                activity.binding.tabMe.isChecked = false
                activity.binding.tabHome.isChecked = true

                // currentFragment is passed as the fragment being left, and the target comes from
                // the activity's own fields.
                activity.switchFragment(
                    activity.currentFragment,
                    activity.mainFragment
                )

            }
            else -> {
                activity.binding.tabHome.isChecked = false
                activity.binding.tabMe.isChecked = true

                activity.switchFragment(
                    activity.currentFragment,
                    activity.meFragment
                )

            }
        }

    }
}
