/*
 * Makes a GL texture name, decodes the asset file to a bitmap, uploads it with linear filtering
 * and records its size for texture regions. The constructor makes GL calls at once, so a current
 * GL context is needed.
 */
package oops.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import oops.framework.impl.GLGame;
import oops.framework.impl.GLGraphics;

/**
 * A PNG of the assets, loaded into a GL texture.
 */
public class Texture {
	final GLGraphics glGraphics;
	int textureId;
	public int width, height;

	public Texture(GLGame game, String fileName) {
		glGraphics = game.getGLGraphics();
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		try {
			InputStream in = game.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The upload and the filter settings go to the bound texture, so it is bound first and
			// unbound after.
			bind();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Width and height are read before recycle frees the bitmap's pixels.
			bitmap.recycle();
		} catch(IOException e) {
			throw new RuntimeException("Couldn't load texture " + fileName, e);
		}
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
