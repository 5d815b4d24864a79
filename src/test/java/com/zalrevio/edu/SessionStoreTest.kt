/*
 * Checks that saveToken stores both the user string and the raw token. appendUserParam adds
 * "c=&u=&t=" parameters only while a session exists. clearSession empties the token and stops the
 * parameters from being added.
 */
package com.zalrevio.edu

import com.zalrevio.edu.model.TokenModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @Test
    fun session() {
        val p = "https://h5.edu-app.example/a/?#/page"
        SessionStore.clearSession()
        // With no session the URL is returned unchanged.
        assertEquals(p, SessionStore.appendUserParam(p))
        SessionStore.saveToken(TokenModel("1", "2", "tk"))
        assertEquals(listOf("c=1&u=2&t=tk", "tk"), listOf(SessionStore.SP_USER, SessionStore.SP_TOKEN).map { SessionStore.kv!!.decodeString(it) })
        assertEquals("$p?c=1&u=2&t=tk", SessionStore.appendUserParam(p))
        assertEquals("$p?x=1&c=1&u=2&t=tk", SessionStore.appendUserParam("$p?x=1"))
        // The separator depends on the part after the last "#": "/b" has no "?", so "?" is used
        // even though an earlier part has one.
        assertEquals("$p?x=1?#/b?c=1&u=2&t=tk", SessionStore.appendUserParam("$p?x=1?#/b"))
        SessionStore.clearSession()
        assertEquals("", SessionStore.kv!!.decodeString(SessionStore.SP_TOKEN))
        assertEquals(p, SessionStore.appendUserParam(p))
    }
}
