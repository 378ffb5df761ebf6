/*
 * Declares a public class with no fields or methods of its own.
 */
package com.dorneza.app.adapter;

public class CircleProductAdapter {
}
