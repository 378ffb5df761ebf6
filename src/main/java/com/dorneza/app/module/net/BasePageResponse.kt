/*
 * Paged response envelope with a code, a message and a PageResponse. The PageResponse carries the
 * page data and the current page, per page, last page and total counters. Its setters are private,
 * so values come only from deserialization.
 */
package com.dorneza.app.module.net

class BasePageResponse<T> : IResponse {

    var code = 0
        private set
    val msg: String = ""
    var data: PageResponse<T>? = null
        private set

    override fun getResponseCode(): Int = this.code

    override fun getResponseMsg(): String = this.msg

    class PageResponse<T> {

        var current_page: Int = 0
            private set
        var data: T? = null
            private set
        var per_page: Int = 0
            private set
        var last_page: Int = 0
            private set
        var total: Int = 0
            private set
    }
}
