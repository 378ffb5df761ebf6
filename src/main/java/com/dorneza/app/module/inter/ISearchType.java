/*
 * Single-method contract that exposes an integer type code for search entries.
 */
package com.dorneza.app.module.inter;

public interface ISearchType {
    int getType();
}
