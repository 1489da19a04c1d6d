/*
 * Connects a menu to the alert dialog showing it: list clicks become item actions, back and menu
 * keys close the menu, closing the menu dismisses the dialog, and dismissing the dialog notifies
 * the presenter. dialog, presenter and menu must be set before the dialog delivers events, since
 * the callbacks use them directly.
 */
package alnolia;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogHandler implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, MenuPresenterCallback {
	/** The dialog used for the menu. */
	public MenuAlertDialog dialog;
	public ListMenuHandler presenter;
	public AppSubMenu menu;

	@Override
	public final boolean onOpenSubMenu(AppMenu subMenu) {
		// Returning false leaves submenu opening unhandled here.
		return false;
	}

	@Override
	public final void onCloseMenu(AppMenu closedMenu, boolean allMenusAreClosing) {
		// Closing some other submenu leaves the dialog up unless all menus are closing.
		if (allMenusAreClosing || closedMenu == this.menu) {
			MenuAlertDialog currentDialog = this.dialog;
			if (currentDialog != null) {
				currentDialog.dismiss();
			}
		}
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int index) {
		AppMenu currentMenu = this.menu;
		ListMenuHandler currentPresenter = this.presenter;
		// The presenter's adapter is created on the first click, so getItem(index) can resolve the
		// clicked row.
		if (currentPresenter.adapter == null) {
			currentPresenter.adapter = new MenuListAdapter(currentPresenter);
		}

		currentMenu.performItemAction(currentPresenter.adapter.getItem(index), 0);
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		// Any dismissal is reported to the presenter as all menus closing.
		this.presenter.onCloseMenu(this.menu, true);
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		AppMenu currentMenu = this.menu;
		// Key code 82 is KEYCODE_MENU and 4 is KEYCODE_BACK; action 0 is ACTION_DOWN and 1 is
		// ACTION_UP. Both keys follow the same down and up pattern.
		if (keyCode != 82) {
			if (keyCode == 4) {
				if (event.getAction() == 0 && event.getRepeatCount() == 0) {
					Window window = dialog.getWindow();
					if (window != null) {
						View decorView = window.getDecorView();
						if (decorView != null) {
							KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
							if (dispatcherState != null) {
								// Tracking the first down lets the matching up be recognised
								// later; returning true consumes the down.
								dispatcherState.startTracking(event, (Object)this);
								return true;
							}
						}
					}
				} else if (event.getAction() == 1 && !event.isCanceled()) {
					Window window = dialog.getWindow();
					if (window != null) {
						View decorView = window.getDecorView();
						if (decorView != null) {
							KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
							// Only an uncancelled up whose down was tracked here closes the menu
							// and dismisses the dialog.
							if (dispatcherState != null && dispatcherState.isTracking(event)) {
								currentMenu.close(true);
								dialogInterface.dismiss();
								return true;
							}
						}
					}
				}
			}
		} else if (event.getAction() == 0 && event.getRepeatCount() == 0) {
			Window window = dialog.getWindow();
			if (window != null) {
				View decorView = window.getDecorView();
				if (decorView != null) {
					KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
					if (dispatcherState != null) {
						dispatcherState.startTracking(event, (Object)this);
						return true;
					}
				}
			}
		} else if (event.getAction() == 1 && !event.isCanceled()) {
			Window window = dialog.getWindow();
			if (window != null) {
				View decorView = window.getDecorView();
				if (decorView != null) {
					KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
					if (dispatcherState != null && dispatcherState.isTracking(event)) {
						currentMenu.close(true);
						dialogInterface.dismiss();
						return true;
					}
				}
			}
		}

		// Other keys, and presses that could not be tracked because the window, decor view or
		// dispatcher state is null, fall through to the menu's shortcut handling.
		return currentMenu.performShortcut(keyCode, event, 0);
	}
}
