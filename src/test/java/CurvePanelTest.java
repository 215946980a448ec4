/*
 * Tests CurvePanel headlessly by calling its own registered mouse listeners with synthetic events
 * and painting panels into offscreen images to read single pixels. The expected numbers assume the
 * default control polygon is the square (50,50), (250,50), (250,250), (50,250). Presses pick,
 * insert or delete points depending on the button, and drags move whatever the last press picked.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

// 通过面板自己注册的监听器送入鼠标事件（无头运行）
public class CurvePanelTest {
	/**
	 * JUnit creates a fresh instance for each test method, so every test starts from the default
	 * panel.
	 */
	CurvePanel panel = new CurvePanel();

	MouseEvent event(int id, int button, int x, int y) {
		return new MouseEvent(panel, id, 0, 0, x, y, 1, false, button);
	}

	void press(int button, int x, int y) {
		for (MouseListener l : panel.getMouseListeners())
			l.mousePressed(event(MouseEvent.MOUSE_PRESSED, button, x, y));
	}

	void release() {
		for (MouseListener l : panel.getMouseListeners())
			l.mouseReleased(event(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 0, 0));
	}

	/**
	 * Drags carry NOBUTTON, so the point that moves is decided only by the last press.
	 */
	void drag(int x, int y) {
		for (MouseMotionListener l : panel.getMouseMotionListeners())
			l.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, x, y));
	}

	/**
	 * The panel is never laid out in a frame, so setSize is needed or it would paint at zero size.
	 */
	int pixel(JPanel p, int w, int h, int x, int y) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		p.setSize(w, h);
		p.paint(img.getGraphics());
		return img.getRGB(x, y);
	}

	@Test
	public void curveStartsAtWeightedCornerAndIsClosed() {
		Curve c = panel.curve;
		// t=0 evaluates to (75,75), inside the square near corner (50,50); t=controlN returns to
		// the same point, so the curve is closed.
		assertArrayEquals(new float[] { 75, 75 }, c.evaluate(0), 1e-4f);
		assertArrayEquals(c.evaluate(0), c.evaluate(c.controlN), 1e-4f);
	}

	@Test
	public void leftPressPicksDragMovesReleaseLetsGo() {
		float[] before = panel.plotX.clone();
		// (252,48) is within a few pixels of control point 1 at (250,50).
		press(MouseEvent.BUTTON1, 252, 48);
		assertEquals(1, panel.picked);
		drag(280, 20);
		assertEquals(280, panel.curve.controlX[1]);
		assertEquals(20, panel.curve.controlY[1]);
		assertFalse(java.util.Arrays.equals(before, panel.plotX));
		assertEquals(280, panel.xPanel.valueMax);
		assertEquals(20, panel.yPanel.valueMin);
		release();
		assertEquals(-1, panel.picked);
		before = panel.plotX.clone();
		drag(100, 100);
		assertEquals(280, panel.curve.controlX[1]);
		assertArrayEquals(before, panel.plotX, 0);
	}

	@Test
	public void leftClickOnEdgeInsertsPickedPointElsewhereNothing() {
		press(MouseEvent.BUTTON1, 150, 150);
		assertEquals(4, panel.curve.controlN);
		float[] old = panel.plotX;
		// (150,52) is 2 pixels below the top edge, so a point is inserted between indices 0 and 1
		// and picked. Samples are rebuilt at 20 per point: 5 × 20 = 100.
		press(MouseEvent.BUTTON1, 150, 52);
		assertEquals(5, panel.curve.controlN);
		assertArrayEquals(new int[] { 50, 150, 250, 250, 50 }, panel.curve.controlX);
		assertArrayEquals(new int[] { 50, 52, 50, 250, 250 }, panel.curve.controlY);
		assertEquals(1, panel.picked);
		assertNotSame(old, panel.plotX);
		assertEquals(100, panel.plotN);
		assertSame(panel.plotX, panel.xPanel.values);
		assertSame(panel.plotY, panel.yPanel.values);
		assertEquals(100, panel.xPanel.valueN);
		// 斜边：(250,50) 到 (270,250)
		release();
		press(MouseEvent.BUTTON1, 250, 250);
		drag(270, 250);
		release();
		// On the edge (250,50) to (270,250), y=100 gives x = 250 + 20·50/200 = 255, so the new
		// point becomes index 3.
		press(MouseEvent.BUTTON1, 255, 100);
		assertEquals(6, panel.curve.controlN);
		assertEquals(3, panel.picked);
		assertEquals(255, panel.curve.controlX[3]);
	}

	@Test
	public void rightClickDeletesPointButNeverBelowThree() {
		press(MouseEvent.BUTTON3, 250, 50);
		assertArrayEquals(new int[] { 50, 250, 50 }, panel.curve.controlX);
		assertArrayEquals(new int[] { 50, 250, 250 }, panel.curve.controlY);
		// Three points give 3 × 20 = 60 samples.
		assertEquals(60, panel.plotN);
		assertEquals(60, panel.yPanel.valueN);
		// With only three points left, deletion is refused.
		press(MouseEvent.BUTTON3, 50, 50);
		assertEquals(3, panel.curve.controlN);
	}

	@Test
	public void middleButtonHidesAndShowsPolygon() {
		int blue = Color.blue.getRGB();
		assertEquals(blue, pixel(panel, 300, 300, 50, 50));
		press(MouseEvent.BUTTON2, 0, 0);
		assertFalse(panel.control);
		assertEquals(Color.white.getRGB(), pixel(panel, 300, 300, 50, 50));
		press(MouseEvent.BUTTON2, 0, 0);
		assertEquals(blue, pixel(panel, 300, 300, 50, 50));
	}

	@Test
	public void paintsCurveBlackAndGraphPink() {
		// (75,75) is the curve's start point.
		assertEquals(Color.black.getRGB(), pixel(panel, 300, 300, 75, 75));
		assertEquals(Color.pink.getRGB(), pixel(panel.xPanel, 300, 100, 150, 99));
		assertEquals(Color.darkGray.getRGB(), pixel(panel.xPanel, 300, 100, 0, 0));
	}
}
