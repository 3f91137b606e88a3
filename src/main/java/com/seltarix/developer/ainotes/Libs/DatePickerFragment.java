/*
 * Shows the platform date picker, opened at today's date, and forwards the chosen date to the
 * handler given at construction.
 */
package com.seltarix.developer.ainotes.Libs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.seltarix.developer.ainotes.Helpers.DatePickerHandler;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


    private DatePickerHandler handler;

    public DatePickerFragment(DatePickerHandler handler) {
        this.handler = handler;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, with January as 0, which matches what DatePickerDialog
        // expects and reports back.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {

        // The values pass through unchanged, so the handler receives a 0-based month.
        handler.onDateSet(year, month, day);
    }


}
