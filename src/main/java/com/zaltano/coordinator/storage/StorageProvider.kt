/*
 * Exposes one app SharedPreferences file through ContentProvider.call. The method name selects a
 * typed put or get, the extras carry the key, value and default, and a get result comes back in a
 * Bundle under the value key. The file name, operation names and extra keys are all read from
 * AppContextHolder.decodeString when the class loads; the companion's init block runs its call
 * first, before these fields are set. The other ContentProvider entry points do nothing and return
 * null or 0.
 */
package com.zaltano.coordinator.storage

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.media.codec.CodecNavigator
import holder.AppContextHolder

class StorageProvider : ContentProvider() {

    companion object {

        init {
            AppContextHolder.decodeString("", "")
        }

        @JvmField
        val PREFS_NAME: String = AppContextHolder.decodeString("", "")

        @JvmField
        val OP_PUT_BOOLEAN: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_PUT_INT: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_PUT_FLOAT: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_PUT_STRING: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_GET_BOOLEAN: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_GET_INT: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_GET_FLOAT: String = AppContextHolder.decodeString("", "")
        @JvmField
        val OP_GET_STRING: String = AppContextHolder.decodeString("", "")

        @JvmField
        val KEY_EXTRA_KEY: String = AppContextHolder.decodeString("", "")
        @JvmField
        val KEY_EXTRA_VALUE: String = AppContextHolder.decodeString("", "")
        @JvmField
        val KEY_EXTRA_DEFAULT: String = AppContextHolder.decodeString("", "")

        @JvmField
        val sPool = CodecNavigator(6)
    }

    /**
     * No setup is needed, because each call looks up the preferences again.
     */
    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        // context is null until the provider is attached, and in that case the call returns
        // Bundle.EMPTY.
        val prefs = context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs == null) {
            AppContextHolder.decodeString("", "")
            AppContextHolder.decodeString("", "")
            return Bundle.EMPTY
        }
        val key = extras?.getString(KEY_EXTRA_KEY)
        // Missing extras, or a key that is null or empty, also yield Bundle.EMPTY; past this
        // check, key is known to be non-null.
        if (extras == null || key.isNullOrEmpty()) {
            AppContextHolder.decodeString("", "")
            AppContextHolder.decodeString("", "")
            return Bundle.EMPTY
        }
        val result = Bundle()
        // Branches are compared by string equality in order, so if two decoded names were equal
        // the first would win; an unknown method returns an empty new Bundle.
        when (method) {
            // commit writes synchronously; put operations return an empty Bundle, and a missing
            // value extra stores false, 0, 0f or, for strings, null, which removes the key.
            OP_PUT_BOOLEAN -> prefs.edit().putBoolean(key, extras.getBoolean(KEY_EXTRA_VALUE)).commit()
            OP_PUT_INT -> prefs.edit().putInt(key, extras.getInt(KEY_EXTRA_VALUE)).commit()
            OP_PUT_FLOAT -> prefs.edit().putFloat(key, extras.getFloat(KEY_EXTRA_VALUE)).commit()
            OP_PUT_STRING -> prefs.edit().putString(key, extras.getString(KEY_EXTRA_VALUE)).commit()
            // A missing default extra falls back to false, 0, 0f or null; for example, a get-int
            // on an absent key with no default returns 0 under the value key.
            OP_GET_BOOLEAN -> result.putBoolean(KEY_EXTRA_VALUE, prefs.getBoolean(key, extras.getBoolean(KEY_EXTRA_DEFAULT)))
            OP_GET_INT -> result.putInt(KEY_EXTRA_VALUE, prefs.getInt(key, extras.getInt(KEY_EXTRA_DEFAULT)))
            OP_GET_FLOAT -> result.putFloat(KEY_EXTRA_VALUE, prefs.getFloat(key, extras.getFloat(KEY_EXTRA_DEFAULT)))
            OP_GET_STRING -> result.putString(KEY_EXTRA_VALUE, prefs.getString(key, extras.getString(KEY_EXTRA_DEFAULT)))
            else -> {}
        }
        return result
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
}
