package com.fenmevik.tv.common;

import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;

/**
 * List of binder callbacks, keyed by their binders, that are dropped when
 * their client dies.
 */
public abstract class CallbackList<E extends IInterface> {
	/** The Constant logTag. */
	private static final String logTag = CallbackList.class.getSimpleName();

	/** The callbacks. */
	HashMap<IBinder, Callback> callbacks = new HashMap<IBinder, Callback>();

	/** The cookie. */
	private int cookie = -1;

	/** The unregistered. */
	private boolean unregistered = false;

	/**
	 * Invokes the {@link #onRemoved} callback to perform custom work once a
	 * callback was removed.
	 * 
	 * @param callback
	 *            the callback
	 * @param cookie
	 *            the cookie
	 */
	public void notifyRemoved(E callback, Object cookie) {
		// The cookie is dropped here; onRemoved receives only the callback.
		onRemoved(callback);
	}

	/**
	 * Code to execute once a callback is removed.
	 * 
	 * @param callback
	 *            the callback
	 */
	public void onRemoved(E callback) {
	}

	/**
	 * The Class Callback.
	 */
	private final class Callback implements IBinder.DeathRecipient {
		E client;
		Object cookie;

		/**
		 * owner must be set before the binder dies, since binderDied dereferences it.
		 */
		CallbackList<E> owner;

		/**
		 * Removes the entry while holding the callbacks lock, then notifies after releasing it, so
		 * onRemoved runs unlocked.
		 */
		@Override
		public void binderDied() {
			synchronized (owner.callbacks) {
				owner.callbacks.remove(client.asBinder());
			}
			owner.notifyRemoved(client, cookie);
		}
	}
}
