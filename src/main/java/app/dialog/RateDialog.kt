/*
 * Builds the rating dialog by inflating its layout, looking up every required child view, and
 * wrapping them in a binding. Five star views each get a click listener that shares one star list
 * and this dialog. The star listeners use `binding` to show the result text and `mainHandler` to
 * post a delayed dismissal.
 */
package app.dialog

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ui.binding.MultiLayoutBinding
import app.holder.TaggedHolder
import com.duty.deviceclean.phonesto.R
import java.util.ArrayList

class RateDialog(activity: FragmentActivity) : Dialog(activity) {

    /**
     * Bound to the main looper, so tasks posted from star clicks run on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val binding: MultiLayoutBinding

    companion object {
        const val INITIAL_RATING = 0
    }

    init {
        // A transparent window keeps the rectangular window background from showing around the
        // rounded content set below.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_rate_dialog, null, false)
        // Each lookup fails fast with a NullPointerException naming the resource ID that is
        // missing from the layout.
        val content = (com.bumptech.glide.f_2.findChildViewById(R.id.container_content, view) as ConstraintLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_content))
        val closeButton = (com.bumptech.glide.f_2.findChildViewById(R.id.iv_close, view) as ImageView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        val starsLayout = (com.bumptech.glide.f_2.findChildViewById(R.id.ll_stars, view) as LinearLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_stars))
        val icon = (com.bumptech.glide.f_2.findChildViewById(R.id.pic_icon, view) as ImageView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pic_icon))
        val descText = (com.bumptech.glide.f_2.findChildViewById(R.id.tv_desc, view) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_desc))
        val resultText = (com.bumptech.glide.f_2.findChildViewById(R.id.tv_result, view) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_result))
        val titleText = (com.bumptech.glide.f_2.findChildViewById(R.id.tv_title, view) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        binding = MultiLayoutBinding(view as ConstraintLayout, content, closeButton, starsLayout, icon, descText, resultText, titleText)
        setContentView(binding.selectRoot())
        setCancelable(true)
        // Gives the content container a 16-unit corner radius and a white background.
        val background = TaggedHolder.forView(content)
        background.setCornerRadius(16.0F)
        background.setBackgroundColor(R.color.white)
        closeButton.setOnClickListener(com.applovin.mediation.nativeAds.TargetClickListener(this, 4))
        // Every listener holds this same list; it grows while the loop runs, so once construction
        // ends each listener sees all five stars. For example, star 3's listener is created when
        // the list holds three entries, but a later tap on it iterates all five.
        val list = ArrayList<ImageView>()
        var rating = 1
        // star views are tagged "1" to "5" in the layout
        while (rating < 6) {
            val star = binding.selectRoot().findViewWithTag<ImageView>(rating.toString())
            list.add(star)
            star.setOnClickListener(RatingStarClickListener(rating, list, this, activity))
            rating++
        }
    }
}
