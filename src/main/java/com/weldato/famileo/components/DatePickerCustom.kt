/*
 * Date field that opens a spinner-style DatePickerDialog on click and publishes each picked date
 * through a LiveData. One Calendar holds the current selection: setDate and the dialog callback
 * write it, and each click seeds a new dialog from it. With the fixedYear attribute, the dialog is
 * limited to one year and its year selector is hidden. setDateMax and setDateWithFormatter only
 * store values that are read at the next click or text update.
 */
package com.weldato.famileo.components

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldato.famileo.R
import com.weldato.famileo.utils.mediumSize
import com.weldato.famileo.utils.date.DateFormatter
import java.util.Calendar
import java.util.Date

class DatePickerCustom(context: Context, attributeSet: AttributeSet) : AppCompatEditText(context, attributeSet) {
    private val calendar = Calendar.getInstance()
    private val dateData = MutableLiveData<Date?>()
    /**
     * Replaced by setDateWithFormatter and used by the private setText for every displayed value.
     */
    private var dateFormatter = DateFormatter.dateFormatter()
    /**
     * Applied as the picker's upper bound each time the dialog opens; null means no bound.
     */
    private var maxDate: Date? = null
    private var fixedYear = false

    init {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.DatePickerCustom, 0, 0).apply {
            try {
                fixedYear = getBoolean(R.styleable.DatePickerCustom_fixedYear, false)
            } finally {
                recycle()
            }
        }

        mediumSize()
        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                // The calendar is updated first, so the text, the LiveData and the next dialog all
                // see the same date.
                setText(calendar.time)
                dateData.value = calendar.time
            }
        }
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = DatePickerDialog(
                    context,
                    listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )

                // When fixedYear is set, this is overwritten by the fixed-year bounds below.
                maxDate?.apply {
                    dialog.datePicker.maxDate = time
                }
                dialog.datePicker.calendarViewShown = false
                if (fixedYear) {
                    val cal = Calendar.getInstance()
                    // 2000 is a leap year, so 1 January to 31 December 2000 covers every day and
                    // month pair, including 29 February.
                    cal.set(2000, Calendar.JANUARY, 1)
                    dialog.datePicker.minDate = cal.time.time

                    cal.set(2000, Calendar.DECEMBER, 31)
                    dialog.datePicker.maxDate = cal.time.time

                    // Hide the year selector so that only day and month can be picked
                    try {
                        // Reflection on the dialog's private field. If the field or the year view
                        // is not found, or an exception is caught, the dialog still opens with the
                        // year visible.
                        val datePickerDialogFields = dialog.javaClass.declaredFields
                        datePickerDialogFields.firstOrNull { it.name == "mDatePicker" }?.let { datePickerField ->
                            datePickerField.isAccessible = true
                            val datePicker = datePickerField.get(dialog) as DatePicker

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                val yearViewId =
                                    (Resources.getSystem().getIdentifier("year", "id", "android"))
                                datePicker.findViewById<View>(yearViewId)?.apply {
                                    visibility = View.GONE
                                }
                            } else {
                                val yearSpinnerField = datePickerField.type.declaredFields.firstOrNull {
                                    arrayOf("mYearPicker", "mYearSpinner").contains(it.name)
                                }
                                yearSpinnerField?.apply {
                                    isAccessible = true
                                    (get(datePicker) as View).visibility = View.GONE
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dialog.show()
            }
        })
    }

    private fun setText(date: Date?) {
        setText(date?.let { dateFormatter.format(it) } ?: "")
    }

    fun setDateWithFormatter(dateFormatter: DateFormatter, date: Date?) {
        this.dateFormatter = dateFormatter
        setDate(date)
    }

    fun getDate(): LiveData<Date?> = dateData

    fun getDateValue(): Date? = dateData.value

    fun setDate(date: Date?) {
        // A null date still moves the calendar to today, so the next dialog opens on today, while
        // the text becomes empty and the LiveData null.
        calendar.time = date ?: Date()
        if (fixedYear) {
            calendar.set(Calendar.YEAR, 2000)
        }
        // With fixedYear, the text is formatted from the year-2000 calendar, but the LiveData
        // receives the date as passed, with its original year.
        setText(if (date != null) calendar.time else null)
        dateData.value = date
    }

    fun setDateMax(date: Date?) {
        maxDate = date
    }
}
