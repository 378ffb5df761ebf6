/*
 * Empty class with no fields or methods, so instances hold no data.
 */
package com.dorneza.app.module;

public class CircleTypeBean {
}
