/*
 * Plays the system's part for the wallpaper under Robolectric: it finds the service by its
 * manifest entry, binds it, creates its engine and surface, then checks when frames run, that a
 * swipe shifts the scene and that the frame rate reaches the log. Frames run as posts on the main
 * looper, so each test moves time on with idleFor and reads the renderer's xTrans to tell whether
 * any frame was drawn.
 */
package com.bellania.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TronWallpaperServiceTest {
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private TronWallpaperService.TronEngine engine;
	private SurfaceHolder holder;

	/** Does the system's part: finds the wallpaper, binds its service and shows its surface. */
	@Before
	public void startTheWallpaper() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one service must answer the wallpaper intent, and the rest of the set-up reads
		// its metadata.
		assertEquals(1, found.size());
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		// The manifest must guard the service with BIND_WALLPAPER.
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		assertEquals("Bellania", info.loadAuthor(context.getPackageManager()));
		TronWallpaperService service = Robolectric.setupService(
				Class.forName(info.getServiceName()).asSubclass(TronWallpaperService.class));
		engine = (TronWallpaperService.TronEngine) service.onCreateEngine();
		holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
	}

	@Test
	public void framesAreDrawnWhileTheWallpaperIsVisible() {
		// Only surface calls have run so far, and no frame is posted until the wallpaper becomes
		// visible.
		looper.idleFor(Duration.ofMillis(200));
		assertEquals("no frame before it is shown", 0, engine.renderer.xTrans, 0);

		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(200));
		float shown = engine.renderer.xTrans;
		// 200 ms at 16 ms per frame gives about 12 frames, which must move xTrans into this range.
		assertTrue("about 12 frames, xTrans " + shown, shown > 2 && shown < 3);

		engine.onVisibilityChanged(false);
		looper.idleFor(Duration.ofMillis(200));
		assertEquals("no frame while hidden", shown, engine.renderer.xTrans, 0);

		engine.onVisibilityChanged(true);
		// Destroying the surface removes the pending frame even though the wallpaper is still
		// visible.
		engine.onSurfaceDestroyed(holder);
		looper.idleFor(Duration.ofMillis(200));
		assertEquals("no frame once the surface is gone", shown, engine.renderer.xTrans, 0);
	}

	@Test
	public void aSwipeShiftsTheScene() {
		// The pixel offset -240 is not read; only xOffset reaches setParallax.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		RecordingGL gl = new RecordingGL();
		engine.renderer.onDrawFrame(gl.gl);
		long shifted = gl.calls.stream().filter(call -> call.name().equals("glTranslatef")
				&& (Float) call.args()[0] == -2 && (Float) call.args()[1] == 0 && (Float) call.args()[2] == 0).count();
		// Expects 24 translations of exactly (-2, 0, 0), one for each object that follows the
		// parallax.
		assertEquals(24, shifted);
	}

	@Test
	public void theFrameRateIsLoggedAboutEveryFiveSeconds() throws InterruptedException {
		// GLRenderer times frames by the wall clock, so this takes five real seconds.
		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(200));
		assertTrue(ShadowLog.getLogsForTag("GLRenderer").isEmpty());
		// Sleeps past five seconds of wall-clock time, then lets one more frame run so the
		// renderer logs.
		Thread.sleep(5100);
		looper.idleFor(Duration.ofMillis(16));
		ShadowLog.LogItem log = ShadowLog.getLogsForTag("GLRenderer").get(0);
		assertEquals(Log.DEBUG, log.type);
		assertTrue(log.msg, log.msg.startsWith("Frames per second: "));
	}
}
