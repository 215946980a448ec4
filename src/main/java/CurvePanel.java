/*
 * Shows an editable closed curve. Mouse handlers change or replace the Curve, then recompute the
 * sampled points and repaint this panel and two HeightPanels that plot the sampled x and y values.
 * Those panels hold references to plotX and plotY, so updatePlotN must hand them the new arrays
 * whenever it reallocates, and it must run before updatePlotPoints. picked is the index of the
 * point being dragged, or -1 when there is none.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

class CurvePanel extends JPanel {
	// 设置采样点数
	int plotN = 100;
	// 存放采样点
	float[] plotX = new float[plotN];
	float[] plotY = new float[plotN];
	// 封装的曲线（参考类）
	Curve curve = new Curve(4);
	// 高度面板（参考类）
	HeightPanel xPanel;
	HeightPanel yPanel;

	int picked; // 控制点拾取状态 (active ctrlpt)
	boolean control; // 控制多边形显隐

	static class Picker extends MouseAdapter {
		// 作用域：CurvePanel
		private final CurvePanel panel;

		Picker(CurvePanel panel) {
			this.panel = panel;
		}

		/**
		 * The middle button toggles the polygon. Otherwise, a press inside a 20-pixel box around a
		 * control point selects that point with the left button or deletes it with any other
		 * button. Failing that, a press within 10 pixels of a polygon edge inserts a new point on
		 * that edge.
		 */
		public void mousePressed(MouseEvent e) {
			// 拦截中键
			if (e.getButton() == MouseEvent.BUTTON2) {
				panel.control = !panel.control;
				panel.repaint();
				return;
			}

			int x = e.getX();
			int y = e.getY();

			// 处理控制点
			for (int i = 0; i < panel.curve.controlN; i++) {
				// 点选误差
				if (x >= panel.curve.controlX[i] - 10
						&& x <= panel.curve.controlX[i] + 10
						&& y >= panel.curve.controlY[i] - 10
						&& y <= panel.curve.controlY[i] + 10) {
					if (e.getButton() == MouseEvent.BUTTON1) {
						panel.picked = i;
						panel.repaint();
						return; // 拾取
					} else {
						// Deletion needs at least 4 points, so at least 3 always remain; with
						// exactly 3 points a right-click on a point does nothing.
						if (panel.curve.controlN < 4)
							return; // 防止删除关键控制点
						// 生成点集 = 原来-1
						Curve nc = new Curve(panel.curve.controlN - 1);
						for (int j = 0; j < i; j++) {
							nc.controlX[j] = panel.curve.controlX[j];
							nc.controlY[j] = panel.curve.controlY[j];
						}
						// Shifts the later points down by one; deleting index 1 of 5 copies old
						// points 2, 3 and 4 into new slots 1, 2 and 3.
						for (int j = i; j < nc.controlN; j++) {
							nc.controlX[j] = panel.curve.controlX[j + 1];
							nc.controlY[j] = panel.curve.controlY[j + 1];
						}
						panel.curve = nc;
						panel.picked = -1;
						panel.updatePlotN();
						panel.updatePlotPoints();
						panel.repaint();
						panel.xPanel.repaint();
						panel.yPanel.repaint();
						return; // 删除
					}
				}
			}

			// 处理中间点
			for (int i = 0; i < panel.curve.controlN; i++) {
				int x0 = panel.curve.controlX[i];
				int nextIdx = (i + 1) % panel.curve.controlN;
				int x1 = panel.curve.controlX[nextIdx];
				// A cheap box test on the edge from point i to the next one (the last edge wraps
				// back to 0), padded by 10 pixels, before the exact distance check.
				if ((x < x0 - 10 && x < x1 - 10)
						|| (x > x0 + 10 && x > x1 + 10))
					continue;
				int y0 = panel.curve.controlY[i];
				int y1 = panel.curve.controlY[nextIdx];
				if ((y < y0 - 10 && y < y1 - 10)
						|| (y > y0 + 10 && y > y1 + 10))
					continue;

				// (A, B) is a normal to the edge, so |A(x-x0)+B(y-y0)|/sqrt(A²+B²) is the click's
				// perpendicular distance from the edge's line.
				float A = y0 - y1;
				float B = x1 - x0;
				if (Math.abs(A * (x - x0) + B * (y - y0))
						/ Math.sqrt(A * A + B * B) > 10)
					continue;

				// 生成点集
				Curve nc = new Curve(panel.curve.controlN + 1);
				// 插入中间点
				for (int j = 0; j < i + 1; j++) {
					nc.controlX[j] = panel.curve.controlX[j];
					nc.controlY[j] = panel.curve.controlY[j];
				}
				nc.controlX[i + 1] = x;
				nc.controlY[i + 1] = y;
				for (int j = i + 2; j < nc.controlN; j++) {
					nc.controlX[j] = panel.curve.controlX[j - 1];
					nc.controlY[j] = panel.curve.controlY[j - 1];
				}

				panel.curve = nc;
				// Selecting the new point lets a drag that continues from this same press move it
				// straight away.
				panel.picked = i + 1; // 在点击处插入新的控制点
				panel.updatePlotN();
				panel.updatePlotPoints();
				panel.repaint();
				panel.xPanel.repaint();
				panel.yPanel.repaint();
				return; // 插入
			}
		}

		public void mouseReleased(MouseEvent e) {
			panel.picked = -1;
			panel.repaint();
		}
	}

	static class Mover extends MouseMotionAdapter {
		private final CurvePanel panel;

		Mover(CurvePanel panel) {
			this.panel = panel;
		}

		public void mouseDragged(MouseEvent e) {
			// Drags that did not start on a control point are ignored.
			if (panel.picked < 0)
				return;

			int x = e.getX();
			int y = e.getY();
			panel.curve.controlX[panel.picked] = x;
			panel.curve.controlY[panel.picked] = y;
			panel.updatePlotPoints();
			panel.repaint();
			panel.xPanel.repaint();
			panel.yPanel.repaint();
		}
	}

	CurvePanel() {
		// 将曲线封装为矩形状态控制多边形
		curve.controlX[0] = 50;
		curve.controlY[0] = 50;
		curve.controlX[1] = 250;
		curve.controlY[1] = 50;
		curve.controlX[2] = 250;
		curve.controlY[2] = 250;
		curve.controlX[3] = 50;
		curve.controlY[3] = 250;

		xPanel = new HeightPanel(plotN, plotX, false);
		yPanel = new HeightPanel(plotN, plotY, true);
		picked = -1;
		control = true;
		updatePlotPoints();

		addMouseListener(new Picker(this));
		addMouseMotionListener(new Mover(this));
	}

	void updatePlotN() {
		// 提高采样数为控制多边形边数20倍
		plotN = 20 * curve.controlN;
		plotX = new float[plotN];
		plotY = new float[plotN];

		xPanel.valueN = plotN;
		xPanel.values = plotX;
		yPanel.valueN = plotN;
		yPanel.values = plotY;
	}

	void updatePlotPoints() {
		// 赋值
		for (int i = 0; i < plotN; i++) {
			// 均匀参数
			float t = (float) (curve.controlN * i) / (plotN - 1);
			float[] f = curve.evaluate(t);
			plotX[i] = f[0];
			plotY[i] = f[1];
		}

		// The HeightPanel ranges come from the control points. The spline weights are nonnegative
		// and sum to one, so every sample lies within these bounds.
		xPanel.valueMax = xPanel.valueMin = curve.controlX[0];
		yPanel.valueMax = yPanel.valueMin = curve.controlY[0];
		for (int i = 1; i < curve.controlN; i++) {
			int x = curve.controlX[i];
			if (x < xPanel.valueMin)
				xPanel.valueMin = x;
			else if (x > xPanel.valueMax)
				xPanel.valueMax = x;
			int y = curve.controlY[i];
			if (y < yPanel.valueMin)
				yPanel.valueMin = y;
			else if (y > yPanel.valueMax)
				yPanel.valueMax = y;
		}
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		g2.setColor(Color.white);
		g2.fillRect(0, 0, getWidth(), getHeight());

		g2.setStroke(new BasicStroke(3));
		g2.setColor(Color.black);
		// Joins consecutive samples with thick segments; the closing gap needs no extra line
		// because the last sample equals the first.
		for (int i = 0; i < plotN - 1; i++) {
			g2.drawLine((int) plotX[i], (int) plotY[i], (int) plotX[i + 1],
					(int) plotY[i + 1]);
		}

		if (control) {
			g2.setStroke(new BasicStroke(2));
			g2.setColor(Color.blue);
			for (int i = 0; i < curve.controlN; i++) {
				g2.drawLine(curve.controlX[i], curve.controlY[i],
						curve.controlX[(i + 1) % curve.controlN],
						curve.controlY[(i + 1) % curve.controlN]);
			}
			for (int i = 0; i < curve.controlN; i++) {
				// The picked point is drawn at twice the normal size.
				if (i != picked)
					g2.fillOval(curve.controlX[i] - 5, curve.controlY[i] - 5,
							10, 10);
				else
					g2.fillOval(curve.controlX[i] - 10, curve.controlY[i] - 10,
							20, 20);
			}
		}
	}
}
