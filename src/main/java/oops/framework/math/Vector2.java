/*
 * A mutable 2D point; set returns it for chained calls.
 */
package oops.framework.math;

public class Vector2 {
	public float x, y;

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}
}
