/*
 * Supplies the promoter screen with its list and turns off event bus use for this presenter.
 */
package com.dorneza.app.ui.business.promotion;

import com.dorneza.app.module.inter.CommonPromoter;
import com.dorneza.app.module.inter.IPromoter;

import java.util.ArrayList;
import java.util.List;

public class PromoterPresenter extends PromoterContract.Presenter{
    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void getPromoterInfo() {
        // Builds ten CommonPromoter entries in memory and passes them to the view within the same
        // call. Every refresh therefore yields the same ten rows, and mView must be attached
        // before this runs because it is used without a null check.
        List<IPromoter> promoterList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            promoterList.add(new CommonPromoter());
        }

        mView.setPromoterInfo(promoterList);
    }
}
