package com.bellania.tron;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the wallpaper as the system would: binds the service, shows its engine on a 480 x 800
 * surface, lets frames run for about 6 s while a swipe sends x offsets, then hides and destroys it.
 * Run it with {@code mvn -B test -Dtest=WallpaperExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperExample {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		TronWallpaperService service = Robolectric.setupService(TronWallpaperService.class);
		TronWallpaperService.TronEngine engine = (TronWallpaperService.TronEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);

		float[] swipe = { 0, 0.25f, 0.5f, 1 };
		int sent = -1;
		long start = System.currentTimeMillis();
		for (long elapsed = 0; elapsed < 6000; elapsed = System.currentTimeMillis() - start) {
			int step = (int) Math.min(swipe.length - 1, elapsed / 1500);
			if (step != sent) {
				sent = step;
				System.out.println("Swipe: x offset " + swipe[step]);
				engine.onOffsetsChanged(swipe[step], 0, 0.25f, 0, 0, 0);
			}
			// The engine's frames run on the main looper; this lets the next one run in real time.
			Thread.sleep(16);
			looper.idleFor(Duration.ofMillis(16));
		}

		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		System.out.println("Wallpaper hidden and destroyed after " + (System.currentTimeMillis() - start) + " ms");
	}
}
