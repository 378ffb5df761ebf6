/*
 * Keeps the login token, basic user and detailed user info in memory and writes each change
 * through SpOtherUtils under the keys "token", "user" and "userInfo", with the beans stored as
 * Gson JSON. The init block runs on first access and restores all three from storage. It restores
 * the token first, so an empty stored token triggers setToken's logout branch, and the beans are
 * then read back as "{}". Setting an empty token is the logout path and wipes both beans and their
 * stored copies.
 */
package com.dorneza.app.dao

import android.text.TextUtils
import com.dorneza.app.AppApplication
import com.dorneza.app.module.user.UserBean
import com.dorneza.app.module.user.UserInfoBean
import com.dorneza.app.utils.GsonUtil
import com.dorneza.app.utils.Log
import com.dorneza.app.utils.SpOtherUtils

/**
 * 用户信息的dao
 */
object UserDao {
    private var user: UserBean? = null//用户信息
    private var userInfo: UserInfoBean? = null//用户信息

    private var token: String? = ""//token

    init {
        // 从本地存储恢复登录状态
        setToken(SpOtherUtils.get(AppApplication.getInstance(), "token", "").toString())
        Log.lifecycle("init--token:" + getToken())
        setUser(
            GsonUtil.gsonToBean(
                SpOtherUtils.get(AppApplication.getInstance(), "user", "{}").toString(),
                UserBean::class.java
            )
        )
        setUserInfo(
            GsonUtil.gsonToBean(
                SpOtherUtils.get(AppApplication.getInstance(), "userInfo", "{}").toString(),
                UserInfoBean::class.java
            )
        )
    }

    /**
     * 获取token
     */
    fun getToken(): String {
        // Both null and "" come back as "", so callers never see null.
        if (TextUtils.isEmpty(token)) {
            return ""
        }
        return token!!
    }

    /**
     * 设置token
     */
    fun setToken(token: String?) {
        this.token = token
        if (TextUtils.isEmpty(token)) {
            setUser(null)
            setUserInfo(null)
            // These explicit "{}" writes replace whatever setUser(null) and setUserInfo(null) just
            // serialized, so a later restore reads the same "{}" default as a fresh install.
            SpOtherUtils.put(AppApplication.getInstance(), "user", "{}")
            SpOtherUtils.put(AppApplication.getInstance(), "userInfo", "{}")
            SpOtherUtils.put(AppApplication.getInstance(), "token", "")
        } else {
            SpOtherUtils.put(AppApplication.getInstance(), "token", token)
        }
    }

    /**
     * 获取user基本信息
     */
    fun getUser(): UserBean? {
        return user
    }

    /**
     * 保存user
     */
    fun setUser(user: UserBean?) {
        this.user = user
        SpOtherUtils.put(AppApplication.getInstance(), "user", GsonUtil.toGsonString(user))
    }

    /**
     * 获取userInfo详细信息
     */
    fun getUserInfo(): UserInfoBean? {
        return userInfo
    }

    /**
     * 保存userInfo
     */
    fun setUserInfo(userInfo: UserInfoBean?) {
        this.userInfo = userInfo
        SpOtherUtils.put(AppApplication.getInstance(), "userInfo", GsonUtil.toGsonString(userInfo))
    }

    /**
     * 获取昵称
     */
    fun getNickName(): String {
        return user?.nick_name ?: ""
    }

    /**
     * 获取是否为推广员
     */
    fun isPromoter(): Boolean {
        val info = userInfo ?: return false
        // Any is_anchor_type above zero counts as a promoter: 1 gives true, 0 gives false.
        return info.is_anchor_type!! > 0
    }

}
