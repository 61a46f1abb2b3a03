/*
 * Wraps a 16-float array with in-place operations that all multiply on the right, so each call's
 * transform applies to points before those already in the matrix. transformPoint then maps points
 * through the result.
 */
package calsalio.graphic3d;

import java.util.Arrays;

/**
 * 4x4 float matrix stored column-major as GL expects: element (row r, column c) is m[c*4+r] and
 * the translation sits at [12],[13],[14]. A new matrix is the identity.
 */
public class MatrixF44 {
	private final float[] m = new float[16];

	public MatrixF44() {
		setIdentity();
	}

	/**
	 * The live backing array, not a copy.
	 */
	public float[] get() {
		return m;
	}

	public void set(float[] a) {
		System.arraycopy(a, 0, m, 0, 16);
	}

	public void set(MatrixF44 o) {
		set(o.m);
	}

	public void setIdentity() {
		Arrays.fill(m, 0);
		m[0] = m[5] = m[10] = m[15] = 1;
	}

	/**
	 * this = this * o, i.e. o is applied to points first.
	 */
	public void postMultiply(MatrixF44 o) {
		// A copy of this matrix is read while m is being overwritten.
		float[] a = m.clone(), b = o.m;
		for (int c = 0; c < 4; c++)
			for (int r = 0; r < 4; r++)
				m[c*4+r] = a[r]*b[c*4] + a[4+r]*b[c*4+1] + a[8+r]*b[c*4+2] + a[12+r]*b[c*4+3];
	}

	/**
	 * this = this * T(x,y,z).
	 */
	public void postTranslate(float x, float y, float z) {
		// Only the translation column changes: identity followed by postTranslate(1,2,3) puts
		// 1,2,3 at [12..14].
		for (int r = 0; r < 4; r++)
			m[12+r] += m[r]*x + m[4+r]*y + m[8+r]*z;
	}

	/**
	 * this = this * S(x,y,z).
	 */
	public void postScale(float x, float y, float z) {
		for (int r = 0; r < 4; r++) {
			// Scaling columns 0..2 scales the local axes; the translation stays as it was.
			m[r] *= x;
			m[4+r] *= y;
			m[8+r] *= z;
		}
	}

	/**
	 * General inverse by Gauss-Jordan elimination with partial pivoting. A singular matrix is left
	 * unchanged.
	 */
	public void invert() {
		float[] a = m.clone(), r = new float[16];
		r[0] = r[5] = r[10] = r[15] = 1;
		for (int c = 0; c < 4; c++) {
			// The pivot is the row from c down with the largest absolute value in column c, to
			// limit rounding error.
			int p = c;
			for (int i = c + 1; i < 4; i++)
				if (Math.abs(a[c*4+i]) > Math.abs(a[c*4+p])) p = i;
			// Only an exact zero stops here. The work is on copies, so returning leaves m as it
			// was.
			if (a[c*4+p] == 0) return;
			// Swaps rows p and c across all four columns, in both the working copy and the result.
			for (int k = 0; k < 16; k += 4) {
				float t = a[k+p]; a[k+p] = a[k+c]; a[k+c] = t;
				t = r[k+p]; r[k+p] = r[k+c]; r[k+c] = t;
			}
			float d = a[c*4+c];
			for (int k = 0; k < 16; k += 4) {
				a[k+c] /= d;
				r[k+c] /= d;
			}
			// Clears column c in every other row, so after four passes a is the identity and r is
			// the inverse.
			for (int i = 0; i < 4; i++) {
				float f = a[c*4+i];
				if (i == c || f == 0) continue;
				for (int k = 0; k < 16; k += 4) {
					a[k+i] -= f*a[k+c];
					r[k+i] -= f*r[k+c];
				}
			}
		}
		set(r);
	}

	/**
	 * out = this * (in[0], in[1], in[2], 1), without the divide by w (affine matrices). in and out
	 * may be the same array.
	 */
	public void transformPoint(float[] in, float[] out) {
		// The inputs are read into locals first, which is why in and out may be the same array.
		float x = in[0], y = in[1], z = in[2];
		out[0] = m[0]*x + m[4]*y + m[8]*z + m[12];
		out[1] = m[1]*x + m[5]*y + m[9]*z + m[13];
		out[2] = m[2]*x + m[6]*y + m[10]*z + m[14];
	}
}
