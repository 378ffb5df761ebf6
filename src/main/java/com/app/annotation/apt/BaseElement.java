/*
 * Marks a type for compile-time annotation processing; SOURCE retention keeps it out of class
 * files and runtime reflection.
 */
package com.app.annotation.apt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface BaseElement {

    String name() default "";

    String desc() default "控件";
}
