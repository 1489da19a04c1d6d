/*
 * Base for content that keeps an int type and one data object whose class depends on the
 * constructor used. The int-only constructor stores a plain Object for type 3 and an empty Bundle
 * for any other type, while the two-argument constructor stores whatever object it is given.
 * getItems, isEmpty and the type-1 toString cast data to a List, so they work only when a List was
 * passed in. getBundle and describe delegate to the abstract createBundle and createDescription.
 */
package alnolia;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class ContentBase implements ItemSource {
    public final int type ;
    public final Object data;

    public ContentBase(int value) {
        type = value;
        switch (value) {
            case 3:
                data = new Object();
                break;
            default:
                data = new Bundle();
                break;
        }
    }

    public ContentBase(Object obj, int value) {
        this.type = value;
        this.data = obj;
    }

    @Override
    public List getItems() {
        return (List) this.data;
    }

    @Override
    public boolean isEmpty() {
        List items = (List) this.data;
        // Counts as empty when there are no items, or when a single item reports isBlank; for
        // example, a list holding one blank ContentItem is empty.
        return (items.isEmpty() || (items.size() == 1) && ((ContentItem) items.get(0)).isBlank());
    }

    public Double getNumber() {
        return null;
    }

    public Bundle getBundle() {
        return createBundle();
    }

    @Override
    public String toString() {
        // Type 1 prints values=[...] when the list has items and an empty string when it has none;
        // every other type falls back to Object.toString.
        switch (type) {
            case 1:
                StringBuilder builder = new StringBuilder();
                List items = (List) this.data;
                if (!items.isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(items.toArray()));
                }
                return builder.toString();
            default:
                break;
        }
        return super.toString();
    }

    public abstract void apply(ContentTarget obj);
    public abstract void reset();
    public abstract void clear();
    public abstract String createDescription();

    public abstract Bundle createBundle();

    public abstract Function1 createFunction(ContentTarget obj);
    public abstract void bind(ViewBinder viewBinder) ;

    public String describe() {
        return this.createDescription();
    }
}
