/*
 * Gson model for the record-list response: a list whose entries carry only a record id.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.List;

/**
 * 回放列表
 */
public class RecordsData implements Serializable {
    public List<Record> list;

    public static class Record implements Serializable {
        public String record_id;
    }
}
