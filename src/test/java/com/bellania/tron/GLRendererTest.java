/*
 * Drives GLRenderer against a RecordingGL under Robolectric and checks the recorded calls: the
 * textures made at surface creation, which drawable each draw binds, the clock's digits and their
 * x places, the animation's limits and the parallax shift. RecordingGL numbers textures 1, 2, 3 in
 * load order, so DRAWABLES.get(name - 1) turns each bound name back into its drawable. Each test
 * starts from createSurface on the shared recorder, and drawFrame clears the record first so that
 * only one frame's calls remain.
 */
package com.bellania.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLRendererTest {
	/** The drawable behind each texture name, in the order onSurfaceCreated loads them. */
	private static final List<String> DRAWABLES = List.of("a0", "a1", "a2", "a3", "a4", "a5", "a6",
			"a7", "a8", "a9", "bg1", "bg2", "bg3", "ceiling1", "ceiling2", "circle", "glow1", "glow2",
			"road1", "road2", "road3", "sideleft");
	/** Objects drawn before the clock, the first 24 following the parallax. */
	private static final List<String> SCENE = new ArrayList<>();
	static {
		// bg1 comes twice, so the first two boxes of a frame bind the same texture.
		Collections.addAll(SCENE, "bg1", "bg1", "bg2", "bg3");
		SCENE.addAll(Collections.nCopies(6, "sideleft"));
		SCENE.addAll(List.of("road1", "road1", "road1", "road2", "road3", "road3", "road3"));
		SCENE.addAll(Collections.nCopies(3, "ceiling1"));
		SCENE.addAll(Collections.nCopies(3, "ceiling2"));
		Collections.addAll(SCENE, "glow2", "glow1", "circle");
	}

	private final RecordingGL gl = new RecordingGL();
	private final GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication());

	@Before
	public void createSurface() {
		// The config is null, as the stub engine also passes it.
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 480, 800);
	}

	private List<String> drawFrame() {
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		// Name n maps to DRAWABLES index n - 1 because RecordingGL starts numbering at 1.
		return gl.boundTextures().stream().map(name -> DRAWABLES.get(name - 1)).collect(Collectors.toList());
	}

	@Test
	public void surfaceCreationGeneratesAndUploadsTheTwentyTwoTextures() {
		// Loading binds each new texture once, so the binds so far run 1 to 22 with no draws among
		// them.
		assertEquals(IntStream.rangeClosed(1, 22).boxed().collect(Collectors.toList()), gl.boundTextures());
		// Four texture parameters per texture, 22 textures: 88 calls.
		assertEquals(22 * 4, gl.count("glTexParameterf"));
		// The clock's loader turns depth testing off; the set-up after the loaders turns it back on.
		List<String> depthTest = gl.calls.stream()
				.filter(call -> call.name().matches("gl(En|Dis)able") && call.args()[0].equals(GL10.GL_DEPTH_TEST))
				.map(RecordingGL.Call::name).collect(Collectors.toList());
		assertEquals(List.of("glDisable", "glEnable"), depthTest);
	}

	@Test
	public void aFrameDrawsEveryObjectWithItsOwnTexture() {
		List<String> drawn = drawFrame();
		assertEquals(SCENE, drawn.subList(0, SCENE.size()));
		// The scene holds 26 objects, and six more binds follow it, one for each clock digit.
		assertEquals(SCENE.size() + 6, drawn.size());
		// Each box is drawn as six strips, one per face, so 32 binds give 192 glDrawArrays.
		assertEquals(drawn.size() * 6, gl.count("glDrawArrays"));
	}

	@Test
	public void theClockShowsTheCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		String before;
		List<String> digits;
		// Retries until the time is the same before and after the frame, so a second ticking over
		// cannot split the expected string from the drawn digits.
		do {
			before = format.format(new Date());
			digits = drawFrame().subList(SCENE.size(), SCENE.size() + 6);
		} while (!before.equals(format.format(new Date())));
		// Each digit drawable is "a" plus its value, so dropping the first letter at 14:23:05
		// gives 142305.
		assertEquals(before, digits.stream().map(digit -> digit.substring(1)).collect(Collectors.joining()));
		// Each digit stands at its own x after the clock's translation, none shifted by another.
		List<Float> xs = gl.xAtEachBind().subList(SCENE.size(), SCENE.size() + 6);
		// Offsets from the first digit: digits come in pairs 2 apart, with 3 between pairs, so
		// hours sit at 0 and 2, minutes at 5 and 7.
		float[] places = { 0, 2, 5, 7, 10, 12 };
		for (int i = 0; i < 6; i++) {
			assertEquals("digit " + i, xs.get(0) + places[i], xs.get(i), 1e-4);
		}
	}

	@Test
	public void theAnimationWrapsAndTurnsAtItsLimits() {
		float xMax = 0, yMax = 0, yMin = 0, zMax = 0;
		int xWraps = 0, zWraps = 0;
		// 700 frames are enough to see x wrap once and z wrap five times.
		for (int frame = 0; frame < 700; frame++) {
			float x = renderer.xTrans, z = renderer.zTrans;
			renderer.onDrawFrame(gl.gl);
			// The circle turns 2 degrees a frame, its angle kept within one turn.
			float angle = (Float) gl.calls.stream().filter(call -> call.name().equals("glRotatef")).findFirst().get().args()[0];
			// At frame 180 the expected angle is 0 again: 180 * 2 = 360, and 360 % 360 = 0.
			assertEquals(frame * 2 % 360, angle, 0);
			gl.calls.clear();
			// A drop in xTrans marks a wrap, and the wrap must land exactly on 0.
			if (renderer.xTrans < x) {
				xWraps++;
				assertEquals(0, renderer.xTrans, 0);
			}
			if (renderer.zTrans < z) {
				zWraps++;
				assertEquals(0, renderer.zTrans, 0);
			}
			xMax = Math.max(xMax, renderer.xTrans);
			zMax = Math.max(zMax, renderer.zTrans);
			yMax = Math.max(yMax, renderer.yTrans);
			yMin = Math.min(yMin, renderer.yTrans);
		}
		assertEquals(1, xWraps);
		// Each peak may pass its limit only slightly: under 0.2 for x, 0.4 for z and 0.3 for y.
		assertTrue("xTrans peaks at " + xMax, xMax >= 120 && xMax < 120.2f);
		assertEquals(5, zWraps);
		assertTrue("zTrans peaks at " + zMax, zMax >= 48 && zMax < 48.4f);
		assertTrue("yTrans peaks at " + yMax, yMax >= 20 && yMax < 20.3f);
		// yTrans turns at both ends, so it must reach about 20 going up and about -5 going down.
		assertTrue("yTrans falls to " + yMin, yMin <= -5 && yMin > -5.3f);
	}

	@Test
	public void parallaxShiftsEveryLayerButGlow1TheCircleAndTheClock() {
		List<Float> still = xAtEachDraw(0);
		List<Float> swiped = xAtEachDraw(0.5f);
		for (int i = 0; i < still.size(); i++) {
			// With xOffset 0.5, each of the first 24 objects, those before glow1, is expected 2
			// units further along x; glow1, the circle and the clock stay put.
			float shift = i < SCENE.indexOf("glow1") ? -2 : 0;
			assertEquals("object " + i, still.get(i) + shift, swiped.get(i), 1e-4);
		}
	}

	/** The x translation of each object in the first frame of a new renderer with this offset. */
	private static List<Float> xAtEachDraw(float xOffset) {
		// onSurfaceCreated is skipped, since only the translations are read.
		GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication());
		RecordingGL gl = new RecordingGL();
		// The offset is set before the first frame, so that frame already carries the shift.
		renderer.setParallax(xOffset);
		renderer.onDrawFrame(gl.gl);
		return gl.xAtEachBind();
	}
}
