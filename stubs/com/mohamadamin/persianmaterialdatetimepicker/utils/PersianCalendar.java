// Stand-in for the Persian date and time picker library (not served by any registry here):
// a GregorianCalendar that also tells its own time in the Persian (Jalali) calendar, through
// Android's ICU.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private Calendar persian() {
        Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.setTimeInMillis(getTimeInMillis());
        return persian;
    }

    public int getPersianYear() {
        return persian().get(Calendar.YEAR);
    }

    /** Zero-based, like the date picker's month. */
    public int getPersianMonth() {
        return persian().get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return persian().get(Calendar.DAY_OF_MONTH);
    }
}
