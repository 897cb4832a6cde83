/*
 * Tests how ApiSubscriber and SimpleSubscriber route real Retrofit responses from ApiServer:
 * success data, API error codes, HTTP error bodies and missing responses. A recording subscriber
 * appends one string per callback to events and opens a one-shot latch on completion or failure.
 * Each test waits on that latch before asserting the order of events. The session is cleared
 * before each test, so requests go out signed out unless a test stores a user.
 */
package app.http

import app.constants.AppConstants
import com.google.gson.JsonObject
import com.solsavio.certification.model.AliAuthModel
import com.solsavio.certification.subscribe.CertificationSubscribe
import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.pay.model.BalanceModel
import com.solsavio.pay.subscribe.PaySubscribe
import io.reactivex.rxjava3.core.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import stub.ApiServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import support.startServer

/** Real Retrofit calls to the API stand-in, routed by the subscribers. */
@RunWith(RobolectricTestRunner::class)
class ResponseHandlingTest {
    /**
     * Paths the server does not serve. They yield an HTTP error response, once as raw JSON and
     * once as a typed ApiResponse.
     */
    interface MissingApi {
        @GET("no/such/path")
        fun missing(): Flowable<JsonObject>

        @GET("no/such/path")
        fun missingBalance(): Flowable<ApiResponse<BalanceModel>>
    }

    private val events = ArrayList<String>()
    /**
     * A single count, so whichever terminal callback comes first releases await.
     */
    private val done = CountDownLatch(1)

    @Before
    fun setUp() {
        startServer()
        ApiServer.session = null
    }

    private fun <T : Any> recorder() = object : ApiSubscriber<T>() {
        override fun onSuccess(data: T?) {
            // Records only the length of certifyId, or null for data that is not an AliAuthModel.
            events.add("success:" + (data as? AliAuthModel)?.certifyId?.length)
        }

        override fun onApiError(throwable: Throwable?, msg: String?, code: String?) {
            // Captured before super runs, so loggedIn=false here shows that sign-out already
            // happened before onApiError was called.
            events.add("error:$code:$msg:loggedIn=${AccountHelper.isLoggedIn()}")
            super.onApiError(throwable, msg, code)
        }

        // The latch is released here and in onComplete, whichever terminal callback arrives.
        override fun onRequestFailed(throwable: Throwable?, msg: String?) {
            events.add("failed:$msg")
            done.countDown()
        }

        override fun onComplete() {
            super.onComplete()
            done.countDown()
        }
    }

    private fun await() {
        // Fails the test if no terminal callback arrives within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun certifyAndQueryReturnTheServersAnswer() {
        val body = HttpParams().append("certName", "张三").params()
        // blockingFirst reads the Flowable directly, without a subscriber, to check the raw status
        // code.
        val auth = CertificationSubscribe.certify(body).blockingFirst()
        assertEquals("000000", auth.getStatusCode())
        // The certify id from the first call looks up the record holding the submitted name.
        val answer = CertificationSubscribe.query(auth.getData()!!.certifyId!!).blockingFirst()
        assertEquals("张三", (answer.getData() as Map<*, *>)["certName"])
        CertificationSubscribe.certify(body).subscribe(recorder<AliAuthModel>())
        await()
        // Only onSuccess records an event, since onComplete adds none, and the certify id has 32
        // characters.
        assertEquals(listOf("success:32"), events)
    }

    @Test
    fun code500002SignsOutBeforeOnApiError() {
        // A stored user model makes AccountHelper report logged in until the 500002 response
        // clears it.
        ConfigHelper.put(AppConstants.USER_MODEL_KEY, "{\"user_id\":1}")
        assertTrue(AccountHelper.isLoggedIn())
        PaySubscribe.getBalance().subscribe(recorder<BalanceModel>())
        await()
        // Code 500002 reaches onApiError only after sign-out. The base implementation then passes
        // the same message on to onRequestFailed.
        assertEquals("error:500002:登录已失效，请重新登录:loggedIn=false", events[0])
        assertEquals("failed:登录已失效，请重新登录", events[1])
    }

    @Test
    fun otherCodesReachOnApiErrorWithTheServersMessage() {
        ConfigHelper.put(AppConstants.USER_MODEL_KEY, "{\"user_id\":1}")
        CertificationSubscribe.query("unknown").subscribe(recorder<Any>())
        await()
        // Any other code leaves the user signed in and carries the server's own message.
        assertEquals("error:400002:认证记录不存在:loggedIn=true", events[0])
    }

    @Test
    fun httpErrorBodyIsParsedAndNullDataGoesToOnFailure() {
        val api = RetrofitFactory.get().create(MissingApi::class.java)
        var parsed: JsonObject? = null
        // For a raw JsonObject, the 404 error body is parsed and delivered to onData rather than
        // onFailure.
        api.missing().subscribe(object : SimpleSubscriber<JsonObject>() {
            override fun onData(data: JsonObject?) {
                parsed = data
                done.countDown()
            }

            override fun onFailure(throwable: Throwable?) {
                done.countDown()
            }
        })
        await()
        assertEquals("404", parsed!!.get("code").asString)

        // Starts non-null, so the assertion proves onResult(null, null) called onFailure with null
        // rather than skipping it.
        var failure: Throwable? = RuntimeException()
        object : SimpleSubscriber<String>() {
            override fun onData(data: String?) {}
            override fun onFailure(throwable: Throwable?) {
                failure = throwable
            }
        }.onResult(null, null)
        assertNull(failure)
    }

    @Test
    fun httpErrorBodyGivesTheServersCodeToOnApiError() {
        RetrofitFactory.get().create(MissingApi::class.java).missingBalance().subscribe(recorder<BalanceModel>())
        await()
        // With a typed ApiResponse, the error body's code and message reach onApiError.
        assertEquals("error:404:接口不存在:loggedIn=false", events[0])
    }

    @Test
    fun missingResponseReportsEmptyStrings() {
        // A null response with an exception reports an empty code and message, hence nothing
        // between the colons.
        recorder<Any>().onResult(null, IllegalStateException())
        assertEquals("error:::loggedIn=false", events[0])
    }
}
