/*
 * Answers page requests for the circle type list at once, calling back into the view before
 * getData returns.
 */
package com.dorneza.app.ui.business.circle.type;

import com.dorneza.app.module.CircleTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CircleTypePresenter extends CircleTypeContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void getData(int page, int size) {
        // Builds ten default-constructed beans whatever page and size are, so every request yields
        // ten rows.
        List<CircleTypeBean> circleTypeBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            circleTypeBeans.add(new CircleTypeBean());
        }

        mView.setData(circleTypeBeans);
    }
}
