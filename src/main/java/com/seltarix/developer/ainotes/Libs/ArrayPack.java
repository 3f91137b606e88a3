/*
 * Joins a list of strings into one semicolon-separated string.
 */
package com.seltarix.developer.ainotes.Libs;

import java.util.ArrayList;

public class ArrayPack {

    public static String convertListToString(ArrayList<String> list) {

        StringBuilder stringBuilder = new StringBuilder();

        // Append all strings in StringBuilder with a
        // semicolon(;)
        for (String input : list) {
            // Tests the list size, not the position: for [a, b] every item gets a semicolon,
            // giving "a;b;"; for [a] the result is "a"; an empty list gives "".
            if (list.size() - 1 > 0) {
                stringBuilder.append(input);
                stringBuilder.append(";");
            } else {
                stringBuilder.append(input);
            }

        }

        return stringBuilder.toString();
    }
}
