package com.eltenia.opiumdrycleaners.screens;

import android.content.Context;

public class ProcessRefIdTask {
	final AcHome home;
	private final Context context;

	public ProcessRefIdTask(AcHome acHome, Context context) {
		home = acHome;
		this.context = context;
	}

	public void execute() {
		AcHome$ProcessRefId$ShowItems items = new AcHome$ProcessRefId$ShowItems(this);
		items.execute(new Void[] { (Void) null });
	}
}
