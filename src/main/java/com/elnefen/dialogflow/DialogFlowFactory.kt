/*
 * Assembles the DialogFlow client in one pass: a Gson that reads fulfillment messages through
 * MessageDeserializer, a Retrofit service on the caller's OkHttpClient, a remote data source
 * holding the mappers and server config, and a session manager bound to the user id. Every call
 * builds a fresh set of these objects and caches nothing, so managers built from one client share
 * only that client's connections and interceptors.
 */
package com.elnefen.dialogflow

import com.elnefen.dialogflow.data.DialogFlowApi
import com.elnefen.dialogflow.data.DialogFlowRemoteDataSource
import com.elnefen.dialogflow.data.MessageDeserializer
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.MessageMapper
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.model.DialogFlowSessionConfig
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a session manager with its own Retrofit service on the given OkHttpClient.
 */
object DialogFlowFactory {

    @JvmStatic
    fun buildSessionManagerInstance(
        config: DialogFlowSessionConfig,
        okHttpClient: OkHttpClient
    ): DialogFlowSessionManager {
        // MessageData is a sealed class, so Gson cannot build it unaided; the registered
        // deserializer picks the subclass for each fulfillment message.
        val gson = GsonBuilder()
            .registerTypeAdapter(MessageData::class.java, MessageDeserializer())
            .create()

        // The base URL serves only detectIntent; getNewToken passes a full URL that replaces it.
        val api = Retrofit.Builder()
            .baseUrl(DialogFlowApi.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DialogFlowApi::class.java)

        val dataSource = DialogFlowRemoteDataSource(
            dialogFlowApi = api,
            detectIntentResponseMapper = DetectIntentResponseMapper(
                MessageMapper(config.privacyLinkUrl, config.termsLinkUrl)
            ),
            tokenMapper = TokenMapper(),
            config = config.serverConfig
        )

        return DialogFlowSessionManagerImpl(dataSource, config.userId)
    }
}
