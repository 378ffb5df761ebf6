package com.common.view.indexlib.IndexBar.helper;

import com.common.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Every step returns an IIndexBarDataHelper, so calls can be chained. getSortedIndexDatas writes
 * the index letters into the caller-supplied indexData list.
 */
public interface IIndexBarDataHelper {

    /**
     * 将数据转换成拼音
     *
     * @param sourceDatas 要处理的数据源
     */
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 获取排序后的真正的数据
     *
     * @param sourceDatas 要排序的数据
     * @param indexData   存放IndexBar要显示的数据 手动获取
     */
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexData);

    /**
     * 对数据源进行排序
     *
     * @param sourceDatas
     */
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 对IndexTag进行填充
     * IndexBar要显示的字母容器的初始化
     *
     * @param sourceDatas
     */
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);
}
