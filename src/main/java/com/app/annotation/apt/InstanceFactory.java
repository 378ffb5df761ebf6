/*
 * Type-level marker seen only at compile time, since SOURCE retention drops it; name defaults to
 * empty.
 */
package com.app.annotation.apt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface InstanceFactory {

    String name() default "";
}
