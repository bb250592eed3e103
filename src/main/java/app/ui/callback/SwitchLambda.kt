/*
 * Runs one-argument callbacks, where an integer kind chooses what to do with the stored owner and
 * the argument. The cases cover several jobs: cleaning up a store, predicates over apps, views and
 * slider ticks, keeping media selections in sync, theming the home screen, passing on variable
 * changes, building error-indicator views, and a raw JSON lookup. invoke(Any?) holds every case.
 * The typed overloads for String, Boolean, ApkInfo and MediaItemDelegate repeat some of those
 * cases without casting the argument. Each branch casts both owner and argument to the types its
 * kind expects, so a kind paired with the wrong owner fails with ClassCastException. Actions
 * return Unit, predicates return Boolean, and the fallback branch returns what rawQuery gives.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.model.ApkInfo
import holder.AppContextHolder
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.MediaCleanActivity
import com.example.clean.ui.RecycleBinActivity
import compat.ViewStateRegistry
import errors.ErrorBindingObserver
import errors.ErrorCollectors
import errors.ErrorDetailsView
import errors.ErrorIndicatorController
import errors.ErrorModel
import errors.ErrorViewAction
import app.holder.TaggedHolder
import app.home.HomeFragment
import images.ImageDrawable
import apk.list.ApkItemDelegate
import apk.list.MediaItemDelegate
import logs.TagHolder
import observers.ObserverChain
import observers.ObserverChainIterator
import observers.Subscription
import events.PackageRemovedEvent
import registry.VariableRegistry
import registry.VariableScope
import runtime.BindingInfo
import runtime.LogIdKey
import runtime.ObserverRegistration
import runtime.TokenScheduler
import scaling.ScalableView
import scaling.ToggleTarget
import schema.ScaleMode
import app.ui.binding.HomeBinding
import shape.GradientShape as ShadowDrawable
import sliders.SliderTick
import storage.SqlDatabaseHandle
import tracking.VariableTracker
import units.DisplayUnits
import helper.ActivityHelper as ViewUtils
import variables.VariableEntry
import views.CounterFrame
import views.EllipsizingTextView
import widgets.GridContainerView
import widgets.InputView
import widgets.InterceptAll
import widgets.InterceptingLayout
import widgets.PathedView
import kotlin.jvm.internal.Lambda

/**
 * owner is the object the chosen case acts on, and kind picks that case; both are fixed at
 * construction, so one instance always does the same job.
 */
