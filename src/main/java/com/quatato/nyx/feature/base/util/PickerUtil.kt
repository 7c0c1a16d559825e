/*
 * Builds date and time picker dialogs preset to a given moment. The Date overload copies the date
 * into a Calendar, and the Calendar overload then reads year, month and day of month from it. The
 * show variants create the dialog, display it at once and return it so the caller can dismiss it
 * later; the create variants leave showing to the caller.
 */
package com.quatato.nyx.feature.base.util

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context

import java.util.Calendar
import java.util.Date

object PickerUtil {

    /**
     * Creates and shows a DatePickerDialog
     */
    fun showDatePickerDialog(context: Context, shownDate: Date, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        val datePickerDialog = createDatePickerDialog(context, shownDate, listener)
        datePickerDialog.show()
        return datePickerDialog
    }

    /**
     * Creates a DatePickerDialog shown at the date specified
     */
    fun createDatePickerDialog(context: Context, shownDate: Date, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        val calendar = Calendar.getInstance()
        // Calendar.getInstance uses the default time zone, so the fields read below are the
        // device-local date of this instant.
        calendar.time = shownDate
        return createDatePickerDialog(context, calendar, listener)
    }

    /**
     * Creates a DatePickerDialog shown at the date specified
     */
    fun createDatePickerDialog(context: Context, shownDate: Calendar, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog uses, so it
        // passes through unchanged.
        return DatePickerDialog(context, listener, shownDate.get(Calendar.YEAR), shownDate.get(Calendar.MONTH), shownDate.get(Calendar.DATE))
    }

    /**
     * Creates a TimePickerDialog shown at the time specified
     */
    fun showTimePickerDialog(context: Context, shownTime: Calendar, listener: TimePickerDialog.OnTimeSetListener): TimePickerDialog {
        // Passing false selects a 12-hour clock with AM/PM, whatever the device's 24-hour setting
        // is.
        val timePickerDialog = TimePickerDialog(context, listener, shownTime.get(Calendar.HOUR_OF_DAY), shownTime.get(Calendar.MINUTE), false)
        timePickerDialog.show()
        return timePickerDialog
    }
}
