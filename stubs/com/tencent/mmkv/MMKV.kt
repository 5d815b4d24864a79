// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library Robolectric cannot load:
// the same calls over SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor() {
    // Looked up on each call, so an instance kept from before a later initialize() reads the new context.
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV()
    }
}
