/*
 * Mixes three vector values in two steps: an implementation derives a long key from the inputs,
 * and mix passes that key with the same inputs to resolve.
 */
package alnolia;

public interface ColorMixer {
    long computeKey(VectorValue first, VectorValue second, VectorValue third);

    boolean isAvailable();

    default VectorValue mix(VectorValue first, VectorValue second, VectorValue third) {
        return resolve(computeKey(first, second, third), first, second, third);
    }

    VectorValue resolve(long key, VectorValue first, VectorValue second, VectorValue third);

    VectorValue resolveFallback(long key, VectorValue first, VectorValue second, VectorValue third);
}
