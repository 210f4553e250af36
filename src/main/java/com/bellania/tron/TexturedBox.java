package com.bellania.tron;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A box from -1 to 1 on all three axes with one drawable on every face. GLRenderer scales it
 * into walls, floors, ceilings and backgrounds; each subclass only names its drawable.
 */
abstract class TexturedBox {
	/** Six faces of four corners each, every face drawn as one triangle strip. */
	private static final float[] VERTICES = {
		-1, -1, 1,   1, -1, 1,   -1, 1, 1,   1, 1, 1,		// front
		1, -1, -1,   -1, -1, -1,   1, 1, -1,   -1, 1, -1,	// back
		-1, -1, -1,   -1, -1, 1,   -1, 1, -1,   -1, 1, 1,	// left
		1, -1, 1,   1, -1, -1,   1, 1, 1,   1, 1, -1,		// right
		-1, 1, 1,   1, 1, 1,   -1, 1, -1,   1, 1, -1,		// top
		-1, -1, -1,   1, -1, -1,   -1, -1, 1,   1, -1, 1,	// bottom
	};
	/** The whole image on each face; bitmap row 0 (the top) is t = 0. */
	private static final float[] FACE_TEXTURE = { 0, 1,   1, 1,   0, 0,   1, 0 };

	private static final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
	private static final FloatBuffer textureBuffer;
	static {
		float[] texture = new float[FACE_TEXTURE.length * 6];
		for (int face = 0; face < 6; face++) {
			System.arraycopy(FACE_TEXTURE, 0, texture, face * FACE_TEXTURE.length, FACE_TEXTURE.length);
		}
		textureBuffer = floatBuffer(texture);
	}

	private final int drawableId;
	private final int[] textures = new int[1];

	TexturedBox(int drawableId) {
		this.drawableId = drawableId;
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/** Draws the drawable into a bitmap and uploads it as this box's texture, as Clock does. */
	public void loadGLTexture(GL10 gl, Context context) {
		Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_4444);
		Drawable image = context.getResources().getDrawable(drawableId);
		image.setBounds(0, 0, 128, 128);
		image.draw(new Canvas(bitmap));

		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	public void draw(GL10 gl) {
		drawBox(gl, textures[0]);
	}

	/** Draws the box at the current matrix with the given texture. */
	static void drawBox(GL10 gl, int texture) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		for (int face = 0; face < 6; face++) {
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, face * 4, 4);
		}
	}
}
