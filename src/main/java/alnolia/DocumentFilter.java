/*
 * A Function1 whose invoke dispatches on a fixed selector over a fixed list. Selectors 0 to 16
 * pass the list and the argument, cast to MutableDocument, to a Firestore pipeline evaluation
 * function in ArrayKt, GenericsKt, LogicalKt or MapsKt, and return that result unchanged. Selector
 * 17 and all other values treat the argument as a boxed index into the list and return a field of
 * the element found there.
 */
package alnolia;

import app.obrevik.vpn.domain.model.PayWallReview;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;
import com.google.firebase.firestore.pipeline.evaluation.GenericsKt;
import com.google.firebase.firestore.pipeline.evaluation.LogicalKt;
import com.google.firebase.firestore.pipeline.evaluation.MapsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DocumentFilter implements Function1 {
    /**
     * Values above 17 or below 0 all reach the PayWallReview branch.
     */
    public final int selector;
    /**
     * Kept by reference, so later changes to the caller's list are visible to invoke. Elements
     * must suit the branch, for example ListItem for selector 17.
     */
    public final List values;

    public DocumentFilter(List list, int selector) {
        this.selector = selector;
        this.values = list;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 must be a MutableDocument for selectors 0 to 16 and an Integer for the rest;
        // otherwise the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return ArrayKt.h((List) values, (MutableDocument) p1);
            case 1:
                return ArrayKt.g((List) values, (MutableDocument) p1);
            case 2:
                return ArrayKt.u((List) values, (MutableDocument) p1);
            case 3:
                return ArrayKt.q((List) values, (MutableDocument) p1);
            case 4:
                return ArrayKt.C((List) values, (MutableDocument) p1);
            case 5:
                return ArrayKt.b((List) values, (MutableDocument) p1);
            case 6:
                return ArrayKt.o((List) values, (MutableDocument) p1);
            case 7:
                return ArrayKt.f((List) values, (MutableDocument) p1);
            case 8:
                return ArrayKt.B((List) values, (MutableDocument) p1);
            case 9:
                return ArrayKt.n((List) values, (MutableDocument) p1);
            case 10:
                return ArrayKt.c((List) values, (MutableDocument) p1);
            case 11:
                return ArrayKt.x((List) values, (MutableDocument) p1);
            case 12:
                return ArrayKt.y((List) values, (MutableDocument) p1);
            case 13:
                return GenericsKt.b((List) values, (MutableDocument) p1);
            case 14:
                return LogicalKt.c((List) values, (MutableDocument) p1);
            case 15:
                return LogicalKt.a((List) values, (MutableDocument) p1);
            case 16:
                return MapsKt.a((List) values, (MutableDocument) p1);
            case 17:
                // With values = [a, b, c] and p1 = 1, this returns b.value. An index outside
                // 0..size-1 makes get throw IndexOutOfBoundsException.
                return ((ListItem) values.get(((Integer) p1).intValue())).value;
            default:
                // Same index lookup, except the element is cast to PayWallReview and its getReview
                // result is returned.
                return ((PayWallReview) values.get(((Integer) p1).intValue())).getReview();
        }
    }
}
