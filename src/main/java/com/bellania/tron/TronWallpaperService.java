package com.bellania.tron;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/** The live wallpaper that the system's picker binds: its engine draws the tunnel scene. */
public class TronWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new TronEngine();
	}

	class TronEngine extends GLEngine {
		final GLRenderer renderer = new GLRenderer(TronWallpaperService.this);

		TronEngine() {
			setRenderer(renderer);
		}

		// A home-screen swipe moves the scene by its x offset.
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			renderer.setParallax(xOffset);
		}
	}
}
