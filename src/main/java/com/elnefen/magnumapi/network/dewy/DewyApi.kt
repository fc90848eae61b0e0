/*
 * Gives suspend access to a weather web service through WeatherDataGetter, running each call on
 * the IO dispatcher. init must run first. It builds the shared OkHttpClient with a disk cache and
 * logging, then calls setApiMode, which creates dewyService for the base URL of the chosen mode.
 * Later setApiMode calls rebuild only the service and keep the same client and cache. The raw
 * methods return parsed JSON or null, while the typed methods return Success or Failure, with
 * errors mapped to exception types.
 */
package com.elnefen.magnumapi.network.dewy

import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.torneren.android.api_utils.LogInterceptor
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.await
import ru.gildor.coroutines.retrofit.awaitResult

object DewyApi: WeatherDataGetter {

    /**
     * Replaced on each setApiMode call. Because it is lateinit, any request made before init
     * throws.
     */
    private lateinit var dewyService: DewyService
    private lateinit var okHttpClient: OkHttpClient

    /**
     * The cache in cacheFile is capped at 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    fun init(cacheFile: File, apiMode: String = "prod") {
        val cache = Cache(cacheFile, 1024 * 1024 * 10)
        okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(LogInterceptor())
            .build()
        // Must come after the client is assigned, because setApiMode reads okHttpClient.
        setApiMode(apiMode)
    }
    
    override fun setApiMode(apiMode: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl(apiMode))
            .addConverterFactory(GsonConverterFactory.create())
        dewyService = retrofit.client(okHttpClient).build().create(DewyService::class.java)
    }

    private fun baseUrl(apiMode: String): String {
        // Any mode other than the three named ones, including a misspelling, selects the QA URL.
        return when (apiMode) {
            "prod" -> "https://weather.example/api/v1/"
            "stage" -> "https://stage.weather.example/api/v1/"
            "feature" -> "https://feature.weather.example/api/v1/"
            else -> "https://qa.weather.example/api/v1/"
        }
    }

    /**
     * Calls the blocking execute() on the IO dispatcher. body() is null for a non-2xx response,
     * and a thrown exception is printed and also gives null, so callers cannot tell these cases
     * apart.
     */
    override suspend fun simpleRaw(zipcode: String): JsonObject? = withContext(Dispatchers.IO) {
        try {
            dewyService.getSimpleRaw(zipcode).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same handling as simpleRaw, but against the full endpoint.
     */
    override suspend fun fullRaw(zipcode: String): JsonObject? = withContext(Dispatchers.IO) {
        try {
            dewyService.getFullRaw(zipcode).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun simple(zipcode: String): ApiResult<SimpleWeather> = withContext(Dispatchers.IO) {
        // awaitResult sorts the outcome into three cases: Ok, Error (a non-2xx HTTP status, whose
        // code goes into the message) and Exception (the request never completed).
        val awaitResult = dewyService.getSimple(zipcode).awaitResult()
        // SocketTimeoutException is itself an IOException, so its branch must stay ahead of the
        // IOException one, or timeouts would be reported as connection errors.
        when (awaitResult) {
            is Result.Ok -> Success(awaitResult.value.data)
            is Result.Error -> Failure(
                DewyApiException("Failed to get Dewy data: Response Code ${awaitResult.exception.code()}",
                    awaitResult.exception))
            is Result.Exception -> when (awaitResult.exception) {
                is SocketTimeoutException -> Failure(
                    ApiTimeoutException(throwable = awaitResult.exception))
                is IOException -> Failure(
                    ApiConnException(throwable = awaitResult.exception))
                else -> Failure(
                    DewyApiException(awaitResult.exception.message, awaitResult.exception))
            }
        }
    }

    override suspend fun full(zipcode: String): ApiResult<FullWeather.Response> = withContext(Dispatchers.IO) {
        try {
            // await returns the body, or throws on an HTTP error or a network failure. Every
            // throwable is wrapped the same way, in ApiException.
            val response = dewyService.getFull(zipcode).await()
            return@withContext Success(response)
        } catch (e: Throwable) {
            return@withContext Failure(ApiException(e))
        }
    }

    override suspend fun getAlerts(zipcode: String): ApiResult<AlertsData> = withContext(Dispatchers.IO) {
        // Unlike simple, this does not separate HTTP errors from other failures; both become
        // ApiException.
        val res = dewyService.getAlerts(zipcode).awaitResult()
        when (res) {
            is Result.Ok -> Success(res.value.data)
            is Result.Error -> Failure(ApiException(res.exception))
            is Result.Exception -> Failure(ApiException(res.exception))
        }

    }

}
