/*
 * A TexturedBox that puts the circle drawable on all six faces.
 */
package com.bellania.tron;

public class Circle extends TexturedBox {
	public Circle() {
		super(R.drawable.circle);
	}
}
