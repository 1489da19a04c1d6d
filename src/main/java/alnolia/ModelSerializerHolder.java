/*
 * Returns the shared DefaultModelSerializer instance as this holder's serializer handle.
 */
package alnolia;

import org.jetbrains.annotations.NotNull;

public final class ModelSerializerHolder {

    @NotNull
    public final SerializerHandle serializer() {
        return DefaultModelSerializer.INSTANCE;
    }
}
