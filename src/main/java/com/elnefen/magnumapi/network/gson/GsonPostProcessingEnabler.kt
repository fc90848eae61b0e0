/*
 * Wraps each adapter a Gson instance builds, so that selected models are cleaned up right after
 * reading; writing passes through unchanged. getDelegateAdapter(this, type) fetches the adapter
 * that would have been used without this factory, which keeps the wrapper from wrapping itself.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.map
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.DetailContent

class GsonPostProcessingEnabler : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegateAdapter = gson.getDelegateAdapter(this, type)

        return object : TypeAdapter<T>() {

            override fun write(out: JsonWriter, value: T?) {
                delegateAdapter.write(out, value)
            }

            override fun read(input: JsonReader): T? {
                val obj = delegateAdapter.read(input)
                // Only the first matching branch runs. The same instance is returned, so branches
                // act only through side effects. A null read matches no branch and comes back as
                // null.
                when (obj) {
                    is AppConfig -> removeUnsupportedAlertTypes(obj.alerts_standard)
                    is WidgetDataResponse -> obj.map()
                    is DetailContent -> removeNullGrafs(obj)
                }

                return obj
            }
        }
    }

    internal fun removeNullGrafs(detailContent: DetailContent) {
        detailContent.grafs = detailContent.grafs.makeSafe()
    }

    internal fun removeUnsupportedAlertTypes(alertsStandardItems: ArrayList<AlertsStandardItem>?) =
        alertsStandardItems?.removeAll { item -> item == null || !item.isValidAlert() }
}
