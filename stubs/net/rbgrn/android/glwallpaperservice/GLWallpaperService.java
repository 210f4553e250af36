/*
 * Stand-in for the GLWallpaperService library, which no package registry serves. It holds only
 * what this project calls: the WallpaperService to extend, the Renderer interface that the
 * wallpaper's renderer implements, and the GLEngine that drives a renderer from the engine's own
 * callbacks. There is no EGL or GPU here: the renderer draws into a plain GL10 stand-in that hands
 * out texture names from glGenTextures and does nothing else.
 */
package net.rbgrn.android.glwallpaperservice;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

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

	/** Creates the surface for its renderer and draws frames while the wallpaper is visible. */
	public class GLEngine extends Engine {
		private static final long FRAME_MILLIS = 16;

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final GL10 gl = newGL();
		private Renderer renderer;

		private final Runnable drawFrame = new Runnable() {
			@Override
			public void run() {
				renderer.onDrawFrame(gl);
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			renderer.onSurfaceChanged(gl, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			handler.removeCallbacks(drawFrame);
			if (visible) {
				handler.post(drawFrame);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			handler.removeCallbacks(drawFrame);
		}
	}

	/** A GL10 that numbers textures 1, 2, 3... in glGenTextures and ignores every other call. */
	private static GL10 newGL() {
		int[] lastTexture = { 0 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (int) args[0]; i++) {
							names[(int) args[2] + i] = ++lastTexture[0];
						}
					}
					return null;
				});
	}
}
