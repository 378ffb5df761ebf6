/*
 * Resolves UI colours as ARGB ints. Most getters read a colour resource through the application
 * context on every call. The three mapping helpers turn a server string into one of those colours
 * or a fixed ARGB value. No state is kept.
 */
package com.dorneza.app.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorneza.app.AppApplication;
import com.dorneza.app.R;

public class ColorUtil {
    public static int gray() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_disabled);
    }

    public static int line() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_line);
    }

    public static int green() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_success1);
    }


    public static int orange() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_main_deputy);
    }

    public static int main() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_main);
    }

    public static int red() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.red_deep);
    }

    public static int textGray() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_text3);
    }

    public static int text1() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_text1);
    }

    public static int text2() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_text2);
    }

    public static int text25() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_text25);
    }

    public static int black() {
        // Reads the same ui_text1 resource as text1().
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_text1);
    }

    public static int error1() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_error1);
    }

    public static int warning1() {
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_warning1);
    }

    public static int success1() {
        // Reads the same ui_success1 resource as green().
        return ContextCompat.getColor(AppApplication.getInstance(), R.color.ui_success1);
    }

    public static int selected() {
        // Parsed from the hex literal again on each call.
        return Color.parseColor("#FFEDF6FF");
    }


    /**
     * Matches exact status labels. Null or empty input, and any unlisted label, fall back to
     * text1(). Both rejection labels share one fixed ARGB value.
     */
    public static int getColorByStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return text1();
        }
        switch (status) {
            case "通过":
                return green();
            case "驳回":
            case "被驳回":
                return Color.parseColor("#FFFF661B");
            case "拒绝":
            case "终止":
                return error1();
            default:
                return text1();
        }
    }

    /**
     * Matching is case-sensitive. Review turns green only when riskModelResult is exactly "1", so
     * ("Review","1") gives green and ("Review","0") or ("Review",null) gives error1. Any unlisted
     * code gives error1, but an empty code gives text1.
     */
    public static int getColorByActionCode(String actionCode,String riskModelResult) {
        if (TextUtils.isEmpty(actionCode)) {
            return text1();
        }
        switch (actionCode) {
            case "Pass":
                return green();
            case "Tips":
                return warning1();
            case "Review":
                if (TextUtils.isEmpty(riskModelResult) || !"1".equals(riskModelResult)){
                    return error1();
                }else {
                    return green();
                }

            default:
                return error1();
        }
    }

    /**
     * The grade is lower-cased first, so "A" and "a" give the same colour. Empty or unlisted
     * grades return 0, which as a colour int is fully transparent.
     */
    public static int getColorByABCDE(String gradeResult) {
        if (TextUtils.isEmpty(gradeResult)) {
            return 0;
        }
        switch (gradeResult.toLowerCase()) {
            case "a":
                return Color.parseColor("#FF52C41A");
            case "b":
                return Color.parseColor("#FFDED739");
            case "c":
                return Color.parseColor("#FFFAAD14");
            case "d":
                return Color.parseColor("#FFFF6A29");
            case "e":
                return Color.parseColor("#FFF5222D");
            default:
                return 0;

        }
    }
}
