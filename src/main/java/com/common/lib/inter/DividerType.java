/*
 * Lets an item report which of three divider styles it wants.
 */
package com.common.lib.inter;

public interface DividerType {
    enum Type {
        NORMAL, HIDE, SELF_AND_TOP
    }

    Type getDividerType();
}
