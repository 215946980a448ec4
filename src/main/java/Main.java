/*
 * Opens the program's window: one CurvePanel and the two graph panels it owns, stacked vertically
 * in the frame's content pane.
 */
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

class Main {
	public static void main(String[] args) {
		CurvePanel panel = new CurvePanel();
		// 曲线面板在上，x(t) 与 y(t) 两条图在下
		panel.setPreferredSize(new Dimension(300, 300));
		panel.xPanel.setPreferredSize(new Dimension(300, 100));
		panel.yPanel.setPreferredSize(new Dimension(300, 100));

		JFrame frame = new JFrame("Curve");
		frame.getContentPane().setLayout(
				new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
		frame.add(panel);
		frame.add(panel.xPanel);
		frame.add(panel.yPanel);
		// pack() sizes the frame from the preferred sizes set above, so those must be set first.
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
