/*
 * Renders an animated OpenGL ES 1.0 wallpaper scene for the wallpaper service's renderer
 * callbacks. onSurfaceCreated loads every scene object's textures and sets fixed GL state, and
 * onSurfaceChanged sets a perspective projection from the surface's aspect ratio. onDrawFrame then
 * advances shared counters and draws each object from a fresh identity modelview. Those counters
 * drive the motion: xTrans slides the backgrounds, yTrans stretches background2 and glow2, and
 * zTrans moves the wall, road and ceiling segments toward the viewer. setParallax stores a
 * horizontal offset that every draw except glow1, the circle and the clock adds to its position.
 */
package com.bellania.tron;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLU;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

class GLRenderer implements GLWallpaperService.Renderer {

    /** Used for the FPS indicator */
    private long startTime;
    /**
     * Start of the current five-second FPS measuring window, moved forward each time a rate is
     * logged.
     */
    private long fpsStartTime;
    /**
     * Frames drawn since fpsStartTime; cleared together with it.
     */
    private long numFrames;
    private static final String TAG = "GLRenderer";             // TAG for Logging

    /**
     * Grows by 2 degrees every frame and wraps at 360, so a float never grows too large to turn.
     */
    private float  rquad;                   // circle's rotation angle
    private Ceiling1 ceiling1 = new Ceiling1();	
    private Ceiling2 ceiling2 = new Ceiling2();
    private Circle circle = new Circle();
    private Clock clock = new Clock();
    private Background1 background1 = new Background1();
    private Background2 background2 = new Background2();
    private Background3 background3 = new Background3();
    private Glow1 glow1 = new Glow1();
    private Glow2 glow2 = new Glow2();
    private Road1 road1 = new Road1();
    private Road2 road2 = new Road2();
    private Road3 road3 = new Road3();
    private Side1 side1 = new Side1();


	/**
	 * Depth offset of the wall, road and ceiling segments. It grows by 0.4 plus zDelta each frame
	 * and restarts at 0 once it reaches 48. The segments are placed 48 apart (-30, -78, -126), so
	 * after the reset each segment sits where its neighbour was and the loop shows no jump.
	 */
	float zTrans = 0.0f;
	/**
	 * Climbs by 0.5 each frame and restarts at 0 when it reaches 150.
	 */
	float zTrans2 = 0.0f;
	int zDir = 1;
	int zDir2 = 1;
	/**
	 * Horizontal slide of background1, 0.2 per frame up to 120, then back to 0. The two copies are
	 * drawn 120 apart, so at the reset the left copy has just reached the right copy's starting
	 * point.
	 */
	float xTrans = 0.0f;
	int xDir = 1;
	/**
	 * Oscillates between about -5 and 20 in steps of 0.3; yDir holds the direction.
	 */
	float yTrans = 0.0f;
	int yDir = 1;
	private int rDir ;
	/**
	 * Added to the zTrans step; zDelta2 raises the circle and clock. Neither is changed in this
	 * class.
	 */
	float zDelta = 0.0f;
	float zDelta2 = 0.0f;
	
	
	// variable used to provide animation with small slide offset
    private static int object;
    /**
     * Horizontal scene shift set by setParallax, applied as an extra x translation.
     */
    private float xOffset;
    
    /**
     * Needed by each loadGLTexture call to reach the drawable resources.
     */
    private final Context context;

    // Constructor
    GLRenderer(Context context) {
    	this.context = context;
    	ceiling1 = new Ceiling1();	
    	ceiling2 = new Ceiling2();
		circle = new Circle();
		clock = new Clock();
		background1 = new Background1();
		background2 = new Background2();
		background3 = new Background3();
		glow1 = new Glow1();	
		glow2= new Glow2();
		road1 = new Road1();
	    road2 = new Road2();
	    road3 = new Road3();
	    side1= new Side1();
    }
    
