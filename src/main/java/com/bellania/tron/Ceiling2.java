/*
 * A TexturedBox that puts the ceiling2 drawable on all six faces.
 */
package com.bellania.tron;

public class Ceiling2 extends TexturedBox {
	public Ceiling2() {
		super(R.drawable.ceiling2);
	}
}
