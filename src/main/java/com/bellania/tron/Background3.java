/*
 * A TexturedBox that puts the bg3 drawable on all six faces.
 */
package com.bellania.tron;

public class Background3 extends TexturedBox {
	public Background3() {
		super(R.drawable.bg3);
	}
}
