/*
 * Lists today, tomorrow and the seven weekdays, with a lookup by name that ignores case.
 */
package com.elnefen.magnumapi.network.model.unit

enum class UserFriendlyWeekDayAlias {
    TODAY,
    TOMORROW,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    companion object {
        /**
         * Checks each constant in declaration order, so "friday" returns FRIDAY; an unknown name
         * returns null instead of throwing as valueOf would.
         */
        fun getByName(name: String): UserFriendlyWeekDayAlias? {
            for (alias in values()) {
                if (alias.name.equals(name, true)) return alias
            }
            return null
        }
    }
}
