/*
 * Formats and parses dates in named time zones, builds short and spoken relative-time labels, and
 * decides whether now falls inside a daily HH:mm range for the injected quiet-mode push settings.
 * Relative labels take epoch milliseconds, or a ZonedDateTime converted to them, and pass spans of
 * a day or more to the platform DateUtils. Formatting and parsing use SimpleDateFormat with
 * Locale.US. Most failures are logged and become an empty string, null, the current time or false
 * instead of being thrown. Quiet-hours helpers parse times in the default zone, move them onto
 * today's date and compare them with now.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.HOUR_IN_MILLIS
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import android.text.format.DateUtils.WEEK_IN_MILLIS
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

object HtvDateUtils : KoinComponent {

    private val LOGTAG: String = "HtvDateUtils"
    private const val LOG_DATE = "Date: "

    /**
     * Koin resolves this lazily on first use, so a definition must be registered before
     * isInQuietTimeRange runs.
     */
    private val quietModePushSettings: QuietModePushSettings by inject()


    fun isInQuietTimeRange(): Boolean {
        return if (quietModePushSettings.pushQuietModeEnabled) {
            isInTimeRange(
                quietModePushSettings.startTimePush,
                quietModePushSettings.endTimePush
            )
        } else {
            false
        }
    }

    /**
     * Thresholds use integer division. For example, 90 s ago gives "1m", 10 min 40 s gives
     * "10min", 55 min to under 2 h gives "1h", and 5 h 30 min gives "5h". A future time has a
     * negative difference and so also gives "1m".
     */
    fun toRelativeTimeText(time: Long): CharSequence {
        val diff = System.currentTimeMillis() - time
        return when {
            diff < 2 * MINUTE_IN_MILLIS -> "1m"
            diff < 55 * MINUTE_IN_MILLIS -> "${diff / MINUTE_IN_MILLIS}min"
            diff < 2 * HOUR_IN_MILLIS -> "1h"
            diff < DAY_IN_MILLIS -> "${diff / HOUR_IN_MILLIS}h"
            else -> DateUtils.getRelativeTimeSpanString(
                time,
                System.currentTimeMillis(),
                WEEK_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH
            )
        }
    }

    /**
     * Uses the same thresholds as toRelativeTimeText but spells out the units for spoken output,
     * so 10 min ago gives "10 minutes".
     */
    fun toAccessibilityRelativeTimeText(time: Long): CharSequence {
        val diff = System.currentTimeMillis() - time
        return when {
            diff < 2 * MINUTE_IN_MILLIS -> "1 minute"
            diff < 55 * MINUTE_IN_MILLIS -> "${diff / MINUTE_IN_MILLIS} minutes"
            diff < 2 * HOUR_IN_MILLIS -> "1 hour"
            diff < DAY_IN_MILLIS -> "${diff / HOUR_IN_MILLIS} hours"
            else -> DateUtils.getRelativeTimeSpanString(
                time,
                System.currentTimeMillis(),
                WEEK_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH
            )
        }
    }

    fun toRelativeTimeText(time: ZonedDateTime) =
        toRelativeTimeText(time.toInstant().toEpochMilli())

    fun toAccessibilityRelativeTimeText(time: ZonedDateTime) =
        toAccessibilityRelativeTimeText(time.toInstant().toEpochMilli())


    /**
     * True once the current hour of day in tz reaches hour. For example, hour 18 gives false at
     * 17:59 and true from 18:00 to 23:59. A blank tz gives false without any lookup.
     */
    fun checkIfIsAfterHour(hour: Int, tz: String): Boolean {
        if (tz.isBlank()) return false
        val now = Calendar.getInstance()
        val timeZone = TimeZone.getTimeZone(tz)
        now.timeZone = timeZone
        return now.get(Calendar.HOUR_OF_DAY) >= hour
    }

    fun getDateInFormat(date: Date, tz: String?, format: String): String {
        return try {
            // A null tz falls back to the device default zone.
            val timeZone = tz?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

            val oldSimpleDateFormat = SimpleDateFormat(format, Locale.US)
            timeZone.let { oldSimpleDateFormat.setTimeZone(it) }

            oldSimpleDateFormat.format(date) ?: ""
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).i(LOG_DATE + date)
            Timber.tag(LOG_TAG).i("tz: $tz")
            Timber.tag(LOG_TAG).i("format: $format")
            Timber.tag(LOGTAG).e(e, "Error formatting getDateInFormat")
            ""
        }
    }

    fun getDateFromStringOrNull(date: String?, format: String, timezone: String?): Date? {
        // Only ParseException is caught below, so an invalid format pattern throws from this
        // constructor, outside the try.
        val sdf = SimpleDateFormat(format, Locale.US)
        sdf.timeZone = TimeZone.getTimeZone(timezone ?: "")

        return try {
            // A null date string gives null without parsing.
            date?.let { sdf.parse(it) }
        } catch (e: ParseException) {

            Timber.tag(LOG_TAG).i("date: $date, format: $format, timezone: $timezone")
            Timber.tag(LOGTAG).e(e, "Error parse date from time string")
            null
        }

    }

    /**
     * Falls back to the current time when the string is null or does not parse.
     */
    fun getDateFromString(date: String?, format: String, timezone: String?): Date {
        val dt = getDateFromStringOrNull(date, format, timezone)
        return dt ?: Date()
    }

    fun getDayInWeekFromDate(date: Date, tz: String?): String {
        return getDateInFormat(date, tz, "EEEE")
    }

    fun getMonthAndDayDate(date: Date, tz: String?): String {
        return getDateInFormat(date, tz, "MMM dd")
    }

    fun getMonthDayYearDate(date: Date, tz: String?): String {
        return getDateInFormat(date, tz, "MMM dd, yyyy")
    }

    /**
     * Joins today's date in the given zone, as yyyy/MM/dd, to the given string with a space; a
     * null string leaves just the date and the space.
     */
    fun setCurrentDate(date: String?, timezone: String?): String {
        return "${getDateInFormat(
            Date(),
            timezone,
            "yyyy/MM/dd"
        )} ${date ?: ""}"
    }

    //<editor-fold desc="Quiet hours date functions">
    private fun parseDateFromTimeString(time: String?): Date {

        // Parsing "HH:mm" alone gives that time on the formatter's base day, so setDateForToday
        // moves it to today. Null or malformed input is caught and gives the current moment.
        return try {
            val sdf = SimpleDateFormat("HH:mm", Locale.US)
            sdf.timeZone = TimeZone.getDefault()
            val date = sdf.parse(time)
            setDateForToday(date)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).i("time: $time")
            Timber.tag(LOGTAG).e(e, "Error parse date from time string")
            Date()
        }
    }

    /**
     * Keeps the hour and minute from date and copies the day, month and year from the current
     * calendar.
     */
    private fun setDateForToday(date: Date): Date {
        return try {
            val currentDateTime = GregorianCalendar()
            currentDateTime.time = date
            val currentCalendar = Calendar.getInstance()
            currentDateTime.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH))
            currentDateTime.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH))
            currentDateTime.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
            currentDateTime.time
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).i(LOG_DATE + date)
            Timber.tag(LOGTAG).e(e, "Error to set date for today")
            Date()
        }
    }

    fun getCalendarFromDate(date: Date?): Calendar? {
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getCalendarFromDate(dateTime: String): Calendar {
        return try {
            val date = parseDateFromTimeString(dateTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).i(LOG_DATE + dateTime)
            Timber.tag(LOGTAG).e(e, "Error to get calendar from date")
            GregorianCalendar()
        }
    }


    /**
     * Both ends are times on today's date. In a range such as 22:00 to 07:00 the start is after
     * the end, so the result is false only when now is after 07:00 and before 22:00, which leaves
     * 23:30 and 03:00 inside. For 09:00 to 17:00, now must lie strictly between the two. Equal
     * start and end always give true.
     */
    fun isInTimeRange(startTime: String, endTime: String): Boolean {
        try {
            val currentTime = Date()
            val startDate = parseDateFromTimeString(startTime)
            val endDate = parseDateFromTimeString(endTime)

            // A start after the end means the range wraps past midnight
            if (startDate.before(endDate)) {
                if (!currentTime.after(startDate) || !currentTime.before(endDate)) {
                    return false
                }
            } else if (currentTime.after(endDate) && currentTime.before(startDate)) {
                return false
            }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).i("startTime: $startTime")
            Timber.tag(LOG_TAG).i("endTime: $endTime")
            Timber.tag(LOG_TAG).e(e, "isInTimeRange")
            return false
        }

        return true
    }

    /**
     * If either string is empty, the result is empty. In 24-hour mode the inputs come back
     * unchanged, as in "22:00 - 07:00". Otherwise they are reparsed and shown in 12-hour form, as
     * in "10:00 PM - 07:00 AM".
     */
    fun getStringTimeFormat(context: Context, startTimeStr: String, endTimeStr: String): String {
        if (0 == startTimeStr.length || 0 == endTimeStr.length) {
            return ""
        }

        var startTime = startTimeStr
        var endTime = endTimeStr

        if (!DateFormat.is24HourFormat(context)) {
            try {
                val sdf = SimpleDateFormat("hh:mm a", Locale.US)
                startTime = sdf.format(parseDateFromTimeString(startTimeStr))
                endTime = sdf.format(parseDateFromTimeString(endTimeStr))
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.tag(LOG_TAG).i("startTimeStr: $startTimeStr")
                Timber.tag(LOG_TAG).i("endTimeStr: $endTime")
                Timber.tag(LOG_TAG).e(e, "getStringTimeFormat")
            }
        }

        return "$startTime - $endTime"
    }
    //</editor-fold>
}
