/*
 * Turns a ClosingsData response into the flat list the closings screen shows. Each closing adds
 * one letter header followed by its named institutions, in source order. The search message is
 * passed through unchanged.
 */
package com.torneren.android.feature_closings.data

import com.elnefen.magnumapi.network.model.content.weather.Closing
import com.elnefen.magnumapi.network.model.content.weather.Institution
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsListItem

class ClosingsDetailsMapper {
  fun map(data: ClosingsData): ClosingsDetails {
    val items =
        data.closings.flatMap { closing ->
          buildList {
            add(mapLetterItem(closing))
            val institutionItems =
                closing.institutions.mapNotNull { institution ->
                  mapInstitutionItem(
                      institution,
                  )
                }
            addAll(institutionItems)
          }
        }

    return ClosingsDetails(
        closingsList = items,
        searchMessage = data.searchMessage,
    )
  }

  private fun mapLetterItem(closing: Closing): ClosingsListItem =
      ClosingsListItem.Header(
          letter = closing.letter.toString(),
      )

  private fun mapInstitutionItem(institution: Institution): ClosingsListItem? {
    // Institutions without a name are dropped, so a header can end up with no rows beneath it.
    val name = institution.name ?: return null
    return ClosingsListItem.InstitutionDetail(
        name = name,
        location = "${institution.city}, ${institution.state}",
        status = institution.getStatusText(),
    )
  }

  /**
   * When dayparts is non-null and non-empty, each daypart becomes one "time: status" line, so two
   * dayparts give two lines joined by a newline. Otherwise the institution's own status is used.
   */
  private fun Institution.getStatusText(): String? {
    return dayparts
        ?.takeIf { it.isNotEmpty() }
        ?.joinToString(separator = "\n") { "${it?.time}: ${it?.status}" }
        ?: status
  }
}
