/*
 * A Gson factory that logs the raw class name of every type Gson asks about. It hands out a
 * BaseResponseType adapter for PageResponse and PageResponse.DataBean. Returning null lets Gson
 * fall back to its other factories.
 */
package com.dorneza.app.net

import com.dorneza.app.module.net.PageResponse
import com.dorneza.app.utils.Log
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class MyTypeAdapterFactory: TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>): TypeAdapter<T>? {
        Log.lifecycle(type.rawType.name)

        type.rawType.run {
            if (this==PageResponse::class.java || this==PageResponse.DataBean::class.java ) {

                return  BaseResponseType<T>() as TypeAdapter<T>
            }
        }
        return null
    }
}
