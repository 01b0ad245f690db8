package com.eltenia.opiumdrycleaners.utilities;

import android.os.Handler;
import android.os.Looper;

public class UIUpdater {
	Handler mHandler = new Handler(Looper.getMainLooper());
	int UPDATE_INTERVAL = 2000;
	/**
	 * -1 repeats forever. A positive count ends at 0, so restarting afterwards runs just one
	 * update.
	 */
	int MAX_UPDATES = -1;

	private Runnable mStatusChecker;

	/**
	 * Creates a UIUpdater object, that can be used to perform UIUpdates on a
	 * specified time interval.
	 * 
	 * @param uiUpdater
	 *            A runnable containing the UI update code.
	 */
	public UIUpdater(Runnable uiUpdater) {
		this.mStatusChecker = new StatusChecker(this, uiUpdater);
	}

	public UIUpdater(Runnable uiUpdater, int interval) {
		this(uiUpdater);
		UPDATE_INTERVAL = interval;
	}

	public UIUpdater(Runnable uiUpdater, int interval, int max_updates) {
		this(uiUpdater);
		UPDATE_INTERVAL = interval;
		MAX_UPDATES = max_updates;
	}

	/**
	 * The first update runs at once on the calling thread; later ones run on the main looper.
	 */
	public synchronized void startUpdates() {
		mStatusChecker.run();
	}

	/**
	 * Drops only a pending repost, not an update already running.
	 */
	public synchronized void stopUpdates() {
		mHandler.removeCallbacks(mStatusChecker);
	}
}
