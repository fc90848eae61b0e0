/*
 * A dialog for picking a start time and an end time, each on its own tab, for quiet-mode push
 * settings. The pickers start from the stored QuietModePushSettings times. On the set or cancel
 * button, the chosen times are formatted as "HH:mm" and sent to the listener, with a flag saying
 * whether the user confirmed. When the dialog stops without confirmation, onStop sends empty times
 * with false. isTimeRangeDone is the state shared by onClick and onStop.
 */
package com.torneren.android.app.feature_settings.ui.push

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.feature_settings.databinding.TimePickerDialogBinding
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.QuietModePushSettings
import org.koin.android.ext.android.inject
import java.util.Calendar

/**
 * The listener is optional because a recreated dialog has no constructor argument. newInstance is
 * the path that supplies one.
 */
class TimeRangePickerDialog(private val listener: OnTimeRangeSelectedListener? = null) : DialogFragment(), View.OnClickListener {

    // Made again without arguments after a screen turn, the dialog reports to its activity.
    private val onTimeRangeSelectedListener get() = listener ?: activity as OnTimeRangeSelectedListener

    private var _binding: TimePickerDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws.
     */
    private val binding get() = _binding!!
    private val quietModePushSettings: QuietModePushSettings by inject()
    /**
     * Set to true only by the set button; onStop reads it to decide whether to report an
     * unconfirmed close.
     */
    private var isTimeRangeDone = false

    companion object {
        fun newInstance(callback : OnTimeRangeSelectedListener) = TimeRangePickerDialog(callback)
        const val TIME_PICKER_TAG = "TIME_RANGE_PICKER"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = TimePickerDialogBinding.inflate(inflater)
        // Removes the dialog's title bar so only the inflated layout is shown.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root

    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {

        setupTimePickers()
        createTabViews()
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to full screen width while its height wraps the pickers.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStop() {
        super.onStop()
        // Covers closes that do not set the flag: the cancel button, back, or a tap outside. In
        // these cases the listener receives ("", "", false).
        if(!isTimeRangeDone)
            onTimeRangeSelectedListener.onTimeRangeSelected("", "", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupTimePickers() {

        /* START TIME PICKER */
        val startTimeCal = HtvDateUtils.getCalendarFromDate(quietModePushSettings.startTimePush)
        /* END TIME PICKER */
        val endTimeCal = HtvDateUtils.getCalendarFromDate(quietModePushSettings.endTimePush)

        binding.startTimePicker.hour = startTimeCal.get(Calendar.HOUR_OF_DAY)
        binding.startTimePicker.minute = startTimeCal.get(Calendar.MINUTE)
        binding.endTimePicker.hour = endTimeCal.get(Calendar.HOUR_OF_DAY)
        binding.endTimePicker.minute = endTimeCal.get(Calendar.MINUTE)

        // Follows the device's 12/24-hour preference. Hour is still read back as 0–23 either way.
        binding.startTimePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        binding.endTimePicker.setIs24HourView(DateFormat.is24HourFormat(context))

        binding.bSetTimeRange.setOnClickListener(this)
        binding.bCancelTimeRange.setOnClickListener(this)
    }

    private fun createTabViews() {

        val tabHost = binding.tabHost
        // TabHost requires setup() before addTab when it comes from an inflated layout rather than
        // a TabActivity.
        tabHost.setup()

        // Start Time Tab
        val startTime = tabHost.newTabSpec(TIME_PICKER_TAG).apply {
            setContent(R.id.startTimeGroup)
            setIndicator(getString(torneren.android.feature_common.R.string.tab_timepicker_start_time))
        }

        // End Time Tab
        val endTime = tabHost.newTabSpec(TIME_PICKER_TAG).apply {
            setContent(R.id.endTimeGroup)
            setIndicator(getString(torneren.android.feature_common.R.string.tab_timepicker_end_time))
        }

        // Add the Tabs to the TabHost
        tabHost.addTab(startTime)
        tabHost.addTab(endTime)

    }

    override fun onClick(v: View) {

        var startTime: String
        var endTime: String

        // The values are read before dismiss() below, while the views are still bound.
        val startTimeHour = binding.startTimePicker.hour
        val startTimeMin = binding.startTimePicker.minute
        val endTimeHour = binding.endTimePicker.hour
        val endTimeMin = binding.endTimePicker.minute

        when (v.id) {
            R.id.bSetTimeRange -> {
                isTimeRangeDone = true
                dismiss()
            }
            R.id.bCancelTimeRange -> {
                isTimeRangeDone = false
                dismiss()
            }
        }

        // Zero-padded to two digits, e.g. hour 7 and minute 5 give "07:05"; hour 22 and minute 30
        // give "22:30".
        startTime = String.format("%02d:%02d", startTimeHour, startTimeMin)
        endTime = String.format("%02d:%02d", endTimeHour, endTimeMin)

        // Called for both buttons; the cancel path passes false here.
        onTimeRangeSelectedListener.onTimeRangeSelected(startTime, endTime, isTimeRangeDone)
    }

    interface OnTimeRangeSelectedListener {
        fun onTimeRangeSelected(startTime: String, endTime: String, isTimeRangeDone: Boolean)
    }
}
