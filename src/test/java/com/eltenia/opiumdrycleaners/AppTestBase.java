/*
 * Base for Robolectric tests that run the app through its tab launcher against a local backend
 * replacement. Before each test the app's static singletons and flags are cleared and a
 * PlatformServer is started from the definitions folder, with the JVM's HTTP and HTTPS proxy and
 * trust store pointed at it. After each test, background tasks are drained and the server is
 * stopped. The helpers wait on the main looper and the AsyncTask pool, read stored config and
 * data, move through tabs, lists and the side menu, and inspect dialogs and started intents. The
 * helpers that read through the controller, such as config, data and current, need launch,
 * launchUpdated or restart to run first.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.ListQRCode;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.entities.MasterManageDataVouchers;
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.screens.AcBookings;
import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.AcItemDetail;
import com.eltenia.opiumdrycleaners.screens.AcServiceDetail;
import com.eltenia.opiumdrycleaners.screens.AcServices;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.screens.TabGroupActivity;
import com.eltenia.opiumdrycleaners.utilities.GeofenceManager;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.google.android.gms.location.LocationClient;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;

// Runs the app from its launcher against the backend replacement, as a fresh process each test
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Folder of definitions the backend serves by default; definition and publishChelsea read
	 * their files from it.
	 */
	protected static final File DEFINITIONS = new File("stubs/backend/definitions");

	protected PlatformServer backend;
	/**
	 * Set by launch, and read by config, data, current and restart, so those need a launch first.
	 */
	protected ActivityController<AcTabMenu> controller;

	@Before
	public void startProcess() throws Exception {
		resetProcess();
		startBackend(DEFINITIONS);
	}

	@After
	public void stopBackend() throws Exception {
		// Background work is drained first so that no task is still calling the server when it
		// stops and none delivers into the next test.
		finishBackgroundWork();
		backend.stop();
	}

	// The platform's servers are reached through the JVM's proxy settings
	protected void startBackend(File definitions) throws Exception {
		if (backend != null)
			backend.stop();
		// The server's certificate comes from the same PKCS12 file that the trust store below
		// names, so the app's HTTPS calls to it are accepted.
		backend = PlatformServer.start(definitions, new File("target/backend.p12"), "changeit");
		String port = String.valueOf(backend.getPort());
		// These are JVM-wide system properties, so connections that rely on the default proxy
		// selection go to the local server whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", "target/backend.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	protected static String definition(String name) throws Exception {
		return Files.readString(new File(DEFINITIONS, name).toPath(), StandardCharsets.UTF_8);
	}

	// Publishes the Chelsea definition changed as given: pairs of text to find and text to put instead
	protected void publishChelsea(String... changes) throws Exception {
		// Changes apply in pairs, with changes[0] replaced by changes[1], changes[2] by
		// changes[3], and so on. Every occurrence is replaced, and a search text that is absent
		// fails the test at once.
		String xml = definition("chelsea.xml");
		for (int i = 0; i < changes.length; i += 2) {
			if (!xml.contains(changes[i]))
				fail("no " + changes[i] + " in chelsea.xml");
			xml = xml.replace(changes[i], changes[i + 1]);
		}
		backend.publish(xml);
	}

	// A new process: the app's singletons start empty, as on a device
	protected static void resetProcess() {
		// Each static field is set by name through reflection, so a renamed field fails here at
		// run time and not at compile time.
		ReflectionHelpers.setStaticField(MasterDataInstance.class, "MasterDataInstance", null);
		ReflectionHelpers.setStaticField(NetMasterDataInstance.class, "MasterDataInstance", null);
		ReflectionHelpers.setStaticField(ListQRCode.class, "MasterListQR", null);
		ReflectionHelpers.setStaticField(MasterManageDataVouchers.class, "MasterListVouchers", null);
		ReflectionHelpers.setStaticField(GeofenceManager.class, "_instance", null);
		ReflectionHelpers.setStaticField(SwitchManager.class, "init", false);
		ReflectionHelpers.setStaticField(AcHome.class, "hasRegistered", false);
		ReflectionHelpers.setStaticField(AcBookings.class, "isStartHandler", false);
		ReflectionHelpers.setStaticField(AcBookings.class, "btnRequestBooking", null);
		ReflectionHelpers.setStaticField(TabGroupActivity.class, "isForeground", false);
		LocationClient.getRegisteredGeofences().clear();
	}

	protected AcTabMenu launch() {
		// setup runs create, start, post-create, resume and visible, so the tab screen and its
		// first tab are live when it returns.
		controller = Robolectric.buildActivity(AcTabMenu.class).setup();
		return controller.get();
	}

	// Closes the app and starts it again in a new process; its stored settings stay
	protected AcTabMenu restart() throws Exception {
		finishBackgroundWork();
		controller.pause().stop().destroy();
		resetProcess();
		// Application.onCreate runs again to act as a new process. Stored settings are kept, which
		// lets tests check what a restart reads from storage.
		RuntimeEnvironment.getApplication().onCreate();
		return launch();
	}

	// Launches and lets the start's data update finish
	protected AcTabMenu launchUpdated() throws Exception {
		AcTabMenu menu = launch();
		// 1.1 is the app version in chelsea.xml, so reaching it means the published definition was
		// stored; settle then lets the screens apply it.
		waitFor("the data update", () -> "1.1".equals(config().getString("CURRENT_APP_VERSION", "")));
		settle();
		return menu;
	}

	protected GlobalConfigManager config() {
		return new GlobalConfigManager(controller.get());
	}

	protected MasterDataInstance data() {
		return BuSalonApp.getMasterData(config().getBoolean("GET_DATA_FROM_XML", false));
	}

	// The screen shown in the current tab
	@SuppressWarnings("deprecation")
	protected Activity current() {
		// Two levels: the tab activity's current child is the tab's ActivityGroup, and that
		// group's current child is the screen shown.
		ActivityGroup group = (ActivityGroup) controller.get().getLocalActivityManager().getCurrentActivity();
		return group.getLocalActivityManager().getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T current(Class<T> type) {
		Activity activity = current();
		if (!type.isInstance(activity))
			fail("expected " + type.getSimpleName() + " but the screen is " + activity);
		return (T) activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	// Lets background work and the main looper run for a while
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
	}

	// Lets the app's background tasks end and their results arrive, so that none lands in a later process
	protected static void finishBackgroundWork() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Done means no thread of the AsyncTask pool is busy and the main looper has nothing due.
		Callable<Boolean> done = () -> tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
		waitFor("the app's background tasks", done);
		// The check runs twice with a pause between, because a finished task can post a result
		// that starts another task, and a single check could fall in the gap between them.
		Thread.sleep(50);
		waitFor("the app's background tasks", done);
	}

	// Lets background work and the main looper run until the condition holds
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 15 seconds and runs the main looper before each check so
		// posted results can make the condition true. On timeout the test fails and names what it
		// was waiting for.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	// a port that nothing listens on
	protected static int deadPort() throws Exception {
		// Port 0 lets the system choose a free port, and the socket closes on return so nothing
		// listens there afterwards.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	protected List<Map<String, String>> calls(String page) {
		return backend.calls(page);
	}

	protected void waitForCall(final String page, final String param, final String value) throws Exception {
		waitFor(page + " with " + param + "=" + value, new Callable<Boolean>() {
			public Boolean call() {
				// Succeeds once any recorded call to the page has the parameter equal to value; a
				// call without the parameter yields null, which never matches.
				for (Map<String, String> call : calls(page))
					if (value.equals(call.get(param)))
						return true;
				return false;
			}
		});
	}

	// Opens an item of the Services tab: the header's position, then the item's
	protected AcItemDetail openItem(int header, int item) {
		// The tab-bar button opens the Services tab, and back presses then unwind that tab's stack
		// to its first screen in case an earlier step left a detail screen open.
		controller.get().findViewById(R.id.butCheck).performClick();
		while (!(current() instanceof AcServices))
			current().onBackPressed();
		((ListView) current(AcServices.class).findViewById(R.id.lvMenu)).performItemClick(null, header, 0);
		clickRow((ListView) current(AcServiceDetail.class).findViewById(R.id.lvMenu_Item), item);
		return current(AcItemDetail.class);
	}

	protected static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static CharSequence message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage();
	}

	protected static String title(AlertDialog dialog) {
		CharSequence title = shadowOf(dialog).getTitle();
		return title == null ? null : title.toString();
	}

	// A tap on a list row as the adapter builds it
	protected static void clickRow(ListView list, int position) {
		// Builds a fresh row with no recycled view and clicks it, so the listener the adapter
		// attaches runs even though the row was never laid out.
		list.getAdapter().getView(position, null, list).performClick();
	}

	// A tap on a side-menu row, the menu opened first
	protected static void sideMenuRow(int row) {
		// toggle flips the menu's state, so the menu must be closed beforehand for this call to
		// open it.
		AcTabMenu.slidingMenu.toggle();
		clickRow((ListView) AcTabMenu.slidingMenu.getMenu().findViewById(R.id.sideListView), row);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
