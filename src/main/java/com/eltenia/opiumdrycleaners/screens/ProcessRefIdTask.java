/*
 * Holds the home screen and a context, and its execute starts a ProcessRefIdShowItems task with
 * this object.
 */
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
		new ProcessRefIdShowItems(this).execute(new Void[] { null });
	}
}
