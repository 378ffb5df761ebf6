/*
 * Groups static string helpers: file suffix extraction, joining non-empty parts with " | ", text
 * replacement, map pruning and emptiness checks, colouring each occurrence of a target inside
 * SpanUtils text, joining a JSON string array with a full-width comma, and UTF-8 URL coding. The
 * list overload of changeTextColorByContainText calls the single-string overload for each item.
 * Between items it inserts a line break with a set line height.
 */
package com.dorneza.app.utils;

import android.text.TextUtils;

import com.common.lib.util.spannable.SpanUtils;
import com.common.lib.util.systemutil.ListUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ConvertUtil {
    public static String getSuffix(String url) {
        //获取最后一个.的位置
        int lastIndexOf = url.lastIndexOf(".");
        // A string with no dot gives "".
        if (lastIndexOf == -1) {
            return "";
        }
//获取文件后缀
        String suffix = url.substring(lastIndexOf);
        if (!TextUtils.isEmpty(suffix) && suffix.startsWith(".html")) {
            return ".html";
        } else if (".xps".equals(suffix)) {
            return suffix;
        } else if (".pdf".equals(suffix)) {
            return suffix;
        } else {
            return suffix;
        }
    }

    /**
     * Null and empty items are skipped, and the separator goes only between kept items. For
     * example, ("a", null, "", "b") gives "a | b".
     */
    public static String getBreakString(String... strings) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            String item = strings[i];
            if (!TextUtils.isEmpty(item)) {
                if (str.toString().length() != 0) {
                    str.append(" | ");
                }
                str.append(item);
            }
        }
        return str.toString();
    }

    public static String creditCompletion(String new_str) {
        // Replaces every occurrence in the string.
        return new_str.replace("等待放款", "授信完成");
    }

    public static void mapPassingEmpty(Map<String, ?> map) {
        // Removing through the iterator avoids a ConcurrentModificationException. The map passed
        // in is changed in place, and each key whose value is null is dropped.
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (map.get(key) == null) {
                iterator.remove();
            }
        }
    }

    /**
     * 判断map中的值是否全部为空
     *
     * @param map
     * @return
     */
    public static boolean mapIsEmpty(Map<String, String> map) {
        // An empty map returns true. Both null and "" count as empty values.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更改指定字段颜色
     *
     * @param spanUtils
     * @param source
     * @param target
     * @param color
     * @return
     */
    public static SpanUtils changeTextColorByContainText(SpanUtils spanUtils, String source, String target, int color) {
        // A null or empty target appends the source as is. This also avoids splitting on an empty
        // pattern.
        if (target == null || target.length() == 0) {
            return spanUtils.append(source);
        }
        // split matches target literally and drops trailing empty pieces. A source
        // made only of targets, such as "bb" with "b", yields length 0.
        String[] split = source.split(Pattern.quote(target));
        // In this case the whole source is appended with no colouring.
        if (split.length == 0) {
            return spanUtils.append(source);
        }
        // Each piece is followed by a coloured target, except the last, which gets one only if the
        // source ends with the target. For example, "abcab" with "b" splits into ["a","ca"] and
        // rebuilds "a", coloured "b", "ca", coloured "b". "bab" splits into ["","a"].
        for (int i = 0; i < split.length; i++) {
            spanUtils.append(split[i]);
            if (i != split.length - 1) {
                spanUtils.append(target).setForegroundColor(color);
            } else {
                if (source.endsWith(target)) {
                    spanUtils.append(target).setForegroundColor(color);
                }
            }
        }
        return spanUtils;
    }

    /**
     * Supplies each item's text to the list overload.
     */
    public interface IContent {
        public String getContent();
    }

    /**
     * 更改指定字段颜色
     */
    public static SpanUtils changeTextColorByContainText(SpanUtils spanUtils, List<IContent> sourceList, String target, int
            color, int spaceWithpx) {
        // A null or empty list returns spanUtils unchanged.
        if (sourceList == null || sourceList.size() == 0) {
            return spanUtils;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            String source = sourceList.get(i).getContent();
            changeTextColorByContainText(spanUtils, source, target, color);
            if (i != sourceList.size() - 1) {
                // Added only between items, never after the last. spaceWithpx is passed to
                // setLineHeight.
                spanUtils.appendLine().append("\n").setLineHeight(spaceWithpx);
            }
        }
        return spanUtils;
    }

    /**
     * 变成逗号文本
     *
     * @param status
     * @return
     */
    public static String getStatus(String status) {
        String str = "";
        if (!TextUtils.isEmpty(status)) {
            // status must be a JSON array of strings. ["a","b"] gives "a，b", and null or empty
            // input gives "".
            List<String> statusList = GsonUtil.jsonToArrayList(status, String[].class);
            str = ListUtils.joinOn(statusList, "，");
        }
        return str;
    }

    public static String encodeURL(String text) {
        String encodedDestination = null;
        try {
            // Form encoding: a space becomes "+". UTF-8 is always available, so the catch does not
            // fire in practice.
            encodedDestination = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return encodedDestination;
    }

    public static String decodeURL(String text) {
        String encodedDestination = null;
        try {
            // "+" decodes to a space. A malformed percent sequence throws
            // IllegalArgumentException, which is not caught here.
            encodedDestination = URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return encodedDestination;
    }
}
