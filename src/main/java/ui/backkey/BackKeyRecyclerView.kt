/*
 * A list view that handles the back key before the input method does. A back press tracked from
 * its first down to an uncanceled up gives accessibility focus and a click event to the owner's
 * anchor view, and then the owner is closed. backKeyHelper holds the view whose key dispatcher
 * state is used, in primary, and the listener, in secondary. Setting a listener, a visibility
 * change and a gain of window focus each call requestFocusIfNeeded on it.
 */
package ui.backkey

import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.recyclerview.widget.RecyclerView

import divview.BackClickAdapter

import app.holder.TaggedHolder

import themes.ThemedContext

import widgets.WrapperView

abstract class BackKeyRecyclerView(
    context: ThemedContext,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RecyclerView(context, attrs, defStyleAttr) {

    @JvmField
    val backKeyHelper = TaggedHolder(this, 21)

    final override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        val listener = backKeyHelper.secondary as OnBackClickListener?

        // Without a listener every key goes straight to super.
        if (listener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down starts tracking and is consumed; repeated downs fall through to
            // super.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                val dispatcherState =
                    (backKeyHelper.primary as View).keyDispatcherState

                // keyDispatcherState is null when the view is not attached to a window; tracking
                // is then skipped but the down is still consumed, so the later up will not be
                // tracking.
                dispatcherState?.startTracking(
                    event,
                    backKeyHelper
                )

                return true
            }

            // The listener path runs only for a tracked, uncanceled press, so an up with no
            // matching down goes to super.
            if (event.action == KeyEvent.ACTION_UP) {
                val dispatcherState =
                    (backKeyHelper.primary as View).keyDispatcherState

                // handleUpEvent marks the up event as tracking only when a matching down was
                // tracked, and the check below reads that mark.
                dispatcherState?.handleUpEvent(event)

                if (event.isTracking && !event.isCanceled) {
                    // The listener must be a BackClickAdapter; any other OnBackClickListener
                    // throws ClassCastException here.
                    val itemFocus = (listener as BackClickAdapter).owner

                    // When item focus is inactive the up event falls through to super instead of
                    // being consumed.
                    if (itemFocus.active) {
                        var anchor = itemFocus.anchor

                        // A WrapperView is replaced by its child when it has one, so focus and the
                        // click event go to the wrapped view.
                        if (anchor is WrapperView) {
                            val child = anchor.getChild()

                            if (child != null) {
                                anchor = child
                            }
                        }

                        anchor.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        anchor.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)

                        itemFocus.close()

                        return true
                    }
                }
            }
        }

        return super.onKeyPreIme(keyCode, event)
    }

    public final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        backKeyHelper.requestFocusIfNeeded()
    }

    final override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            backKeyHelper.requestFocusIfNeeded()
        }
    }

    open fun setOnBackClickListener(listener: OnBackClickListener?) {
        // With a listener set, the list itself takes focus before its children; without one, its
        // children are offered focus first.
        descendantFocusability = if (listener != null) {
            ViewGroup.FOCUS_BEFORE_DESCENDANTS
        } else {
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        }

        backKeyHelper.secondary = listener
        backKeyHelper.requestFocusIfNeeded()
    }
}
