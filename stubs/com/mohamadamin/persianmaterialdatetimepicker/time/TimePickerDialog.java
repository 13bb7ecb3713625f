// Stand-in for the Persian date and time picker library (not served by any registry here):
// a dialog with a title and a RadialPickerLayout for the hour and minute.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener listener;
    private int hourOfDay, minute;
    private boolean is24HourMode;
    private String title;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.setStartTime(hourOfDay, minute);
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(int hourOfDay, int minute) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Here RadialPickerLayout is Android's TimePicker widget, while in the library it is a
        // clock face the dialog draws itself. The listener still gets an hour of day and a minute.
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTimeSet(picker, picker.getHour(), picker.getMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
