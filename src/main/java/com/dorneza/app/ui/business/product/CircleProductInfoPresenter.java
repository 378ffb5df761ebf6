/*
 * Presenter for the circle product screen whose only behaviour is returning false from
 * enabledEventBus.
 */
package com.dorneza.app.ui.business.product;

public class CircleProductInfoPresenter extends CircleProductInfoContract.Presenter{
    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
