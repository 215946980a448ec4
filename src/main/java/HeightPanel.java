/*
 * Draws a sequence of values as a filled profile: each adjacent pair becomes a quad rising from
 * the bottom edge, spaced evenly across the width and scaled between valueMin and valueMax. With
 * flip false, larger values reach higher; with flip true, larger values sit lower, mirroring
 * downward screen y.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class HeightPanel extends JPanel {
	int valueN;
	float[] values;
	int valueMax;
	int valueMin;
	boolean flip;

	HeightPanel(int valueN, float[] values, boolean flip) {
		this.valueN = valueN;
		this.values = values;
		this.flip = flip;
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		int W = getWidth();
		int H = getHeight();

		g2.setColor(Color.darkGray);
		g2.fillRect(0, 0, W, H);

		g2.setColor(Color.pink);
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		yPoints[0] = H;
		yPoints[3] = H;
		for (int i = 0; i < valueN - 1; i++) {
			xPoints[0] = i * W / (valueN - 1);
			xPoints[1] = xPoints[0];
			xPoints[2] = (i + 1) * W / (valueN - 1);
			xPoints[3] = xPoints[2];
			float h = (values[i] - valueMin) / (valueMax - valueMin);
			if (!flip)
				h = 1.0f - h;
			yPoints[1] = (int) (h * H);
			h = (values[i + 1] - valueMin) / (valueMax - valueMin);
			if (!flip)
				h = 1.0f - h;
			yPoints[2] = (int) (h * H);
			g2.fillPolygon(xPoints, yPoints, 4);
		}
	}
}
