/*
 * Returns the join avatar, or an empty string when join_info or its avatar is null; data itself
 * must not be null.
 */
package com.pelvador.business.support;

import com.pelvador.vhss.data.WebinarInfoData;

public class VHSupportUtils {

    /**
     * 参会者头像，没有时为空
     */
    public static String getHeaderIcon(WebinarInfoData data) {
        if (data.join_info == null || data.join_info.avatar == null) {
            return "";
        }
        return data.join_info.avatar;
    }
}
