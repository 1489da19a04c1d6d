/*
 * Implements an action mode owned by a DecorActionBar host. The constructor builds a menu that
 * reports item clicks and mode changes back to this object. The title, subtitle and custom view
 * setters write straight through to the host's context view. The host's actionMode field marks
 * ownership: finish and invalidate do nothing unless this instance is the host's current mode.
 * finish drops the callback, so later menu events are ignored, and it either destroys the mode at
 * once or leaves the destroy for the host to run later.
 */
package alnolia;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode implements MenuCallback {

    public final Context context;
    public final DecorActionBar host;
    public ActionCallbackHolder callback;
    public final MenuBuilder menu;
    /**
     * Held weakly so the mode does not keep the view alive; getCustomView returns null once the
     * view is collected or if none was set.
     */
    public WeakReference customViewRef;

    public ActionModeImpl(DecorActionBar host, Context context, ActionCallbackHolder callback) {
        this.host = host;
        this.context = context;
        this.callback = callback;
        // New items default to show-as-action flag 1, and this object is registered so
        // onMenuItemSelected and onMenuModeChange receive the menu's events.
        this.menu = new MenuBuilder(context).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
    }

    @Override
    public final void finish() {
        DecorActionBar host = this.host;

        // Skips a mode the host has already replaced or cleared; a second finish call returns here
        // because actionMode is set to null at the end.
        if (host.actionMode != this) {
            return;
        }

        // When the host defers destruction, the mode and its callback are stored on the host
        // instead of calling onDestroyActionMode now.
        if (!host.deferActionModeDestroy) {
            this.callback.onDestroyActionMode(this);
        } else {
            host.deferredDestroyActionMode = this;
            host.deferredDestroyCallback = this.callback;
        }

        // With the callback cleared, onMenuItemSelected returns false and onMenuModeChange returns
        // early from now on.
        this.callback = null;
        host.animateToMode(false);
        ActionBarContextView contextView = host.contextView;

        if (contextView.p == null) {
            contextView.e();
        }

        host.overlayLayout.setHideOnContentScrollEnabled(host.hideOnContentScroll);
        // Cleared last so the ownership check above stays valid while the earlier steps run.
        host.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        WeakReference reference = this.customViewRef;
        return reference != null ? (View) reference.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new CompatMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.host.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.host.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.host.actionMode != this) {
            return;
        }

        MenuBuilder menu = this.menu;
        // Item-change dispatch is paused while the callback prepares the menu, and the finally
        // block resumes it even if onPrepareActionMode throws.
        menu.stopDispatchingItemsChanged();

        try {
            this.callback.onPrepareActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.host.contextView.B;
    }

    @Override
    public final void setCustomView(View view) {
        this.host.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolves the id through the host context's resources; an id that is not a string
        // resource throws Resources.NotFoundException.
        setSubtitle(this.host.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.host.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.host.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.host.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        this.host.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        ActionCallbackHolder delegateHolder = this.callback;

        // Returns false once finish has cleared the callback; otherwise the holder's delegate
        // decides whether the click was handled.
        return delegateHolder != null && ((ActionModeCallback) delegateHolder.delegate).onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        ActionCallbackHolder delegateHolder = this.callback;

        if (delegateHolder == null) return;

        // Re-runs onPrepareActionMode only while this is still the host's mode; then calls the
        // context view's presenter if one is set.
        invalidate();

        androidx.appcompat.widget.a menuPresenter = this.host.contextView.d;
        if (menuPresenter != null) {
            menuPresenter.d();
        }
    }
}
