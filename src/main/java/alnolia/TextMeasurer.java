/*
 * Contract that gives a MeasureResult or a long size value from a ComposerImpl.
 */
package alnolia;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.layout.MeasureResult;

public interface TextMeasurer {
    MeasureResult measure(ComposerImpl composer);

    long measureSize(ComposerImpl composer);
}
