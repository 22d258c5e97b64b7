/*
 * Both Retrofit handlers are empty, so an error status and a network failure are both dropped
 * without a trace.
 */
package api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Result of sending an ad error log; the log is fire-and-forget, so the outcome is dropped. */
class ErrorCallback : Callback<Void> {

	override fun onResponse(call: Call<Void>, response: Response<Void>) {}

	override fun onFailure(call: Call<Void>, t: Throwable) {}

}
