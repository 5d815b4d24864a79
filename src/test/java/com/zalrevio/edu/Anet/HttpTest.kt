/*
 * Robolectric tests of the RxHttp setup against a MockWebServer. They check the headers every
 * request carries, and how the response parser unwraps the code/msg/data envelope or fails.
 */
package com.zalrevio.edu.Anet

import com.zalrevio.edu.SessionStore
import com.zalrevio.edu.model.TokenModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.wrapper.param.RxHttp

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Relative paths such as p resolve against this, which gives /p on the mock server.
        Url.baseUrl = server.url("/").toString()
        RxHttpManager.init()
        // The saved token's third value, tk, becomes the Bearer header checked below.
        SessionStore.saveToken(TokenModel("1", "2", "tk"))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one reply, runs a blocking GET to p, and wraps either the parsed data or the thrown
     * error in a Result.
     */
    private fun <T : Any> ask(body: String, type: Class<T>) =
        server.enqueue(MockResponse().setBody(body)).let { runCatching { RxHttp.get("p").asResponse(type).blockingFirst() } }

    @Test
    fun everyRequestCarriesHeaders() {
        // This flag decides X-DEVID: with false the header is absent, and with true it is
        // non-empty.
        SessionStore.kv!!.encode(SessionStore.SP_MSG, false)
        ask("{}", String::class.java)
        SessionStore.kv!!.encode(SessionStore.SP_MSG, true)
        ask("{}", String::class.java)
        val r = List(2) { server.takeRequest() }
        for (h in r) {
            assertEquals(listOf("/p", "Bearer tk", "application/json;charset=UTF-8", "android"),
                listOf(h.path) + listOf("Authorization", "Content-Type", "X-From").map { h.getHeader(it) })
        }
        assertNull(r[0].getHeader("X-DEVID"))
        assertTrue(r[1].getHeader("X-DEVID")!!.isNotEmpty())
    }

    @Test
    fun responseParserGivesDataOrThrows() {
        // With code 200 and String as the type, data comes back as its raw JSON text.
        assertEquals("""{"a":[1]}""", ask("""{"code":200,"msg":"ok","data":{"a":[1]}}""", String::class.java).getOrThrow())
        assertEquals("u7", ask("""{"code":200,"data":{"c":"1","u":"u7"}}""", TokenModel::class.java).getOrThrow().u)
        // A code other than 200, or a 200 with no data, fails. The error keeps the response's code
        // and msg.
        for ((body, code) in listOf("""{"code":401,"msg":"m","data":"x"}""" to "401", """{"code":200,"msg":"m"}""" to "200")) {
            // The parser's exception arrives as the cause of the thrown one, so ErrorInfo is built
            // from the cause.
            val e = ErrorInfo(ask(body, String::class.java).exceptionOrNull()!!.cause!!)
            assertEquals(code to "m", e.code to e.message)
        }
    }
}
