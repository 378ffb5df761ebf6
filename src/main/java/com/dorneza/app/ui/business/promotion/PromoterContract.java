/*
 * Pairs a promoter view that receives the whole IPromoter list in one call with a presenter that
 * loads it without paging arguments.
 */
package com.dorneza.app.ui.business.promotion;

import com.dorneza.app.module.inter.IPromoter;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface PromoterContract {
    interface View extends BaseView{

        void setPromoterInfo(List<IPromoter> promoterList);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract public void getPromoterInfo();
    }
}
