package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Stand-in for the uni-app host's module base: the host creates the module and sets the page
 * instance it runs in.
 */
public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
