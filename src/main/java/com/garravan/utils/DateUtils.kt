/*
 * Formats millisecond timestamps as readable date-time strings and checks whether a timestamp
 * falls on the current calendar day.
 */
package com.garravan.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * The locale is read once, when DateUtils is first used, so later default-locale changes do
     * not alter month names or AM/PM.
     */
    private val fullFmt  = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
    private val shortFmt = SimpleDateFormat("dd MMM, hh:mm a",      Locale.getDefault())

    /** Day, month, year and time. */
    fun formatFull(ts: Long): String = fullFmt.format(Date(ts))

    /** "01 Jan, 10:30 AM" */
    fun formatShort(ts: Long): String = shortFmt.format(Date(ts))

    /** True if ts is from today */
    fun isToday(ts: Long): Boolean {
        // Both calendars use the default time zone, so comparing the year and the day of the year
        // tests the same local date.
        val now = Calendar.getInstance()
        val d   = Calendar.getInstance().apply { timeInMillis = ts }
        return now.get(Calendar.YEAR)        == d.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR)
    }
}
