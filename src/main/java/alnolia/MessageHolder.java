/*
 * Single-method interface exposing a Message that is annotated never null.
 */
package alnolia;

import org.jetbrains.annotations.NotNull;

public interface MessageHolder {
    @NotNull
    Message getMessage();
}
