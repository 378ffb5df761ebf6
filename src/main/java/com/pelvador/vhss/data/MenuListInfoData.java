/*
 * Gson model for the menus object in webinar info: a list of items, each with a numeric type and a
 * status string.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.List;

/**
 * 观看端菜单
 */
public class MenuListInfoData implements Serializable {
    public List<MenuItem> list;

    public static class MenuItem implements Serializable {
        public int type;
        public String status;
    }
}
