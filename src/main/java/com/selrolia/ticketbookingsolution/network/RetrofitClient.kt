/*
 * Builds a single Retrofit implementation of RequestInterface the first time this object is used.
 * The native library is loaded first, then an OkHttp client with a URL-logging interceptor and
 * 30-second timeouts, then Retrofit with the base URL from JNI. Initialization follows declaration
 * order, so the library is loaded before stringFromJNI is called.
 */
package com.selrolia.ticketbookingsolution.network

import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {

    init {
        System.loadLibrary("secret_key")
    }

    // Base URL supplied by the native library
    private external fun stringFromJNI(): String

    private val loggingInterceptor = LoggingInterceptor()

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    class LoggingInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            // Query parameters carry API credentials, so they are left out of the log
            AppUtilsCommon.log("TAG", "Request URL: ${request.url.newBuilder().query(null).build()}")
            return chain.proceed(request)
        }
    }

    private val retrofit = Retrofit.Builder()
        .baseUrl(stringFromJNI())
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: RequestInterface = retrofit.create(RequestInterface::class.java)
}
