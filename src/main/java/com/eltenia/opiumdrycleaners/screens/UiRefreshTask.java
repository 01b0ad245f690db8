/*
 * Runnable that calls notifyDataSetChanged on AcTabMenu's shared adapter when run.
 */
package com.eltenia.opiumdrycleaners.screens;

class UiRefreshTask implements Runnable {
	final AcHome home;

	UiRefreshTask(AcHome homeActivity) {
		this.home = homeActivity;

	}

	public void run() {
		AcTabMenu.adapter.notifyDataSetChanged();
	}
}
