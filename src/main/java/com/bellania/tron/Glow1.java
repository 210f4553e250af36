/*
 * A TexturedBox that puts the glow1 drawable on all six faces.
 */
package com.bellania.tron;

public class Glow1 extends TexturedBox {
	public Glow1() {
		super(R.drawable.glow1);
	}
}
