/*
 * Drives the app from a line-based command stream. start() opens the launcher activity and then,
 * for each input line, runs run(), settle() and print() in that order. All three share one stack
 * of activity controllers, with the topmost last. settle() pushes every activity the app has asked
 * to start and destroys every activity that is finishing, and the shown activity is always the
 * stack's last entry. Keys go to a showing dialog before the activity. While waiting, frame()
 * redraws the screen so that time-driven animations advance.
 */
package com.veldatia;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import server.ContentServer;

/**
 * The start: does the host's part. Starts the content stand-in server, launches the manifest's launcher
 * activity, then reads remote-control commands from standard input, one a line:
 * a key name (DPAD_DOWN, ENTER, BACK, MENU, DIGIT_1, ...), "text WORDS", "wait MS", "shot FILE",
 * "start ACTIVITY", "push FILE". After each it prints the current activity, the focused view and the
 * visible texts, toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

	/**
	 * Controllers rather than bare activities are kept so the driver itself can call pause, stop,
	 * restart, resume and destroy; index 0 is the launcher activity and the last entry is the one
	 * on screen.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private Application app;
	/**
	 * The number of toasts already printed, so each toast in the app's shown-toast list is
	 * reported once, after the command that caused it.
	 */
	private int toastsSeen;
	/**
	 * A bitmap reused by frame() across wait steps; it is replaced only when the decor view's size
	 * changes.
	 */
	private Bitmap frame;

	@Test
	public void start() throws Exception {
		// The server runs for the whole session and is stopped only once standard input ends.
		ContentServer server = StandIns.startServer();
		System.out.println("content server: " + server.url());
		app = RuntimeEnvironment.getApplication();
		// The intent is limited to the app's own package, so only its own launcher activities are
		// found.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		// The first launcher match is used; open() needs an explicit class name, which is why the
		// component is set here.
		main.setClassName(app, launchers.get(0).activityInfo.name);
		open(main);
		// Lets the first activity finish laying out and start anything it posts before the first
		// report.
		settle();
		print("start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped and produce no report.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// A command that throws is reported with a leading "! " and the loop goes on; settle()
			// and print() still run so the screen after the failure is shown.
			try {
				run(line);
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			settle();
			print(line);
		}
		server.stop();
	}

	private void run(String line) throws Exception {
		// The line is split at the first space only, so "text two words" keeps "two words" as one
		// argument.
		String[] parts = line.split(" ", 2);
		String arg = parts.length > 1 ? parts[1].trim() : "";
		switch (parts[0]) {
		case "wait":
			// Time passes in steps of up to 50 ms, both in real time and on the main looper, with
			// a settle and a redraw after each step; for example "wait 120" runs steps of 50, 50
			// and 20 ms.
			for (long left = Long.parseLong(arg); left > 0; left -= 50) {
				Thread.sleep(Math.min(50, left));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
				settle();
				frame();
			}
			break;
		case "text":
			// root() is the showing dialog's window when there is one, so typing goes into a field
			// inside a dialog too.
			View focus = root().findFocus();
			if (focus instanceof EditText) {
				((EditText) focus).append(arg);
			} else {
				System.out.println("! no text field has the focus");
			}
			break;
		case "shot":
			shot(new File(arg));
			break;
		case "start":
			// A name with a dot is taken as a full class name; otherwise it is placed under the
			// app's package, so "start PlayActivity" becomes the package name plus
			// ".PlayActivity".
			Intent intent = new Intent().setClassName(app, arg.contains(".") ? arg : app.getPackageName() + "." + arg);
			// NEW_TASK is added because the activity is started from the application context and
			// not from an activity; settle() then picks the intent up and opens it.
			app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		case "broadcast":
			app.sendBroadcast(new Intent(arg));
			break;
		case "push":
			File from = new File(arg);
			// The file goes to the top of external storage under its own name, and an existing
			// file of that name is overwritten.
			Files.copy(from.toPath(), new File(Environment.getExternalStorageDirectory(), from.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			break;
		default:
			// Key names are matched to KEYCODE_ constants, and a DIGIT_ prefix is dropped, so
			// DIGIT_1 becomes KEYCODE_1 and DPAD_DOWN becomes KEYCODE_DPAD_DOWN.
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + parts[0].replace("DIGIT_", ""));
			if (code == KeyEvent.KEYCODE_UNKNOWN) {
				System.out.println("! unknown command " + parts[0]);
				return;
			}
			key(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			// The looper is idled between the down and the up event, so whatever the down event
			// posts runs before the up arrives.
			shadowOf(Looper.getMainLooper()).idle();
			key(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
	}

	/** A remote's key goes to the focused window; an arrow nobody takes moves the focus, as the device's view root does. */
	private void key(KeyEvent event) {
		Dialog dialog = dialog();
		// A showing dialog takes the key in place of the activity; with neither one, the key
		// counts as not handled.
		boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : top() != null && top().dispatchKeyEvent(event);
		int direction = 0;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
		case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
		case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
		}
		// The focus moves only on the down event, so one press moves it one step even though its
		// up event passes through here as well.
		if (!handled && direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN && top() != null) {
			View focus = root().findFocus();
			// focusSearch finds the nearest focusable view in that direction from the current
			// focus; with no focus or no neighbour, nothing moves.
			View next = focus == null ? null : focus.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			}
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The order follows the device: the activity below is paused before the new one is set up,
		// and is stopped only after the new one is showing.
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		stack.add(Robolectric.buildActivity(type, intent).setup());
		if (below != null) {
			below.stop();
		}
		System.out.println("started " + type.getSimpleName());
	}

	/** Runs what is due on the main looper and follows started and finished activities. */
	private void settle() throws Exception {
		// Starting or finishing one activity can start or finish another, so up to 50 rounds run,
		// ending at the first round that changes nothing.
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (top() != null) {
				StandIns.surfaces(top().getWindow().getDecorView());
			}
			boolean changed = false;
			Intent next;
			// Every activity started since the last check is opened in the order it was requested.
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				open(next);
				changed = true;
			}
			// The stack is walked from the top down, so removing an entry does not move entries
			// not yet checked.
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (!c.get().isFinishing()) {
					continue;
				}
				boolean wasTop = i == stack.size() - 1;
				// Only the top activity is resumed, so only it needs pausing and stopping before
				// it is destroyed; those below were already stopped by open().
				if (wasTop) {
					c.pause().stop();
				}
				c.destroy();
				stack.remove(i);
				System.out.println("finished " + c.get().getClass().getSimpleName());
				if (wasTop && !stack.isEmpty()) {
					// When the top activity leaves, the one under it returns to the screen through
					// restart and resume.
					stack.get(stack.size() - 1).restart().resume();
				}
				changed = true;
			}
			if (!changed) {
				return;
			}
		}
	}

	private Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
		Dialog dialog = dialog();
		// A showing dialog counts as the root for focus and typing; otherwise the top activity's
		// decor view is used.
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	private void print(String command) {
		System.out.println("> " + command);
		Activity a = top();
		System.out.println("  activity: " + (a == null ? "none (the app has ended)" : a.getClass().getSimpleName()));
		if (a == null) {
			return;
		}
		View focus = root().findFocus();
		System.out.println("  focus: " + describe(focus));
		System.out.println("  texts: " + texts(a.getWindow().getDecorView()));
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		// Only toasts added since the last report are printed, and the counter moves past each
		// one.
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast toast = toasts.get(toastsSeen);
			// A toast with its own view is read from that view; otherwise the latest toast's text
			// is printed.
			System.out.println("  toast: " + (toast.getView() != null ? texts(toast.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		}
	}

	private String describe(View v) {
		if (v == null) {
			return "none";
		}
		// Only views with a positive id get a resource name; views without an id print no # part.
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text;
	}

	private String texts(View root) {
		// A LinkedHashSet drops repeated texts but keeps the order in which they were first found.
		Set<String> found = new LinkedHashSet<>();
		collect(root, found);
		return String.join(" | ", found);
	}

	private void collect(View v, Set<String> found) {
		// A view that is not VISIBLE hides its whole subtree, so its children are not visited.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString().trim().replace('\n', ' ');
			if (!text.isEmpty()) {
				found.add(text);
			}
		}
		// A playing VideoView is shown with the URI it plays, since it has no text of its own.
		if (v instanceof android.widget.VideoView && ((android.widget.VideoView) v).isPlaying()) {
			found.add("(video view playing " + shadowOf((android.widget.VideoView) v).getVideoURIString() + ")");
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), found);
			}
		}
	}

	/** Draws the screen as the device does while time passes, so that animations run. */
	private void frame() {
		if (top() != null) {
			View root = top().getWindow().getDecorView();
			// Bitmaps cannot have a zero width or height, so each side is at least 1, which covers
			// a decor view that has not been laid out yet.
			if (frame == null || frame.getWidth() != Math.max(1, root.getWidth()) || frame.getHeight() != Math.max(1, root.getHeight())) {
				frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			}
			drawingTime(root);
			root.draw(new Canvas(frame));
		}
	}

	/** The device's view root sets the drawing time of each frame; animations run on it. */
	private static void drawingTime(View root) {
		// The drawing time is kept in the view's private attach info, which exists only while the
		// view is attached, so a detached view is left as it is.
		Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
		if (attachInfo != null) {
			org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
		}
	}

	private void shot(File file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawingTime(root);
		root.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			View d = dialog.getWindow().getDecorView();
			// The dialog is drawn centred over the activity; for example a 1920x1080 screen and an
			// 800x400 dialog shift it by 560 and 340.
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  shot: " + file.getAbsolutePath());
	}
}
