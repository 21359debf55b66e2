/*
 * Drives MainActivity under Robolectric and checks it through its views and, by reflection,
 * through the MicroWave behind activity.mw: the open button toggles the reader, card broadcasts
 * fill the list, and teardown unregisters and releases everything. Each test gets a fresh activity
 * from setUp. card() sends a broadcast and runs the main looper so the receiver has acted before
 * the assertions, and row() renders an adapter row to read one of its text fields.
 */
package com.android.microwave_demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.MicroWave;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ListView list;

	/** Launches MainActivity as the launcher does, after giving Robolectric, which decodes no audio, raw/msg's media info. */
	static ActivityController<MainActivity> launch() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.android.microwave_demo/" + R.raw.msg),
				new ShadowMediaPlayer.MediaInfo());
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Before
	public void setUp() {
		controller = launch();
		activity = controller.get();
		list = activity.findViewById(R.id.lv_info);
	}

	private void card(String data) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_BAR_MICROWAVE").putExtra("EXTRA_MICROWAVE_DATA", data));
		// sendBroadcast only queues delivery; idling the main looper runs the receiver now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String row(int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void startsClosedWithAnEmptyList() {
		Button open = activity.findViewById(R.id.buttonOpen);
		assertEquals(activity.getString(R.string.receiveOk), open.getText().toString());
		assertEquals(0, list.getCount());
	}

	@Test
	public void openStartsTheReaderAndTheNextTapStopsAndClosesIt() {
		Button open = activity.findViewById(R.id.buttonOpen);
		// Fetched once before clicking, so the asserts watch the same reader object that the
		// activity drives.
		MicroWave reader = ReflectionHelpers.getField(activity.mw, "mMicroWave");
		open.performClick();
		assertTrue(reader.open && reader.started);
		assertEquals(activity.getString(R.string.receiveOn), open.getText().toString());
		open.performClick();
		assertFalse(reader.open || reader.started);
		assertEquals(activity.getString(R.string.receiveOk), open.getText().toString());
	}

	@Test
	public void anOpenThatFailsCanBeTriedAgain() {
		// The first MicroWaveOpen reports 0 and later ones defer to the normal open, so the test
		// can see that a failed open leaves the reader unstarted and that a second tap still opens
		// it.
		MicroWave reader = new MicroWave(activity) {
			int tries;
			@Override
			public int MicroWaveOpen() {
				return ++tries == 1 ? 0 : super.MicroWaveOpen();
			}
		};
		ReflectionHelpers.setField(activity.mw, "mMicroWave", reader);
		Button open = activity.findViewById(R.id.buttonOpen);
		open.performClick();
		assertFalse(reader.started);
		open.performClick();
		assertTrue(reader.open && reader.started);
	}

	@Test
	public void eachNewCardBeepsVibratesAndIsListedOnce() {
		card("AAAAAAAAAAAAAA0000001A");
		MediaPlayer beep = ReflectionHelpers.getField(activity, "mmediaplayer");
		assertTrue(beep.isPlaying());
		assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		card("AAAAAAAAAAAAAA0000001B");
		card("AAAAAAAAAAAAAA0000001A");
		// Of these three cards, the repeat of the 1A id, the 21-character id and the one with
		// non-hex Z digits are all expected to add no row, which leaves two.
		card("AAAAAAAAAAAAAA0000001");
		card("AAAAAAAAAAAAAAZZZZZZZZ");
		assertEquals(2, list.getCount());
		assertEquals("1", row(0, R.id.tv_no));
		// The expected voltages match the last eight characters read as hexadecimal: 0000001A is
		// 26 and 0000001B is 27.
		assertEquals("26", row(0, R.id.tv_voltage));
		assertEquals("2", row(1, R.id.tv_no));
		assertEquals("27", row(1, R.id.tv_voltage));
	}

	@Test
	public void clearEmptiesTheList() {
		card("AAAAAAAAAAAAAA0000001A");
		activity.findViewById(R.id.buttonClear).performClick();
		assertEquals(0, list.getCount());
	}

	@Test
	public void leavingDropsTheReceiverAndLetsTheReaderGo() {
		MicroWave reader = ReflectionHelpers.getField(activity.mw, "mMicroWave");
		activity.findViewById(R.id.buttonOpen).performClick();
		// After teardown, the broadcast below must find no receiver, and the reader must already
		// be stopped and closed, with mw cleared.
		controller.pause().stop().destroy();
		card("AAAAAAAAAAAAAA0000001A");
		assertEquals(0, list.getCount());
		assertFalse(reader.open || reader.started);
		assertNull(activity.mw);
	}
}
