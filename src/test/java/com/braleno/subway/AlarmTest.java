/*
 * Exercises the arrival reminder end to end. The travel popup's first row either starts
 * AlarmService, when a path is stored under "music" in the "media" preferences, or opens
 * SetMediaActivity, which lists the AudioRows provider's files. The service is fed simulated GPS
 * fixes and main-looper time until it opens AlarmActivity. That screen then plays, reports or
 * skips the stored sound. Each test sets its preferences, provider and player hooks before the
 * screens read them.
 */
package com.braleno.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

public class AlarmTest extends AppTestBase {

	private static final String TUNE = "/sdcard/Music/arrival.mp3";

	/** The host's media store: three audio files around the 800 KiB floor. */
	public static class AudioRows extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE });
			// The sizes in bytes are 2097152, 819200 and 307200. The picker test expects only the
			// first row, so a file of exactly 819200 bytes is left out along with the smaller one.
			rows.addRow(new Object[] { 1, "arrival", TUNE, 2 * 1024 * 1024 });
			rows.addRow(new Object[] { 2, "exactly 800 KiB", "/sdcard/Music/floor.mp3", 800 * 1024 });
			rows.addRow(new Object[] { 3, "short clip", "/sdcard/Music/clip.mp3", 300 * 1024 });
			return rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Taps the popup's first row three times. With no station chosen it must toast, and with only
	 * start row 0 it must toast again. Once arrival row 9 is also chosen, the third tap goes
	 * through to the reminder.
	 */
	private TravelActivity travelWithBothStations() {
		MainActivity home = home();
		tap(home, R.id.travel);
		TravelActivity travel = opened(home, TravelActivity.class);
		popup(travel, 0);
		assertEquals("请选择出发站和到达站", ShadowToast.getTextOfLatestToast());
		tapRow(travel, R.id.travel_start_stations_list, 0);
		popup(travel, 0);
		assertEquals("请选择到达站", ShadowToast.getTextOfLatestToast());
		tapRow(travel, R.id.travel_end_stations_list, 9);
		popup(travel, 0);
		return travel;
	}

	private static void storeSound() {
		// Mode 0 is a private file. commit writes synchronously, so the value exists before any
		// screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("media", 0).edit().putString("music", TUNE).commit();
	}

	@Test
	public void reminderStartsTheAlarmServiceWhichOpensTheAlarmScreenNearTheArrival() {
		storeSound();
		travelWithBothStations();
		Application app = RuntimeEnvironment.getApplication();
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), app.getPackageManager().resolveService(sent, 0).serviceInfo.name);

		// 100 / 111319.49 degrees of latitude puts the fix about 100 m north of station 9's
		// coordinates, moving at 10 m/s.
		putDevice(LocationManager.GPS_PROVIDER, 30.5867 + 100 / 111319.49, 114.232883, 10);
		AlarmService service = Robolectric.buildService(AlarmService.class, sent).create().get();
		// The check made right after onStart must not open the alarm, even though the fix is
		// already 100 m away.
		service.onStart(sent, 1);
		assertNull(shadowOf(service).getNextStartedActivity());
		// A fix 1000 m out, followed by an idle looper that runs due work without moving the
		// clock, must still open nothing.
		putDevice(LocationManager.GPS_PROVIDER, 30.5867 + 1000 / 111319.49, 114.232883, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(service).getNextStartedActivity());
		putDevice(LocationManager.GPS_PROVIDER, 30.5867 + 100 / 111319.49, 114.232883, 10);
		// Back at 100 m, the looper clock advances 5 seconds, and only after that does the alarm
		// screen start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent alarm = shadowOf(service).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
	}

	@Test
	public void withoutASoundTheReminderOpensThePickerWhichStoresTheChosenFile() {
		// Registers AudioRows under the media authority so the picker's media-store query reads
		// those three rows; no sound is stored in this test.
		Robolectric.setupContentProvider(AudioRows.class, MediaStore.AUTHORITY);
		TravelActivity travel = travelWithBothStations();
		SetMediaActivity picker = opened(travel, SetMediaActivity.class);

		assertEquals(1, rows(picker, R.id.media_list));
		assertEquals("arrival", row(picker, R.id.media_list, 0, R.id.media_list_name));
		tapRow(picker, R.id.media_list, 0);
		assertEquals(TUNE, picker.getSharedPreferences("media", 0).getString("music", null));
		assertEquals("已设置提示音乐", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void alarmScreenPlaysTheChosenSoundUntilAcknowledged() {
		storeSound();
		// Registers a 60000 ms file with no preparation delay for the stored path, so setting it
		// as the player's source succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TUNE), new MediaInfo(60000, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		// The create listener captures the player the alarm screen builds, which the test has no
		// other way to reach.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		AlarmActivity alarm = start(AlarmActivity.class, new Intent());

		assertEquals("到站了", text(alarm, R.id.title_txt));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		// The title button acknowledges the alarm: the player must reach END, meaning it was
		// released, and the screen finishes.
		tap(alarm, R.id.title_function_btn);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void aSoundThatCannotBeLoadedIsReportedAndNotStarted() {
		storeSound();
		ShadowMediaPlayer.addException(DataSource.toDataSource(TUNE), new IOException("no such file"));
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			player[0] = created;
			// The stored path now throws IOException when set as the source, and EMULATE makes
			// wrong-state calls behave like a real player's instead of being ignored.
			shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		});
		start(AlarmActivity.class, new Intent());

		assertEquals("提示音乐无法播放", ShadowToast.getTextOfLatestToast());
		// IDLE shows the screen never prepared or started the player after the failed source.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
	}

	@Test
	public void withoutAChosenSoundTheAlarmScreenStaysSilent() {
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		start(AlarmActivity.class, new Intent());

		// With no stored path, the player is created but never given a source, so it stays IDLE.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
	}
}
