/*
 * A TexturedBox that puts the road3 drawable on all six faces.
 */
package com.bellania.tron;

public class Road3 extends TexturedBox {
	public Road3() {
		super(R.drawable.road3);
	}
}
