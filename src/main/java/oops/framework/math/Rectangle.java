package oops.framework.math;

/**
 * An upright rectangle: its lower-left corner, width and height.
 */
public class Rectangle {
	public final Vector2 lowerLeft;
	public float width, height;

	public Rectangle(float x, float y, float width, float height) {
		this.lowerLeft = new Vector2().set(x, y);
		this.width = width;
		this.height = height;
	}
}
