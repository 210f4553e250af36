package com.bellania.tron;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLUtils;

import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the time as six Digit objects. The first argument steps by 2 within a pair and by 3
 * between pairs (0,2 / 5,7 / 10,12).
 */
public class Clock {
	/**
	 * Entry i holds the GL texture name for digit i once loadGLTexture has run. It is filled in
	 * place, so this array object must never be replaced.
	 */
	int[] textureIds = new int[10];
	
	Digit hourHigh = new Digit(0.0f,textureIds);
	Digit hourLow = new Digit(2.0f,textureIds);
	Digit minuteHigh = new Digit(5.0f,textureIds);
	Digit minuteLow = new Digit(7.0f,textureIds);
	Digit secondHigh = new Digit(10.0f,textureIds);
	Digit secondLow = new Digit(12.0f,textureIds);


	public void  loadGLTexture(GL10 gl, Context context)
	{

		// The index must equal the digit shown, because draw stores the parsed digit value 0–9 in
		// each textureid.
		int[] id = new int[10];
		
		id[0] = R.drawable.a0;
		id[1] = R.drawable.a1;
		id[2] = R.drawable.a2;
		id[3] = R.drawable.a3;
		id[4] = R.drawable.a4;
		id[5] = R.drawable.a5;
		id[6] = R.drawable.a6;
		id[7] = R.drawable.a7;
		id[8] = R.drawable.a8;
		id[9] = R.drawable.a9;
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		// Android bitmaps are uploaded with premultiplied alpha, so the source factor is GL_ONE
		// rather than GL_SRC_ALPHA.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    Bitmap[] bitmap = new Bitmap[10];


	    //loop through the ten digit images
	    for(int i = 0; i<10; i++){
	    	//Create Bitmap
	    	bitmap[i] = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_4444);

	    	//Create canvas
	    	Canvas canvas = new Canvas(bitmap[i]);

	    	bitmap[i].eraseColor(Color.TRANSPARENT);
	    	//NOTE: Some adjustment may be needed in this line to be able to use ANY sized png!!
	    	Drawable image = context.getResources().getDrawable(id[i]);
	    	image.setBounds(0, 0,128,128);// 0,0,128,128 is just where it fits, you may want to resize the .png!!!!!!
	    	image.draw(canvas);//the draw method does the actual work here

	    	//Create an inbuilt texture (OpenGL) and loads the ready Bitmap through texImage2D
	    	gl.glGenTextures(1, textureIds, i);
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i]);

	    	//Params (No Mip mapping)
	    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
	    	GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	    	// Only level 0 is uploaded, so the min filter must not use mipmaps.
	    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
	    	GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

	    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
	    	GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
	    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
	    	GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
	    	//Upload the bitmap, then release it without waiting for the garbage collector
	    	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap[i], 0);
	    
	    	// GL keeps its own copy after texImage2D, so the pixels can be freed immediately.
	    	bitmap[i].recycle();
	    	
	    }

	}

	  public  void draw(GL10 gl)
	    {

	    	// Date.toString is "EEE MMM dd HH:mm:ss zzz yyyy", so token 3 is the zero-padded
	    	// 24-hour time. For example, "09:07:45" gives the digits 0,9,0,7,4,5.
	    	Date date = new Date();
	    	String out = date.toString();
	    	String[] time = out.split("[ ]");
	    	String[] timeOnly = time[3].split("[:]");
	    	
	    	hourHigh.textureid = Integer.parseInt(timeOnly[0].substring(0,1));
	    	hourLow.textureid = Integer.parseInt(timeOnly[0].substring(1,2));
	    	minuteHigh.textureid = Integer.parseInt(timeOnly[1].substring(0,1));
	    	minuteLow.textureid = Integer.parseInt(timeOnly[1].substring(1,2));
	    	secondHigh.textureid = Integer.parseInt(timeOnly[2].substring(0,1));
	    	secondLow.textureid = Integer.parseInt(timeOnly[2].substring(1,2));
	    	
	    	hourHigh.draw(gl);
	    	hourLow.draw(gl);
	    	minuteHigh.draw(gl);
	    	minuteLow.draw(gl);
	    	secondHigh.draw(gl);
	    	secondLow.draw(gl);
	 }
}
