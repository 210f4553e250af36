/*
 * A TexturedBox that puts the sideleft drawable on all six faces.
 */
package com.bellania.tron;

public class Side1 extends TexturedBox {
	public Side1() {
		super(R.drawable.sideleft);
	}
}
