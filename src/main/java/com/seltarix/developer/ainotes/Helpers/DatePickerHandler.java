/*
 * Callback receiving the year, month and day picked from a date picker.
 */
package com.seltarix.developer.ainotes.Helpers;

public interface DatePickerHandler {
    void onDateSet(int year, int month, int day);
}
