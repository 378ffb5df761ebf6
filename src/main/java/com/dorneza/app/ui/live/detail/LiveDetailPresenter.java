/*
 * Live-detail presenter whose only addition is returning false from enabledEventBus.
 */
package com.dorneza.app.ui.live.detail;

public class LiveDetailPresenter extends LiveDetailContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
