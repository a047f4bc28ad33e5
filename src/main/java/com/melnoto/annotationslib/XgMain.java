/*
 * Source retention means the annotation exists only while javac and its processors run; class
 * files carry no trace of it, so nothing can read it by reflection.
 */
package com.melnoto.annotationslib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method whose class names the package of the registry XgMainProcessor writes.
 * value is the registry's class name, or its full name with another package.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface XgMain {
    String value();
}
