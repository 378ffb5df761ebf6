package io.dcloud.common.DHInterface;

/**
 * Stand-in for the uni-app host's base of a native feature whose methods JavaScript calls.
 */
public class StandardFeature {
}
