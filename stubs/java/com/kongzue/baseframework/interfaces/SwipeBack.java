// Stand-in for kongzue BaseFramework's @SwipeBack: marks a screen as closable by a swipe (kept as a marker only).
package com.kongzue.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SwipeBack {
    boolean value();
}
