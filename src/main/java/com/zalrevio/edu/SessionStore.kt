/*
 * Keeps session data in the default MMKV store: user info as a query string built from a token,
 * the token itself, and keys for other stored values. User info is read from an in-memory copy
 * when set, otherwise from MMKV, and appendUserParam attaches it to URLs.
 */
package com.zalrevio.edu

import android.text.TextUtils
import com.zalrevio.edu.model.TokenModel
import com.tencent.mmkv.MMKV

object SessionStore {

    /**
     * Same value as SP_MSG, so both name one stored entry.
     */
    const val SP_FIRST = "msg"

    const val SP_MSG = "msg"

    // user info
    const val SP_USER = "user"

    // token
    const val SP_TOKEN = "token"

    // bottom bar
    const val SP_TAB = "tab"

    const val SP_CHECK = "checkBox"

    const val SP_KNOWLEDGE_FILE = "knowledge_file"

    val kv : MMKV? by lazy {
        MMKV.defaultMMKV()
    }


    private var cachedUserInfo: String? = null

    fun getUserInfo() : String? {
        // An empty cache falls through to the stored value, so saved user info is still found
        // after a restart.
        return if (TextUtils.isEmpty(cachedUserInfo)) {
            kv?.decodeString(SP_USER)
        }else {
            cachedUserInfo
        }
    }

    fun setUserInfo(userInfoParams: String?) {
        cachedUserInfo = userInfoParams
    }

    fun appendUserParam(path: String) : String {
        if (TextUtils.isEmpty(getUserInfo())){
            return path
        }

        var tempPath = path

        var indexOf = 0
        // Cuts through the last "?#" so only the rest is checked for "?"; "a?#b?c" gives
        // "a?#b?c&info", while "a?#b" gives "a?#b?info".
        while (tempPath.indexOf("?#", 0,false) >= 0){
            indexOf = tempPath.indexOf("?#", 0,false)
            tempPath = tempPath.subSequence(indexOf + 2,tempPath.length).toString()
        }
        return if (tempPath.contains("?")){
            "$path&${getUserInfo()}"
        } else {
            "$path?${getUserInfo()}"
        }
    }

    fun clearSession() {
        // Keys are overwritten with empty strings rather than removed.
        kv?.encode(SP_USER,"")
        kv?.encode(SP_TOKEN,"")
        cachedUserInfo = null
    }

    fun saveToken(tokenModel: TokenModel) {
        cachedUserInfo = "c=${tokenModel.c}&u=${tokenModel.u}&t=${tokenModel.t}"
        kv?.encode(SP_USER,getUserInfo())
        kv?.encode(SP_TOKEN,tokenModel.t)
    }

}
