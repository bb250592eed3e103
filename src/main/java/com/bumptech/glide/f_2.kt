/*
 * The companion gathers static helpers: argument checks built on require, two helpers for template
 * values, the database objects, the application context and a view search. dbHelper and dbDao are
 * lateinit and are not assigned here, so reading either before something sets it throws
 * UninitializedPropertyAccessException. context fails the same way until
 * AppContextHolder.application is set.
 */
package com.bumptech.glide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import database.CleanDatabaseHelper
import holder.AppContextHolder

/** The app's shared holder: the database, its access object and the application context. */
abstract class f_2 {
    /** The colour of an indicator item (the layout engine's items extend this class). */
    abstract fun color(): Int

    companion object {
        /** Argument check: throws IllegalArgumentException(message) when [ok] is false. */
        @JvmStatic
        fun checkArgument(ok: Boolean, message: String) = require(ok) { message }

        /** Argument check: throws IllegalArgumentException when [ok] is false. */
        @JvmStatic
        fun checkArgument(ok: Boolean) = require(ok)

        /** Whether a raw JSON value is a template expression string, such as "@{name}". */
        @JvmStatic
        fun isTemplateExpression(value: Any?): Boolean = value is String && value.contains("@{")

        /** A constant expression of [value]. */
        @JvmStatic
        fun constantExpr(value: Any?): expr.Expr = expr.ResolvableValue(value)

        lateinit var dbHelper: CleanDatabaseHelper
        lateinit var dbDao: CleanDatabaseDao

        /** The application; throws UninitializedPropertyAccessException before MyApplication sets it. */
        val context: Context
            get() = AppContextHolder.application ?: throw UninitializedPropertyAccessException("c")

        /** Whether [view] is laid out right to left. */
        @JvmStatic
        fun isRtl(view: View): Boolean = AppContextHolder.isRtl(view)

        /** The first view with [id] below [root] (not [root] itself), or null. */
        @JvmStatic
        fun findChildViewById(id: Int, root: View): View? {
            val group = root as? ViewGroup ?: return null
            for (i in 0 until group.childCount) {
                group.getChildAt(i).findViewById<View>(id)?.let { return it }
            }
            return null
        }
    }
}
