package io.dcloud.common.DHInterface;

import android.content.Context;

/**
 * Stand-in for the uni-app host's web view handed to a feature method: its context.
 */
public interface IWebview {
    Context getContext();
}
