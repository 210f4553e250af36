package com.bellania.tron;

import javax.microedition.khronos.opengles.GL10;

/** One digit of the Clock: a box at its own x, showing textureIds[textureid]. */
public class Digit {
	/** The digit shown, 0-9; Clock sets it before every draw. */
	int textureid;
	private final float x;
	private final int[] textureIds;

	public Digit(float x, int[] textureIds) {
		this.x = x;
		this.textureIds = textureIds;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(x, 0.0f, 0.0f);
		TexturedBox.drawBox(gl, textureIds[textureid]);
		gl.glPopMatrix();
	}
}
