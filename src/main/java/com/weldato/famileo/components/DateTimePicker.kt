/*
 * Date-and-time field driven by two dialogs. A click opens a DatePickerDialog bounded by min and
 * today, a picked date opens a 24-hour TimePickerDialog, and a picked time is clamped, stored and
 * published through a LiveData. The private calendar is shared by the listeners and the opener and
 * carries the partial selection between the two dialogs. makeReadOnly removes the click path, and
 * onSizeChanged sizes the calendar icons to the field's height.
 */
package com.weldato.famileo.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.setMidnight
import com.weldato.famileo.R
import com.weldato.famileo.utils.mediumSize
import com.weldato.famileo.utils.date.DateFormatter
import java.util.Calendar
import java.util.Date

class DateTimePicker(context: Context, attributeSet: AttributeSet) : AppCompatEditText(context, attributeSet) {
    private val calendar = Calendar.getInstance()
    private val dateData = MutableLiveData<Date?>()

    private var readOnly = false
    /**
     * Lower bound, read when the date dialog opens (as midnight of that day) and when a time is
     * set (as the exact moment).
     */
    var min: Date? = null

    init {
        mediumSize()

        val timeListener = TimePickerDialog.OnTimeSetListener { view, hour, minute ->
            if (view.isShown) {
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = minute

                // The chosen moment is kept between the minimum date and now
                val now = Date()
                // Now is applied before min, so a future min wins. For example, picking 23:00
                // today at 18:00 stores 18:00.
                if (calendar.time.after(now)) {
                    calendar.time = now
                }

                min?.let {
                    if (calendar.time.before(it)) {
                        calendar.time = it
                    }
                }
                dateData.value = calendar.time
                setText(calendar.time)
            }
        }

        val dateListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            if (view.isShown) {
                // Only year, month and day change; the hour and minute already in the calendar
                // seed the time dialog.
                calendar[year, month] = day

                TimePickerDialog(
                    context, timeListener,
                    calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true
                ).apply {
                    setOnCancelListener {
                        // Cancelling the time dialog reopens the date dialog, seeded from the
                        // calendar that already holds the picked date.
                        performClick()
                    }
                }.show()
            }
        }

        setOnClickListener(DatePickerOpener(this, context, dateListener))

    }

    private fun setText(date: Date) {
        setText(DateFormatter.dateTimeFormatter().format(date))
    }

    fun makeReadOnly() {
        setOnClickListener(null)
        // readOnly is read in onSizeChanged, so the grey end icon appears only after a size change
        // that follows this call.
        setTextColor(hintTextColors)
        readOnly = true
        isFocusable = false
        isFocusableInTouchMode = false
        inputType = InputType.TYPE_NULL
    }

    fun getDate(): LiveData<Date?> {
        return dateData
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        AppCompatResources.getDrawable(context, R.drawable.calendar_new)?.let {
            it.toBitmapOrNull()?.let { bitmap ->
                try {
                    // Icons are 2/5 of the height, for example 40 px for a 100 px field. Below 3
                    // px this is 0, and createScaledBitmap throws, which the catch absorbs.
                    val newWidth = (h * 2) / 5
                    val startBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newWidth, true)
                    val startDrawable = BitmapDrawable(context.resources, startBitmap)
                    // SRC_IN with a transparent colour makes the start icon invisible, while it
                    // still takes the same width as the end icon.
                    startDrawable.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent), PorterDuff.Mode.SRC_IN)

                    val endBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newWidth, true)
                    val endDrawable = BitmapDrawable(context.resources, endBitmap)
                    if (readOnly) {
                        endDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey), PorterDuff.Mode.SRC_IN)
                    }

                    setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, endDrawable, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    fun setDate(date: Date) {
        calendar.time = date
        dateData.value = date
        setText(date)
    }

    private class DatePickerOpener(
        private val picker: DateTimePicker,
        private val context: Context,
        private val listener: DatePickerDialog.OnDateSetListener
    ) : View.OnClickListener {
        // Puts the calendar back on the last selected date when the picker is cancelled
        private inner class CancelResetListener(private val calendar: Calendar) : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                // Resets to the last published date, or now if none, undoing a date the date
                // listener wrote before a cancelled time dialog.
                val date = picker.dateData.value ?: Date()
                calendar.time = date
            }
        }

        override fun onClick(v: View?) {
            val calendar = picker.calendar
            val dialog = DatePickerDialog(context, listener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
            dialog.setOnCancelListener(CancelResetListener(calendar))
            dialog.datePicker.calendarViewShown = false
            // The maximum is now, so future days cannot be picked; minDate uses midnight, so the
            // min day itself stays selectable.
            dialog.datePicker.maxDate = Date().time
            picker.min?.let {
                val c = Calendar.getInstance()
                c.time = it
                c.setMidnight()
                dialog.datePicker.minDate = c.time.time
            }
            dialog.show()
        }
    }
}
