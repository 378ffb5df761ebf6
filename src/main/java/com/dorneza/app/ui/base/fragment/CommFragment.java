/*
 * Adds nothing to BaseMvpFragment beyond narrowing its presenter type to a BasePresenter.
 */
package com.dorneza.app.ui.base.fragment;

import com.dorneza.app.ui.base.BasePresenter;

public abstract class CommFragment<P extends BasePresenter> extends BaseMvpFragment<P> {


}
