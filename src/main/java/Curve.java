/**
 * Holds a closed ring of integer control points and evaluates a periodic quadratic B-spline over
 * it: evaluate sums the four points nearest t, with indices wrapped modulo controlN, each weighted
 * by the piecewise quadratic kernel in weight, which is zero beyond 1.5.
 */
class Curve {
	// 控制点
	int controlN;
	int[] controlX;
	int[] controlY;

	Curve(int controlN) {
		this.controlN = controlN;

		controlX = new int[controlN];
		controlY = new int[controlN];
	}

	// 求值
	float[] evaluate(float t) {
		double x = 0;
		double y = 0;

		// 循环索引（-1-3 开始与结束）
		for (int i = (int) t - 1; i < (int) t + 3; i++) {
			double w = weight(Math.abs(t - i));
			// 求和
			x += w * this.controlX[(i + this.controlN) % this.controlN];
			y += w * this.controlY[(i + this.controlN) % this.controlN];
		}

		float[] f = new float[2];
		f[0] = (float) x;
		f[1] = (float) y;
		return f;
	}

	double weight(float s) {
		// B样条曲线权重分段
		if (s < 0.5F) {
			return -s * s + 0.75;
		} else if (s < 1.5F) {
			return 0.125F * (4 * s * s - 12 * s + 9);
		} else {
			return 0;
		}
	}
}
