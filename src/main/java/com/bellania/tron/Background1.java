/*
 * A TexturedBox that puts the bg1 drawable on all six faces.
 */
package com.bellania.tron;

public class Background1 extends TexturedBox {
	public Background1() {
		super(R.drawable.bg1);
	}
}
