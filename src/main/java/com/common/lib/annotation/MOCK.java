/*
 * Method annotation, readable at runtime, carrying a string value and an on/off switch that is on
 * by default.
 */
package com.common.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MOCK {
    String value() default "";
    boolean enable() default true ;
}
