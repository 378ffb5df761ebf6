/*
 * Models a paged server reply: the code and message sit at the top level, and the paging counters
 * and payload sit inside the nested DataBean. getData and getList each read the payload from
 * whichever of the two nested fields is set, but each prefers a different one.
 */
package com.dorneza.app.module.net;

/**
 * 分页数据封装
 * eg: {"code":1,"msg":"查询成功","data":{"total":2,"per_page":20,"current_page":1,"last_page":1,"list":[{...} ]}}
 *
 * @param <T>
 */
public class PageResponse<T> implements IResponse {
    private int code;
    private String msg;
    private DataBean<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Prefers data.data and falls back to data.list, so for the sample reply above, which only has
     * "list", this returns the list.
     */
    public T getData() {
        if (data == null) return null;
        return data.getData() == null ? data.getList() : data.getData();
    }

    /**
     * Mirror of getData: prefers list, falls back to data, and returns null when the nested object
     * is absent.
     */
    public T getList() {
        if (data == null) return null;
        return data.getList() == null ? data.getData() : data.getList();
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    public static class DataBean<T> {
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        private T list;
        private T data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public T getData() {
            return data;
        }

        public T getList() {
            return list;
        }
    }
}
