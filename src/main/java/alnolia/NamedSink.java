/*
 * Contract for a receiver that has a name and is updated with two lists.
 */
package alnolia;

import java.util.List;

public interface NamedSink {
    void update(List list, List list2);

    String getName();
}
