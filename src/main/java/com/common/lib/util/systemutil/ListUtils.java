/*
 * Joins a list of strings into one string, with the separator placed only between neighbouring
 * elements.
 */
package com.common.lib.util.systemutil;

import java.util.List;

public class ListUtils {

    /**
     * ["a","b"] with "，" gives "a，b"; null or empty gives "".
     */
    public static String joinOn(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes before every element but the first, so ["a"] gives "a" alone; a
            // null element appears as "null".
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
