package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host's callback into JavaScript, handed to a module method.
 */
public interface UniJSCallback {
}
