package alnolia;

/**
 * Measures against a composer, returning either a full result or only a size packed in a long.
 */
public interface TextMeasurer {
    MeasureResult measure(ComposerImpl composer);

    long measureSize(ComposerImpl composer);
}
