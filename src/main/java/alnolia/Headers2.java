/*
 * Runtime-retained annotation carrying string values and a flag allowing non-ASCII values.
 */
package alnolia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Headers2 {
    boolean allowUnsafeNonAsciiValues() default false;

    String[] value();
}
