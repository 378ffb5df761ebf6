/*
 * Single-object response envelope with a code, a message and a nullable data payload.
 */
package com.dorneza.app.module.net

class BaseResponse<T> : IResponse {

    var code = 0
        private set
    val msg: String = ""
    var data: T? = null
        private set

    override fun getResponseCode(): Int = this.code

    override fun getResponseMsg(): String = this.msg

}
