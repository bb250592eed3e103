package app.dialog

import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import app.ui.binding.MediaDeleteBinding
import app.ui.handlers.MediaDeleteDialogHost
import com.example.clean.ui.MediaCleanActivity

/** Asks before deleting the deletePermanently media; "delete permanently" skips the recycle bin. */
class MediaDeleteDialog(activity: MediaCleanActivity) : Dialog(activity) {
    val binding = MediaDeleteBinding.inflate(layoutInflater)
    var deletePermanently = false
    var listener: MediaDeleteDialogHost? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.containerOption.setOnClickListener(MediaSelectClickListener(this, 0))
        binding.btnDelete.setOnClickListener(MediaSelectClickListener(this, 1))
        binding.btnCancel.setOnClickListener(MediaSelectClickListener(this, 2))
    }

    fun setContentText(text: CharSequence) {
        binding.tvContent.text = text
    }
}
