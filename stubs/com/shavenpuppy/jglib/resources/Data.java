/*
 * Stand-in for com.shavenpuppy.jglib's Data annotation, which no package registry serves.
 */
package com.shavenpuppy.jglib.resources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a feature's field as data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Data {
}
