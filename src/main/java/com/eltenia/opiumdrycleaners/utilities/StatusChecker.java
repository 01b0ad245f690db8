package com.eltenia.opiumdrycleaners.utilities;

/**
 * Reposts itself on the outer handler until the outer count runs out.
 */
class StatusChecker implements Runnable {
	Runnable uiUpdater;
	final UIUpdater outer;

	StatusChecker(UIUpdater outer, Runnable uiUpdater) {
		super();
		this.outer = outer;
		this.uiUpdater = uiUpdater;
	}

	@Override
	public void run() {
		// The update runs before the count is checked, so a count of 1 or 0 gives one update.
		this.uiUpdater.run();

		if (outer.MAX_UPDATES == -1) {
			// repeat forever
			outer.mHandler.postDelayed(this, outer.UPDATE_INTERVAL);
		} else {
			// repeat a few times; a finished count stays at 0, not -1 (forever)
			outer.MAX_UPDATES = Math.max(outer.MAX_UPDATES - 1, 0);

			if (outer.MAX_UPDATES > 0) {
				outer.mHandler.postDelayed(this, outer.UPDATE_INTERVAL);
			} else {
				outer.stopUpdates();
			}
		}
	}
}
