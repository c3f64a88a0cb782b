/*
 * Sends the profile requests with OkHttp and reports every outcome to the view. Each call goes
 * through send. send calls onLoadStart on the caller's thread and queues the request. answer then
 * posts the reply to the main looper, where onHideLoading runs before the success or error
 * callback. On success, setUser rewrites the shared User and notifies its GlobalObservable
 * observers.
 */
package com.lanlatra.video.modules.user.mvp

import android.os.Handler
import android.os.Looper
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.GlobalObservable
import com.lanlatra.repository.config.ConfigBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

// The user's profile on the API server; answers reach the view on the main thread.
class UserPresenter(private val view: UserView) {
    private val client = OkHttpClient()
    /**
     * OkHttp runs its callbacks on its own threads; this handler moves every view call onto the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadUserInfo(userId: String) {
        val url = api("user/info").newBuilder().addQueryParameter("userId", userId).build()
        send(Request.Builder().url(url).build()) { setUser(it) }
    }

    fun updateUserInfo(file: File?, nickname: String, gender: Int) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("userId", User.getInstance().userId.toString())
            .addFormDataPart("nickname", nickname)
            .addFormDataPart("gender", gender.toString())
        // Without a file, no avatar part is sent at all.
        file?.let { body.addFormDataPart("avatar", it.name, it.asRequestBody("image/*".toMediaType())) }
        // setUser runs first, so observers already see the new User when onUpdateUserInfoSuccess
        // is called.
        send(Request.Builder().url(api("user/update")).post(body.build()).build()) {
            setUser(it)
            view.onUpdateUserInfoSuccess()
        }
    }

    fun logout() {
        val body = FormBody.Builder().add("userId", User.getInstance().userId.toString()).build()
        send(Request.Builder().url(api("user/logout")).post(body).build()) {
            setUser(null)
            view.onLogoutSuccess()
        }
    }

    private fun api(path: String) = (ConfigBean.getInstance().baseUrl + path).toHttpUrl()

    // The answer is {"code": 0, "data": {...}} on success, else its "msg" tells why.
    private fun send(request: Request, onSuccess: (JSONObject?) -> Unit) {
        view.onLoadStart()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = answer { view.onError(e.message) }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { JSONObject(it.body!!.string()) }
                answer {
                    // A missing code reads as -1, which counts as an error. A success without a
                    // data object reaches onSuccess as null.
                    if (json.optInt("code", -1) == 0) onSuccess(json.optJSONObject("data"))
                    else view.onError(json.optString("msg"))
                }
            }
        })
    }

    private fun answer(block: () -> Unit) {
        mainHandler.post {
            view.onHideLoading()
            block()
        }
    }

    // Fills User from the server's data, or clears it for null, and tells its observers.
    private fun setUser(data: JSONObject?) {
        User.getInstance().apply {
            // optInt also parses numbers sent as strings, so "10001" gives 10001. A missing or
            // non-numeric field gives 0.
            userId = data?.optInt("userId") ?: 0
            avatar = data?.optString("avatar")
            nickname = data?.optString("nickname")
            phone = data?.optString("phone")
            gender = data?.optInt("gender") ?: 0
        }
        // Observers get null after a clear, and otherwise the shared instance itself.
        GlobalObservable.notifyChanged(User::class.java, if (data == null) null else User.getInstance())
    }
}
