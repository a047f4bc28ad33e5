/*
 * Like XgMain, it is kept only in source, so the channel flag reaches the processor but never the
 * runtime.
 */
package com.melnoto.annotationslib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a channel manager for the registry XgMainProcessor writes; value is its channel flag.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface XgManger {
    int value();
}
