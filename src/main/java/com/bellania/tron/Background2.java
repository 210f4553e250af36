/*
 * A TexturedBox that puts the bg2 drawable on all six faces.
 */
package com.bellania.tron;

public class Background2 extends TexturedBox {
	public Background2() {
		super(R.drawable.bg2);
	}
}
