package com.eltenia.opiumdrycleaners.screens;

class AcHome$5 implements Runnable {
	final AcHome home;

	AcHome$5(AcHome homeActivity) {
		this.home = homeActivity;

	}

	public void run() {
		AcTabMenu.adapter.notifyDataSetChanged();
	}
}
