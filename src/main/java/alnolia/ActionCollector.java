/*
 * Dispatches each value emitted by a flow to one of nine handlers, chosen by the kind fixed at
 * construction. Each handler casts both the emitted value and the target to the types it expects.
 * The handlers cover: attaching a view, setting a state flag, keeping a list of animation events,
 * triggering a datastore write, animating a sliding pane, refreshing notifications, loading
 * servers, merging speed-test results into UI state, and forwarding a float to an animatable. A
 * kind whose target or value has another runtime type fails with ClassCastException on the first
 * emission.
 */
package alnolia;

import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import app.obrevik.vpn.domain.model.SpeedTestResult;
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel;
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel;
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ActionCollector implements FlowCollector {
    // Selects which of the merged collector bodies runs
    public final int kind;
    /**
     * Object the selected handler acts on; it is cast to a different type in each case, so it must
     * match the kind passed with it.
     */
    public final Object target;

    public ActionCollector(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final Unit unit = (Unit) o;
                final BroadcastRecord broadcastRecord = (BroadcastRecord) (ActionOwner) this.target;
                // From API 34 the record's current value is attached to its view; on older
                // versions nothing is done beyond the null check that getClass forces.
                if (Build.VERSION.SDK_INT >= 34) {
                    PlatformUtils.attach(broadcastRecord.current(), (View) broadcastRecord.view);
                    return Unit.INSTANCE;
                }
                broadcastRecord.getClass();
                return Unit.INSTANCE;
            }
            // The emitted Unit is only a signal, so each emission sets the state to true again.
            case 1: {
                final Unit unit = (Unit) o;
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                final AnimationState animationState = (AnimationState) o;
                final MutableItemList list = (MutableItemList) this.target;
                // Add events store the event object itself, while remove events remove the event
                // they wrap, not themselves. Any other AnimationState subtype leaves the list
                // unchanged.
                if (animationState instanceof AddEventA) {
                    list.add(animationState);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof RemoveEventA) {
                    list.remove(((RemoveEventA) animationState).event);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof AddEventB) {
                    list.add(animationState);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof RemoveEventB) {
                    list.remove(((RemoveEventB) animationState).event);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof AddEventC) {
                    list.add(animationState);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof RemoveEventC) {
                    list.remove(((RemoveEventC) animationState).event);
                    return Unit.INSTANCE;
                }
                if (animationState instanceof RemoveEventD) {
                    list.remove(((RemoveEventD) animationState).event);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Unit unit = (Unit) o;
                final androidx.datastore.core.f store = (androidx.datastore.core.f) this.target;
                // No write is attempted once the store's state is StoppedState. Otherwise, if e
                // suspends, the marker is returned so the caller's coroutine can resume later.
                if (!(store.h.s() instanceof StoppedState)) {
                    final Object result = androidx.datastore.core.f.e(store, true, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final PaneTransitionState paneState = (PaneTransitionState) o;
                final PaneHolder holder = ((PaneOwner) this.target).holder;
                Object unit = null;
                // With no holder, no layout work is done and the case still returns Unit.INSTANCE.
                if (holder != null) {
                    final SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) holder.layout;
                    // The new pane state is stored before the transition starts and layout is
                    // requested. That way, the requested layout pass sees it and
                    // beginDelayedTransition animates the resulting bounds change over 300 ms,
                    // using the cubic curve with control points (0.2, 0) and (0, 1).
                    slidingPaneLayout.H = paneState;
                    final Transition changeBounds = new ChangeBounds();
                    changeBounds.setDuration(300L);
                    changeBounds.setInterpolator(new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f));
                    TransitionHelper.beginDelayedTransition(slidingPaneLayout, changeBounds);
                    slidingPaneLayout.requestLayout();
                    unit = Unit.INSTANCE;
                }
                if (unit != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return unit;
            }
            case 5: {
                final Unit unit = (Unit) o;
                ((NotificationViewModel) this.target).refresh();
                return Unit.INSTANCE;
            }
            case 6: {
                final Unit unit = (Unit) o;
                ((ServerViewModel) this.target).loadServers();
                return Unit.INSTANCE;
            }
            case 7: {
                final SpeedTestResult result = (SpeedTestResult) o;
                final kotlinx.coroutines.flow.t state = ((SpeedTestViewModel) this.target).uiState;
                Object value;
                SpeedTestUiState current;
                // Compare-and-set loop: it reads the current state, builds a copy carrying the
                // result's ping, download and upload speeds, and retries if i rejects the swap
                // because another writer changed the value in between.
                do {
                    value = state.getValue();
                    current = (SpeedTestUiState) value;
                } while (!state.i(value, SpeedTestUiState.copy(current, null, null, null, result.getPing(), result.getDownloadSpeed(), result.getUploadSpeed(), null, 287)));
                return Unit.INSTANCE;
            }
            default: {
                // Taken for any kind other than 0 to 7; the emitted Number is narrowed to float
                // before update.
                final float floatValue = ((Number) o).floatValue();
                ((ValueSink) this.target).animatable.update(floatValue);
                return Unit.INSTANCE;
            }
        }
    }
}