class SwitchLambda(@JvmField val owner: Any?, @JvmField val kind: Int) :
    (Any?) -> Any?, Lambda<Any?>(1) {

    /**
     * Every branch casts p1 to its own expected type, and an unknown kind falls through to the SQL
     * branch rather than failing fast.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // A null throwable means success: state is left unchanged, but the path is still
                // removed below.
                val p1 = p1 as Throwable?
                if (p1 != null) (owner as FileStore).state.setValue(FailedState(p1))
                // The lock guards the shared activeFiles collection, so removal is serialized with
                // whatever else holds this lock.
                val l = FileStore.activeFilesLock
                val u = owner as FileStore
                synchronized(l) {
                    // The key is the store file's absolute path, so it must match the form used
                    // when the path was added.
                    FileStore.activeFiles.remove(u.storeFile().absolutePath)
                }
                return Unit
            }

            1 -> {
                val p1 = p1 as Map.Entry<*, *>
                val u = owner as Collection<Any?>
                val p0 = p1.value as View
                ViewStateRegistry.animatorMap
                // The result is true only when the entry's view has a transition name found in the
                // owner collection.
                return u.contains(ViewCompat.getTransitionName(p0))
            }

            2 -> {
                val p1 = p1 as ApkInfo
                val u = owner as ApkItemDelegate
                // Uses equals on the whole ApkInfo, unlike kind 3, which compares only package
                // names.
                return p1 == u.apkInfo
            }

            3 -> {
                val p1 = p1 as ApkInfo
                val u = owner as PackageRemovedEvent
                // Keeps or drops an app by package name alone, e.g. any ApkInfo whose packageName
                // equals the removed package's name matches.
                return p1.packageName == u.packageName
            }

            4 -> {
                val item = p1 as MediaItemDelegate
                val activity = owner as MediaCleanActivity
                // Mirrors the item's selected flag into the activity's selectedItems, so the set
                // follows the checkbox state whichever way it changed.
                if (item.media.selected) {
                    activity.selectedItems.add(item)
                } else {
                    activity.selectedItems.remove(item)
                }
                // The size total is refreshed on every change, but the select-all icon only when
                // the all-selected state actually flips.
                activity.updateSelectedSize()
                val isAllSelected = activity.isAllSelected()
                if (activity.allSelected != isAllSelected) {
                    activity.allSelected = isAllSelected
                    activity.updateSelectAllIcon()
                }
                return Unit
            }

            5 -> {
                val item = p1 as MediaItemDelegate
                val activity = owner as RecycleBinActivity
                // Same selection sync as kind 4, for the recycle bin screen.
                if (item.media.selected) {
                    activity.selectedItems.add(item)
                } else {
                    activity.selectedItems.remove(item)
                }
                activity.updateSelectedSize()
                val isAllSelected = activity.isAllSelected()
                if (activity.allSelected != isAllSelected) {
                    activity.allSelected = isAllSelected
                    activity.updateSelectAllIcon()
                }
                return Unit
            }

            6 -> {
                // true picks the blue palette and false the orange one, for the top gradient,
                // shadow, images and text alike.
                val p1 = p1 as Boolean
                val fragment = owner as HomeFragment
                if (p1) {
                    TaggedHolder.forView(fragment.getBinding(fragment).fragmentTopBg).setGradientColors(
                        intArrayOf(
                            R.color.home_top_blue_start_color,
                            R.color.home_top_blue_end_color
                        )
                    )
                } else {
                    TaggedHolder.forView(fragment.getBinding(fragment).fragmentTopBg).setGradientColors(
                        intArrayOf(
                            R.color.home_top_orange_start_color,
                            R.color.home_top_orange_end_color
                        )
                    )
                }
                // bg pairs a view (primary) with its current shadow drawable (secondary), and both
                // are read below.
                val bg = TaggedHolder.forView(fragment.getBinding(fragment).layoutTop.containerProgress)
                bg.setCornerRadius(100f)
                val shadowColorRes =
                    if (p1) R.color.progress_shadow_blue_color else R.color.progress_shadow_orange_color
                val hostView = bg.primary as View?
                if (hostView != null) {
                    // The current shadow drawable is cloned, so the new settings are applied to a
                    // copy before it is installed.
                    val shadow = ViewUtils.asShadowDrawable(bg.secondary as Drawable?).clone() as ShadowDrawable
                    // Throws IllegalArgumentException with the library's message if no application
                    // context is held yet.
                    val context = AppContextHolder.context
                        ?: throw IllegalArgumentException("EMLibrary\u672a\u521d\u59cb\u5316")
                    val color = context.getColor(shadowColorRes)
                    // Each shadow setting writes the field and calls setShadowLayer only when the
                    // value differs, so unchanged values do not touch the paint.
                    if (shadow.shadowColor != color) {
                        shadow.shadowColor = color
                        shadow.paint.setShadowLayer(shadow.shadowRadius, shadow.shadowDx, shadow.shadowDy, color)
                    }
                    // The shadow uses a 16dp blur radius, no horizontal offset and a 6dp downward
                    // offset.
                    val radius = AppContextHolder.dp(16f)
                    if (shadow.shadowRadius != radius) {
                        shadow.shadowRadius = radius
                        shadow.paint.setShadowLayer(radius, shadow.shadowDx, shadow.shadowDy, shadow.shadowColor)
                    }
                    val dx = AppContextHolder.dp(0f)
                    if (shadow.shadowDx != dx) {
                        shadow.shadowDx = dx
                        shadow.paint.setShadowLayer(shadow.shadowRadius, dx, shadow.shadowDy, shadow.shadowColor)
                    }
                    val dy = AppContextHolder.dp(6f)
                    if (shadow.shadowDy != dy) {
                        shadow.shadowDy = dy
                        shadow.paint.setShadowLayer(shadow.shadowRadius, shadow.shadowDx, dy, shadow.shadowColor)
                    }
                    // The host view is set before the comparison below, because the layout
                    // listener is attached through shadow.hostView.
                    shadow.hostView = hostView
                    // A drawable equal to the current background is not applied again
                    val newBackground: ShadowDrawable? = if (shadow == hostView.background) {
                        null
                    } else {
                        // The listener is removed before it is added, so it stays registered only
                        // once even if it was attached before.
                        shadow.hostView.removeOnLayoutChangeListener(shadow.layoutListener)
                        shadow.hostView.addOnLayoutChangeListener(shadow.layoutListener)
                        shadow
                    }
                    if (newBackground != null) {
                        // secondary is updated first, so the next toggle clones this drawable; the
                        // view is then switched to a software layer.
                        bg.secondary = newBackground
                        (bg.primary as View).setBackgroundDrawable(newBackground)
                        (bg.primary as View?)?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    }
                }
                (fragment.binding!! as HomeBinding).layoutTop.ivProgressBg.setImageResource(if (p1) R.drawable.icon_home_top_circle_blue else R.drawable.icon_home_top_circle_orange)
                (fragment.binding!! as HomeBinding).layoutTop.containerClean.setBackgroundResource(if (p1) R.drawable.btn_clean_blue else R.drawable.btn_clean_orange)
                // The clean label's colour is read from resources through the held application
                // context, which again must be set.
                val statusText = (fragment.binding!! as HomeBinding).layoutTop.tvClean
                val textColorRes = if (p1) R.color.color_blue else R.color.color_orange
                val textContext = AppContextHolder.context
                    ?: throw IllegalArgumentException("EMLibrary\u672a\u521d\u59cb\u5316")
                statusText.setTextColor(textContext.getColor(textColorRes))
                (fragment.binding!! as HomeBinding).layoutTop.tvCleanArrow.setImageResource(if (p1) R.drawable.icon_clean_arrow_blue else R.drawable.icon_clean_arrow_orange)
                return Unit
            }

            7 -> {
                val p1 = p1 as MutableList<Any?>
                // Adds the owner itself to the given list.
                p1.add(owner)
                return Unit
            }

            8 -> {
                val p1 = p1 as VariableEntry
                val u = owner as VariableTracker
                // The dependent ids are copied into a list, so listeners that change the
                // dependents set do not disturb this loop.
                val ids = (u.dependents[p1.name()] as Set<*>?)?.toList()
                if (ids != null) {
                    for (id in ids as Iterable<String>) {
                        // The cached value is dropped before observers run, so an observer that
                        // reads this id finds no cached entry.
                        u.cache.remove(id)
                        val observers = u.observers[id] as ObserverChain?
                        if (observers != null) {
                            // Every function in the id's ObserverChain is called with no
                            // arguments.
                            val iterator = ObserverChainIterator(observers)
                            while (iterator.hasNext()) {
                                (iterator.next() as Function0<*>).invoke()
                            }
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val p1 = p1 as String
                val u = owner as VariableRegistry
                // Passes the changed name to each change listener of the registry.
                u.changeListeners.forEach { it.invoke(p1) }
                return Unit
            }

            10 -> {
                val p1 = p1 as String
                val u = owner as VariableScope
                // Same as kind 9, for a VariableScope owner.
                u.changeListeners.forEach { it.invoke(p1) }
                return Unit
            }

            11 -> {
                val p1 = p1 as LogIdKey
                val u = owner as TagHolder
                // Matches when the key's tag equals the holder's tag.
                return p1.tag == u.tag
            }

            12 -> {
                val p1 = p1 as Map<*, *>
                val u = owner as TokenScheduler
                // Removes every pending callback and message posted with this exact map as the
                // token.
                u.handler.removeCallbacksAndMessages(p1)
                return Unit
            }

            13 -> {
                val p1 = p1 as View
                // Views that are not PathedView return true; PathedViews are recorded by path and
                // return false.
                if (p1 !is PathedView) return true
                val path = p1.getPath()
                if (path != null) {
                    val u = owner as MutableMap<Any?, View>
                    // A later view with the same path replaces the earlier one in the map.
                    u[path] = p1
                }
                return false
            }

            14 -> {
                val p1 = p1 as Bitmap
                val u = owner as ImageDrawable
                // Stores the loaded bitmap, clears the pending image, marks the bitmap as changed
                // and invalidates the drawable so it redraws.
                u.bitmap = p1
                u.pendingImage = null
                u.bitmapChanged = true
                u.invalidateSelf()
                return Unit
            }

            15 -> {
                val value = (p1 as Number).toLong()
                val u = owner as GridContainerView
                // Clamp the long into the Int range
                val high = value shr 31
                u.setColumnCount(
                    if (high != 0L && high != -1L) (if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE)
                    else value.toInt()
                )
                return Unit
            }

            16 -> {
                val p1 = p1 as Boolean
                val u = owner as InputView
                if (!p1) {
                    // Focus is dropped before the view is disabled, so a disabled field does not
                    // keep focus.
                    if (u.isFocused) ViewUtils.dropFocus(u)
                }
                u.`setEnabled$div_release`(p1)
                return Unit
            }

            17 -> {
                val p1 = p1 as CharSequence
                (owner as EllipsizingTextView).setEllipsis(p1)
                return Unit
            }

            18 -> {
                val p1 = p1 as CharSequence
                (owner as TextView).setText(p1, TextView.BufferType.NORMAL)
                return Unit
            }

            19 -> {
                p1 as Boolean
                // Nothing to update for this target
                owner as ToggleTarget
                return Unit
            }

            20 -> {
                val p1 = p1 as ScaleMode
                val u = owner as ScalableView
                // Passes the scale mode straight to the view.
                u.setScale(p1)
                return Unit
            }

            21 -> {
                val p1 = p1 as Boolean
                val a = owner as InterceptingLayout
                // true installs the shared InterceptAll listener, so the layout takes every touch;
                // false removes the listener.
                a.setOnInterceptTouchEventListener(if (p1) InterceptAll.instance else null)
                return Unit
            }

            22 -> {
                val p1 = p1 as ErrorModel
                val u = owner as ErrorIndicatorController
                val old = u.lastModel
                val layout = u.root
                // When the showDetails mode changes, or there is no previous model, both the badge
                // and the details view are removed so the view for the new mode is built fresh.
                if (old == null || p1 == null || old.showDetails != p1.showDetails) {
                    u.counterContainer?.let { layout.removeView(it) }
                    u.counterContainer = null
                    u.detailsView?.let { layout.removeView(it) }
                    u.detailsView = null
                }
                if (p1 != null) {
                    if (p1.showDetails) {
                        if (u.detailsView == null) {
                            val context = layout.context
                            // The two ErrorViewAction callbacks, built with kinds 0 and 1, are
                            // passed as the details view's primary action and dismiss action.
                            val primaryAction = ErrorViewAction(u, 0)
                            val dismiss = ErrorViewAction(u, 1)
                            val detailView = ErrorDetailsView(context, primaryAction, dismiss)
                            layout.addView(
                                detailView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            )
                            u.detailsView = detailView
                        }
                        val detailView = u.detailsView
                        if (detailView != null) {
                            // Text choice: with errors and warnings both present, the error
                            // details are shown, then a blank line, then the warnings; with no
                            // warnings, only the error details; with warnings only, e.g. 2
                            // warnings and 0 errors, only the warning details.
                            var t = p1.warningDetails
                            if (p1.warningCount > 0 && p1.errorCount > 0) {
                                t = p1.errorDetails + "\n\n" + t
                            } else if (p1.warningCount <= 0) {
                                t = p1.errorDetails
                            }
                            detailView.messageView.text = t
                        }
                    } else {
                        // An empty counter text removes the badge; otherwise the badge is created
                        // once and reused.
                        if (p1.counterText().isNotEmpty()) {
                            if (u.counterContainer == null) {
                                val context = layout.context
                                val errorView = AppCompatTextView(context, null).apply {
                                    setBackgroundResource(R.drawable.error_counter_background)
                                    textSize = 12f
                                    setTextColor(Color.BLACK)
                                    gravity = Gravity.CENTER
                                    elevation =
                                        this.resources.getDimension(R.dimen.div_shadow_elevation)
                                    setOnClickListener(
                                        com.applovin.mediation.nativeAds.TargetClickListener(
                                            u,
                                            15
                                        )
                                    )
                                }
                                // Display metrics are used to turn the dp sizes below into pixels
                                // for this screen.
                                val dm = layout.context.resources.displayMetrics
                                // The badge is a 24dp square with an 8dp margin on every side. Its
                                // container fills the layout.
                                val width = DisplayUnits.dpToPx(24, dm)
                                val margin = DisplayUnits.dpToPx(8, dm)
                                val params = ViewGroup.MarginLayoutParams(width, width).apply {
                                    topMargin = margin
                                    leftMargin = margin
                                    rightMargin = margin
                                    bottomMargin = margin
                                }
                                val badgeContainer = CounterFrame(layout.context)
                                badgeContainer.addView(errorView, params)
                                layout.addView(
                                    badgeContainer,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                u.counterContainer = badgeContainer
                            }
                        } else {
                            u.counterContainer?.let { layout.removeView(it) }
                            u.counterContainer = null
                        }
                        val errorCounterView: AppCompatTextView? =
                            u.counterContainer?.getChildAt(0) as? AppCompatTextView
                        if (errorCounterView != null) {
                            errorCounterView.text = p1.counterText()
                            val bgRes = when {
                                // Background: both counts positive gives the mixed background,
                                // warnings only the warning background, and any other case the
                                // error background.
                                p1.warningCount > 0 && p1.errorCount > 0 -> R.drawable.warning_error_counter_background
                                p1.warningCount > 0 -> R.drawable.warning_counter_background
                                else -> R.drawable.error_counter_background
                            }
                            errorCounterView.setBackgroundResource(bgRes)
                        }
                    }
                }
                // The model is stored last, so the next call compares showDetails against it.
                u.lastModel = p1
                return Unit
            }

            23 -> {
                val p1 = p1 as BindingInfo
                val c = (owner as ErrorBindingObserver).connector
                (c.f as Subscription?)?.close()
                val collector = (c.a as ErrorCollectors).getOrCreate(p1.tag, p1.data)
                val observer = c.g as Function2<Any?, Any?, Any?>
                collector.observers.add(observer)
                // After refreshing, the observer is called once right away with the current errors
                // and warnings, rather than waiting for the next change.
                collector.refresh()
                observer.invoke(collector.errors, collector.warnings)
                // The new registration is kept, so the next binding can close it.
                c.f = ObserverRegistration(1, collector, observer)
                return Unit
            }

            24 -> {
                val p1 = p1 as RecyclerView
                val u = owner as RecyclerView.RecycledViewPool
                // Lets the given RecyclerView share the owner's view pool.
                p1.setRecycledViewPool(u)
                return Unit
            }

            25 -> {
                val p1 = p1 as SliderTick
                val u = owner as ClosedFloatingPointRange<Float>
                // True when the tick lies outside the range, e.g. a tick at 1.5 with range 0..1
                // returns true.
                return !u.contains(p1.position)
            }

            else -> {
                val p0 = p1 as SqlDatabaseHandle
                val u = owner as Set<*>
                // Single quotes are doubled so each id stays one SQL string literal
                val ids = u.joinToString(
                    separator = "', '",
                    prefix = "('",
                    postfix = "')"
                ) { it.toString().replace("'", "''") }
                val query =
                    "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " + ids
                // The SQL is built from the set with no bind arguments, so the quoting above is
                // what keeps each id a single string literal.
                return p0.db.rawQuery(query, arrayOfNulls<String>(0))
            }
        }
    }

    /**
     * Typed form of kinds 9 and 10: kind 9 treats owner as a VariableRegistry, and every other
     * kind treats it as a VariableScope.
     */
    fun invoke(p1: String) {
        when (kind) {
            9 -> {
                val u = owner as VariableRegistry
                u.changeListeners.forEach { it.invoke(p1) }
            }

            else -> {
                val u = owner as VariableScope
                u.changeListeners.forEach { it.invoke(p1) }
            }
        }
    }

    /**
     * Typed form of kinds 16, 19 and 21: any kind other than 16 or 19 is handled as an
     * InterceptingLayout.
     */
    fun invoke(p1: Boolean) {
        when (kind) {
            16 -> {
                val u = owner as InputView
                if (!p1) {
                    if (u.isFocused) ViewUtils.dropFocus(u)
                }
                u.`setEnabled$div_release`(p1)
            }

            19 -> {
                // Nothing to update for this target
                owner as ToggleTarget
            }

            else -> {
                val a = owner as InterceptingLayout
                a.setOnInterceptTouchEventListener(if (p1) InterceptAll.instance else null)
            }
        }
    }

    /**
     * Kind 2 compares the whole ApkInfo. Every other kind compares only package names against a
     * PackageRemovedEvent.
     */
    fun matchesPackage(p: ApkInfo): Boolean = when (kind) {
        // Here any kind other than 2 casts owner to PackageRemovedEvent.
        2 -> p == (owner as ApkItemDelegate).apkInfo
        else -> p.packageName == (owner as PackageRemovedEvent).packageName
    }

    /**
     * Typed form of kinds 4 and 5: kind 4 updates the media clean screen, and every other kind
     * updates the recycle bin screen.
     */
    fun onSelectionChanged(item: MediaItemDelegate) {
        when (kind) {
            4 -> {
                val activity = owner as MediaCleanActivity
                if (item.media.selected) {
                    activity.selectedItems.add(item)
                } else {
                    activity.selectedItems.remove(item)
                }
                activity.updateSelectedSize()
                val isAllSelected = activity.isAllSelected()
                if (activity.allSelected != isAllSelected) {
                    activity.allSelected = isAllSelected
                    activity.updateSelectAllIcon()
                }
            }

            else -> {
                val activity = owner as RecycleBinActivity
                if (item.media.selected) {
                    activity.selectedItems.add(item)
                } else {
                    activity.selectedItems.remove(item)
                }
                activity.updateSelectedSize()
                val isAllSelected = activity.isAllSelected()
                if (activity.allSelected != isAllSelected) {
                    activity.allSelected = isAllSelected
                    activity.updateSelectAllIcon()
                }
            }
        }
    }
}
