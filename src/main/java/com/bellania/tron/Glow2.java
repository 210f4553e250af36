/*
 * A TexturedBox that puts the glow2 drawable on all six faces.
 */
package com.bellania.tron;

public class Glow2 extends TexturedBox {
	public Glow2() {
		super(R.drawable.glow2);
	}
}
