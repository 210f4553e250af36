/*
 * A TexturedBox that puts the ceiling1 drawable on all six faces.
 */
package com.bellania.tron;

public class Ceiling1 extends TexturedBox {
	public Ceiling1() {
		super(R.drawable.ceiling1);
	}
}
