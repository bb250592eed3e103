package app.ui.handlers

import android.view.View
import android.widget.RadioButton
import com.example.clean.ui.HomeActivity

class HomeTabClickListener(
    private val activity: HomeActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                (activity.binding.tabMe as RadioButton).isChecked = false
                (activity.binding.tabHome as RadioButton).isChecked = true

                activity.switchFragment(
                    activity.currentFragment,
                    activity.mainFragment
                )

            }
            else -> {
                (activity.binding.tabHome as RadioButton).isChecked = false
                (activity.binding.tabMe as RadioButton).isChecked = true

                activity.switchFragment(
                    activity.currentFragment,
                    activity.meFragment
                )

            }
        }

    }
}
