/*
 * Holds vertex floats and optional short indices in direct native-order buffers GL can read, and
 * points GL's client arrays into them. Callers fill them with setVertices and setIndices, then
 * call bind, draw and unbind in that order; bind enables the arrays and unbind disables them
 * again.
 */
package oops.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import oops.framework.impl.GLGraphics;

/**
 * 2D vertices, each x, y, then r, g, b, a with colour and u, v with texture coordinates, and an
 * optional index buffer.
 */
public class Vertices {
	final GLGraphics glGraphics;
	final boolean hasColor;
	final boolean hasTexCoords;
	final int vertexSize;
	final FloatBuffer vertices;
	final ShortBuffer indices;

	public Vertices(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this.glGraphics = glGraphics;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		// Bytes per vertex, used as GL's stride: position 2 floats, colour 4, texture 2, at 4
		// bytes each; with texture only, (2 + 2) * 4 = 16.
		this.vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;
		vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// With maxIndices 0 there is no index buffer, draw uses glDrawArrays, and setIndices must
		// not be called.
		indices = maxIndices > 0 ? ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer() : null;
	}

	public void setVertices(float[] vertices, int offset, int length) {
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		// flip sets the limit to the floats written and the position to 0, so GL reads just those.
		this.vertices.flip();
	}

	public void setIndices(short[] indices, int offset, int length) {
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	public void bind() {
		GL10 gl = glGraphics.getGL();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		if(hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// Positions count floats, not bytes: colour starts at float 2, texture coordinates at
			// 6 or 2.
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}
		if(hasTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			vertices.position(hasColor ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		}
	}

	/** Draws numVertices vertices, or indices when there are any, from offset on. */
	public void draw(int primitiveType, int offset, int numVertices) {
		GL10 gl = glGraphics.getGL();
		if(indices != null) {
			indices.position(offset);
			gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, indices);
		}
		else {
			gl.glDrawArrays(primitiveType, offset, numVertices);
		}
	}

	public void unbind() {
		GL10 gl = glGraphics.getGL();
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if(hasColor) gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if(hasTexCoords) gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
