// Stand-in for the Persian date and time picker library (not served by any registry here):
// a dialog with three NumberPickers for a Persian year, month and day.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, monthOfYear, dayOfMonth;
    private boolean themeDark;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // In this stub the date is picked with three number spinners, with the year held to
        // 1300–1499. The library's dialog shows a material-style month view and year list.
        final NumberPicker yearPicker = picker(1300, 1499, year);
        final NumberPicker monthPicker = picker(1, 12, monthOfYear + 1);
        final NumberPicker dayPicker = picker(1, 31, dayOfMonth);
        // The day runs to the last day of the picked Persian month.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
                persian.clear();
                persian.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(persian.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        monthLength.onValueChange(monthPicker, 0, 0);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);
        return new AlertDialog.Builder(getActivity(), themeDark
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSet(DatePickerDialog.this, yearPicker.getValue(),
                                monthPicker.getValue() - 1, dayPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
