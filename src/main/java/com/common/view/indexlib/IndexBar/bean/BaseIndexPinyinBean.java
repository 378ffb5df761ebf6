package com.common.view.indexlib.IndexBar.bean;

/**
 * The base of the rows an index bar sorts by pinyin.
 */
public abstract class BaseIndexPinyinBean {
}
