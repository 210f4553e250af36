/*
 * A TexturedBox that puts the road1 drawable on all six faces.
 */
package com.bellania.tron;

public class Road1 extends TexturedBox {
	public Road1() {
		super(R.drawable.road1);
	}
}
