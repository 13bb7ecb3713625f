// Stand-in for the Persian date and time picker library (not served by any registry here):
// the view in which TimePickerDialog's hour and minute are picked.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
