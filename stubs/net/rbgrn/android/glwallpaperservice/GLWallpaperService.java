/*
 * Stand-in for the GLWallpaperService library, which no package registry serves. It holds only
 * what this project calls: the WallpaperService to extend and the Renderer interface that the
 * wallpaper's renderer implements.
 */
package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	/** Draws the wallpaper into the GL surface that the engine drives. */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);

		void release();
	}
}
