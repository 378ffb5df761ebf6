package com.dorneza.app.module.net

class BaseResponse<T> : IResponse {

    var code = 0
        private set
    val msg: String = ""
    var data: T? = null
        private set

    /**
     * Exposes code and msg through IResponse so results can be checked generically.
     */
    override val responseCode: Int
        get() = this.code

    override val responseMsg: String
        get() = this.msg

}
