/*
 * A TexturedBox that puts the road2 drawable on all six faces.
 */
package com.bellania.tron;

public class Road2 extends TexturedBox {
	public Road2() {
		super(R.drawable.road2);
	}
}
