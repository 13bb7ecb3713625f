/*
 * Builds MainActivity under Robolectric and prints, depth-first from the window's decor view, the
 * text of every TextView, buttons included because Button extends TextView.
 */
package com.example.aseifi.a4relay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric (mvn test -Dtest=StartApp) and prints the main screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
