/*
 * Converts a closing response into a Closing, using a space when the letter is missing and passing
 * the institutions through makeSafe.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ClosingResponse
import com.elnefen.magnumapi.network.model.content.weather.Closing

internal class ClosingMapper :
    BaseMapper<ClosingResponse, Closing> {
    override fun map(source: ClosingResponse): Closing {
        return Closing(source.letter ?: ' ', source.institutions.makeSafe())
    }
}
