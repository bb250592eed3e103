package app.dialog

import android.app.Dialog
import android.view.ViewGroup
import app.holder.TaggedHolder
import app.ui.binding.JunkConfirmBinding
import app.ui.handlers.JunkConfirmDialogHost
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.JunkCleanActivity

/** Asks before cleaning the selected junk: confirm is JunkCleanClickListener kind 0, cancel kind 1. */
class JunkConfirmDialog(activity: JunkCleanActivity) : Dialog(activity) {
    val binding = JunkConfirmBinding.inflate(layoutInflater)
    var listener: JunkConfirmDialogHost? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        TaggedHolder.forView(binding.containerDialog).apply {
            setCornerRadius(16f)
            setBackgroundColor(R.color.white)
        }
        binding.btnConfirm.setOnClickListener(JunkCleanClickListener(this, 0))
        binding.btnCancel.setOnClickListener(JunkCleanClickListener(this, 1))
    }

    companion object {
        fun show(activity: JunkCleanActivity) = JunkConfirmDialog(activity).apply { show() }
    }
}
