/*
 * Fills one float array per batch: each sprite writes four rotated corners, and an index table
 * built once turns every four into two triangles, so endBatch uploads the floats written and draws
 * numSprites * 6 indices. beginBatch must come first, as it binds the texture and rewinds both
 * counters; more than maxSprites sprites in one batch throw ArrayIndexOutOfBoundsException.
 */
package oops.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import oops.framework.impl.GLGraphics;

/**
 * Gathers textured sprites of one texture between beginBatch and endBatch and draws them in one
 * call. Each sprite is centred on its point, optionally turned by an angle in degrees.
 */
public class SpriteBatcher {
	final float[] verticesBuffer;
	int bufferIndex;
	final Vertices vertices;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		// Four floats (x, y, u, v) for each of a sprite's four corners.
		this.verticesBuffer = new float[maxSprites * 4 * 4];
		this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, false, true);
		short[] indices = new short[maxSprites * 6];
		// Sprite k uses vertices 4k to 4k+3 as triangles (0, 1, 2) and (2, 3, 0); for k = 1 that
		// is 4, 5, 6 and 6, 7, 4.
		for(int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
			indices[i] = (short)j;
			indices[i + 1] = (short)(j + 1);
			indices[i + 2] = (short)(j + 2);
			indices[i + 3] = (short)(j + 2);
			indices[i + 4] = (short)(j + 3);
			indices[i + 5] = (short)j;
		}
		vertices.setIndices(indices, 0, indices.length);
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		vertices.bind();
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
		vertices.unbind();
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float rad = (float)Math.toRadians(angle);
		float cos = (float)Math.cos(rad);
		float sin = (float)Math.sin(rad);
		// Corners counter-clockwise from the lower left; v runs down the texture.
		addVertex(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
		addVertex(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
		addVertex(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
		addVertex(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	private void addVertex(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
		// Rotates the corner offset by the angle, then adds the centre; at 90 degrees (cos 0, sin
		// 1) offset (1, 0) lands at (x, y + 1).
		verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
