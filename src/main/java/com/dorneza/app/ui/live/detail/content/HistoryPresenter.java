package com.dorneza.app.ui.live.detail.content;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends HistoryContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        return false;
    }

    /**
     * No server source yet: the page shows ten default rows.
     */
    @Override
    void getInviteRankData() {
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            objects.add(new Object());
        }
        mView.setData(objects);
    }
}