    // Called once to set up the view.
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    	// Clock's loader disables depth testing and sets blending. The glEnable(GL_DEPTH_TEST)
    	// further down turns depth testing back on, so it must stay after these loads.
    	clock.loadGLTexture(gl, this.context);
    	background1.loadGLTexture(gl, this.context);
    	background2.loadGLTexture(gl, this.context);
    	background3.loadGLTexture(gl, this.context);
    	ceiling1.loadGLTexture(gl, this.context);
    	ceiling2.loadGLTexture(gl, this.context);
    	circle.loadGLTexture(gl, this.context);
    	glow1.loadGLTexture(gl, this.context);
    	glow2.loadGLTexture(gl, this.context);
    	road1.loadGLTexture(gl, this.context);
    	road2.loadGLTexture(gl, this.context);
    	road3.loadGLTexture(gl, this.context);
    	side1.loadGLTexture(gl, this.context);
	    // Starts the first FPS window.
	    startTime = System.currentTimeMillis();
	    fpsStartTime = startTime;
	    numFrames = 0;
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);	
		gl.glEnableClientState(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_TEXTURE_2D);            //Enable texture
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,  GL10.GL_NICEST);    	
        // Enable Alpha
        GLES10.glEnable(GLES10.GL_ALPHA_TEST);
        GLES10.glAlphaFunc(GLES10.GL_GREATER, 0f);
        gl.glEnable(GL10.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA expects premultiplied colours, which is how Android bitmaps
        // store them.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
    }

    // Called if the geometry of the view changes (for example when the device's screen orientation changes).
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float ratio = (float) width / height;
        // Uses an 80-degree vertical field of view and keeps only depths between 1 and 100 units;
        // for example, a 1080x1920 surface gives a ratio of 0.5625.
        GLU.gluPerspective(gl, 80.0f, ratio, 1.0f, 100.0f);       
    }

    // Called for each redraw of the view.
    @Override
    public void onDrawFrame(GL10 gl) {

        // This avoids drawing the previous frame of this set
        // This should happen before you draw other things.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);		
        
        // All following translate, rotate and scale calls act on the modelview matrix, leaving the
        // projection set in onSurfaceChanged intact.
        gl.glMatrixMode(GL10.GL_MODELVIEW);

        if (xDir == 1 && xTrans < 120.0f)
        {
        	xTrans = xTrans + 0.2f;
        
        }
        else
        {
        	xTrans = 0.0f;
        }
        
        
        // Together with the next block this bounces yTrans. It rises by 0.3 per frame until it
        // reaches 20. Then yDir becomes 0 and the second block starts lowering it in that same
        // frame, down to -5, where yDir flips back to 1.
        if (yDir == 1 && yTrans < 20.0f)
        {
        	yTrans = yTrans + 0.3f;
        }
        else
        {
        	yDir = 0;
        }
        
        if ( yDir == 0 && yTrans > -5.0f)
        {
        	yTrans = yTrans - 0.3f;
        }
        else
        {
        	yDir = 1;
        }
        
        if (zDir2 == 1 && zTrans2 < 150.0f)
        {
        	zTrans2 = zTrans2 + 0.5f;
        }
        else
        {
        	zTrans2 = 0.0f;
        }
        
        
        // With zDelta at 0 this takes about 120 frames (48 / 0.4) per loop.
        if (zDir == 1 && zTrans < 48.0f)
        {
        	zTrans = zTrans + (0.4f + zDelta);
        }
        else
        {
        	zTrans = 0.0f;
        }
        
        
                          
        // Each object starts from identity, so one object's translate and scale never carry over
        // to the next.
        gl.glLoadIdentity();

        gl.glTranslatef(-5.0f + xTrans, 0.0f, -80.0f);

        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(60.0f, 60.0f, 1.0f);
        background1.draw(gl);

        gl.glPopMatrix();
    	gl.glLoadIdentity();
        // Second background1 copy, 120 units left of the first; see xTrans.
        gl.glTranslatef(-125.0f + xTrans, 0.0f, -80.0f);

        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(60.0f, 60.0f, 1.0f);
        background1.draw(gl);

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-5.0f, 0.0f, -80.0f);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	// Only the height follows yTrans, so background2 stretches between about 55 and 80 units
	 	// tall while its width stays 60.
	 	gl.glScalef(60.0f, 60.0f + yTrans, 1.0f);
        background2.draw(gl);
        
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-5.0f, 0.0f, -80.0f);	 	
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(60.0f, 60.0f , 1.0f);
        background3.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-10.0f, 0.0f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	// An x scale of 0 flattens the side model into a vertical wall plane. The walls stand at x
	 	// -10 and x 6 and are repeated at the three depths.
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-10.0f, 0.0f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-10.0f, 0.0f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(6.0f, 0.0f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(6.0f, 0.0f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(6.0f, 0.0f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(0.0f, 6.0f, 24.0f);
        side1.draw(gl);
        

        gl.glPopMatrix();
        
        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.5f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	// A y scale of 0 flattens the model into a horizontal floor at y -5.5; road3 below lies
	 	// half a unit higher at -5.0.
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road1.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.5f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road1.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.5f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road1.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-5.0f, 0.0f, -80.0f);

        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(60.0f, 60.0f, 1.0f);
        road2.draw(gl);

 	
        gl.glPopMatrix();


        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.0f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road3.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.0f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road3.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, -5.0f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        road3.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 7.0f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	// Ceiling planes use the same flattening, at heights 7 and 5.
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
		ceiling1.draw(gl);
	
	 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 7.0f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        ceiling1.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 7.0f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        ceiling1.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 5.0f, -30.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        ceiling2.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 5.0f, -78.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        ceiling2.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-2.0f, 5.0f, -126.0f + zTrans);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	gl.glScalef(6.0f, 0.0f, 24.0f);
        ceiling2.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(-5.0f, -1.0f, -80.0f);
	 	
        gl.glTranslatef(xOffset, 0, 0);
        
	 	// Grows with yTrans, pulsing from about 35 to 60 units across.
	 	gl.glScalef(40.0f + yTrans, 40.0f + yTrans, 1.0f);
        glow2.draw(gl);

 	
        gl.glPopMatrix();

        gl.glLoadIdentity();

        gl.glTranslatef(0.0f, -1.0f, -32.0f);
	 	
        // A zero shift is used here instead of xOffset, so parallax leaves glow1 in place.
        gl.glTranslatef(0.0f, 0, 0);
        
	 	gl.glScalef(28.0f, 28.0f, 1.0f);
        glow1.draw(gl);

 	
        gl.glPopMatrix();     

        gl.glLoadIdentity();
        
 	 	gl.glTranslatef(-6.00f, 10.2f + zDelta2 , -20.0f);	
	 	// The rotation comes after the translation, so the circle spins about its own centre
	 	// rather than around the scene origin.
	 	gl.glRotatef(rquad, 0.0f, 0.0f, 1.0f);
	 	gl.glScalef(3.0f, 3.0f, 3.0f);
	    circle.draw(gl);
 

 	gl.glPopMatrix();

 	gl.glLoadIdentity();
	
	// default position for clock
	gl.glTranslatef(-7.00f, 12.0f + zDelta2, -20.0f);	
	gl.glScalef(0.7f, 0.7f, 0.7f);
	// Reads the current time on every frame, so the digits update without any timer.
	clock.draw(gl);
	gl.glPopMatrix();


        // For example, 358 + 2 gives 0.
        rquad = (rquad + 2.0f) % 360.0f;

        // FPS indicator
        numFrames++;
        final long now = System.currentTimeMillis();
        final long fpsElapsed = now - fpsStartTime;
        // Logs the rate every five seconds; for example, 300 frames in 5000 ms logs 60.
        if (fpsElapsed > 5000) {
            float fps = (numFrames * 1000.0f) / fpsElapsed;
            Log.d(TAG, "Frames per second: " + fps + " (" + numFrames + " frames in " + fpsElapsed + " ms)");
            // Starts the next window from the current time.
            fpsStartTime = System.currentTimeMillis();
            numFrames = 0;
        }
    }
		
	//dummy method added so that parent abstract method is implemented
    public void release() {
    }
	
    /**
     * The "=-" assigns the negated value, so xOffset becomes minus four times the input. An input
     * of 0.5 shifts the scene by -2.0, against the scroll direction.
     */
    public void setParallax(float xOffset) {
        // Scale the wallpaper offset to shift the scene horizontally
    	this.xOffset =- xOffset - xOffset - xOffset - xOffset;
    }
}
