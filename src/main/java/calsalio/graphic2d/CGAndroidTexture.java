/*
 * Turns image files into OpenGL ES textures on Android. A file is decoded to a Bitmap and its
 * pixels are copied into a byte buffer. If the width or height is not a power of two from 2 to
 * 2048, each row is copied into a larger zero-filled buffer whose sides are rounded up. The scale
 * factors then let GetU and GetV map 0..1 coordinates onto the used corner. The name and bitmap
 * are kept so that Activate can reload the texture through Restore after Clear has dropped them.
 */
package calsalio.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CGAndroidTexture {
	protected String m_szName;

	protected Bitmap	m_bm;
	protected int[]   m_TextureID=null;
	protected int	m_nWidth;
	protected int	m_nHeight;
	protected int	m_nFullWidth;
	protected int	m_nFullHeight;
	protected float m_fScaleX=1;
	protected float m_fScaleY=1;

	public boolean m_bNotDelete = false;

	/**
	 * Only powers of two from 2 to 2048 pass, so 1 and 4096 both count as bad sizes.
	 */
	protected boolean IsGoodSize(int s) {
		return s == 2 || s == 4 || s == 8 || s == 16 || s == 32 || s == 64 || s == 128 || s == 256 || s == 512
				|| s == 1024 || s == 2048;
	}

	/**
	 * Rounds up to the next power of two with a minimum of 2, and anything above 2048 gives 4096.
	 * For example, 300 becomes 512.
	 */
	protected int FindGoodSizeFor(int s)
	{
		int r;
		if (s <= 2)					r = 2;
		else if( s <= 4 )		r = 4;
		else if( s <= 8 )		r = 8;
		else if( s <= 16 )		r = 16;
		else if( s <= 32 )		r = 32;
		else if( s <= 64 )		r = 64;
		else if( s <= 128 )		r = 128;
		else if( s <= 256 )		r = 256;
		else if( s <= 512 )		r = 512;
		else if( s <= 1024 )	r = 1024;
		else if( s <= 2048 )	r = 2048;
		else					r = 4096;
		return r;
	}

	/**
	 * Scales a coordinate so that 1.0 lands on the image's right edge inside the padded texture. A
	 * width of 300 padded to 512 gives about 0.586.
	 */
	float GetU(float u) {
		return m_fScaleX*u;
	}

	float GetV(float v) {
		return m_fScaleY*v;
	}


	 /**
	  * Returns 0 when the file cannot be opened and 1 after the upload. The stream is closed in
	  * the finally block whether or not decoding throws.
	  */
	 public int LoadTexture(String filename) {
		 InputStream is = FileManager.OpenFile(Platform.mainMenuFolder + filename);
		 if (is == null) return 0;
		 try {
			 m_bm = BitmapFactory.decodeStream(is);
		 } finally {
			 try { is.close(); } catch (IOException ex) {}
		 }
		 m_nWidth  = m_bm.getWidth();
		 m_nHeight = m_bm.getHeight();

		 boolean bIsGoodSize = IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight);

		 // Bytes per pixel come from the row stride divided by the width. Any value below 4
		 // becomes 3, and both the buffer size and the GL format follow that value.
		 int nFormat =m_bm.getRowBytes() / m_nWidth;
		 if(nFormat<4) nFormat=3;
		 final ByteBuffer b = ByteBuffer.allocate(m_bm.getWidth() * m_bm.getHeight()*nFormat);
		 m_bm.copyPixelsToBuffer(b);

		 ByteBuffer e;

		 // Power-of-two images are uploaded straight from the copied buffer with a scale of 1.
		 if(bIsGoodSize) {
			 e = b;
			 m_nFullWidth = m_nWidth;
			 m_nFullHeight = m_nHeight;
		 	 m_fScaleX = 1;
			 m_fScaleY = 1;
		 } else {
		 	m_nFullWidth = FindGoodSizeFor(m_nWidth);
		 	m_nFullHeight = FindGoodSizeFor(m_nHeight);
		 	m_fScaleX =  ((float)m_nWidth  / m_nFullWidth);
		 	m_fScaleY =  ((float)m_nHeight / m_nFullHeight);

			// Each source row is copied to the start of the same row in the padded buffer, and the
			// extra columns and rows keep allocate's zeros. With width 300 and full width 512, row
			// 2 reads from byte 2400 and writes at byte 4096.
			if(nFormat==4) {
				e = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
				byte[] temp = new byte[m_nWidth*4];
				for (int i = 0; i < m_nHeight; i++) {
					int src = (m_nWidth*i + 0)*4;
					int dst = (m_nFullWidth*i + 0)*4;

					((Buffer) b).position(src);
					b.get(temp,0,m_nWidth*4);
					((Buffer) e).position(dst);
					e.put(temp,0,m_nWidth*4);
				}
			} else {
				e = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
				byte[] temp = new byte[m_nWidth*3];
				for (int i = 0; i < m_nHeight; i++) {
					int src = (m_nWidth*i + 0)*3;
					int dst = (m_nFullWidth*i + 0)*3;

					((Buffer) b).position(src);
					b.get(temp,0,m_nWidth*3);
					((Buffer) e).position(dst);
					e.put(temp,0,m_nWidth*3);
				}
		 	}
		 }

		 ((Buffer) e).position(0);

		 // Every load generates a new texture name and replaces the previous ID array.
		 m_TextureID = new int[1];
		 OpenGLRenderer.GL.glGenTextures(1, m_TextureID,0);
		 
		 OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);

		 OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		 OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		 // The GL format matches nFormat, so 4 bytes per pixel is sent as RGBA and 3 as RGB.
		 if (nFormat==4)
			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, e);
		 else
			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, e);
		 
		 SetName(filename);

		 return 1;
	 }

	/**
	 * Follows the same steps as LoadTexture, adding only a console message after decoding.
	 */
	public int LoadFilteredTexture(String filename) {
		InputStream is = FileManager.OpenFile(Platform.mainMenuFolder + filename);
		if (is == null) return 0;
		try {
			m_bm = BitmapFactory.decodeStream(is);
		} finally {
			try { is.close(); } catch (IOException ex) {}
		}

		System.out.println("Loading "+filename);

		m_nWidth  = m_bm.getWidth();
		m_nHeight = m_bm.getHeight();

		int nFormat =m_bm.getRowBytes() / m_nWidth;
		if(nFormat<4) nFormat=3;
		final ByteBuffer b = ByteBuffer.allocate(m_bm.getWidth() * m_bm.getHeight()*nFormat);
		m_bm.copyPixelsToBuffer(b);

		ByteBuffer e;

		if(IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight)) {
			e = b;
			m_nFullWidth = m_nWidth;
			m_nFullHeight = m_nHeight;
			m_fScaleX = 1;
			m_fScaleY = 1;
		} else {
			m_nFullWidth = FindGoodSizeFor(m_nWidth);
			m_nFullHeight = FindGoodSizeFor(m_nHeight);
			m_fScaleX =  ((float)m_nWidth  / m_nFullWidth);
			m_fScaleY =  ((float)m_nHeight / m_nFullHeight);

			if(nFormat==4) {
				e = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
				byte[] temp = new byte[m_nWidth*4];
				for (int i = 0; i < m_nHeight; i++) {
					int src = (m_nWidth*i + 0)*4;
					int dst = (m_nFullWidth*i + 0)*4;

					((Buffer) b).position(src);
					b.get(temp,0,m_nWidth*4);
					((Buffer) e).position(dst);
					e.put(temp,0,m_nWidth*4);
				}
			} else {
				e = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
				byte[] temp = new byte[m_nWidth*3];
				for (int i = 0; i < m_nHeight; i++) {
					int src = (m_nWidth*i + 0)*3;
					int dst = (m_nFullWidth*i + 0)*3;

					((Buffer) b).position(src);
					b.get(temp,0,m_nWidth*3);
					((Buffer) e).position(dst);
					e.put(temp,0,m_nWidth*3);
				}
			}
		}

		((Buffer) e).position(0);

		m_TextureID = new int[1];
		OpenGLRenderer.GL.glGenTextures(1, m_TextureID,0);

		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);

		OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		if (nFormat==4)
			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, e);
		else
			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, e);


		SetName(filename);

		return 1;
	}
	 /**
	  * Fills dx*dy ints with one color and uploads them at exactly dx by dy, with no padding. m_bm
	  * and the scale factors are left as they were.
	  */
	 public int CreateEmptyTexture(int dx, int dy, int color, String szName) {
		 m_nWidth  = dx;
		 m_nHeight = dy;
		 int[] bfTexture  = new int[m_nWidth*m_nHeight];
		 for(int y=0;y<m_nHeight;y++) {
			 for(int x=0;x<m_nWidth;x++) {
				 bfTexture[y*m_nWidth + x]=color;
			 }
		 }

		 IntBuffer b = IntBuffer.allocate(m_nWidth*m_nHeight);
		 b.put(bfTexture,0,m_nWidth*m_nHeight);
		 ((Buffer) b).position(0);

		 m_TextureID = new int[1];
		 OpenGLRenderer.GL.glGenTextures(1, m_TextureID,0);
		 
		 OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);

		 OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		 OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		 OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nWidth, m_nHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, b);
		 
		 SetName(szName);

		 return 1;
	 }


	 /**
	  * Only drops the references; no GL call is made here.
	  */
	 public void Clear() {
		 m_bm=null;
		 m_TextureID=null;
	 }

	 /**
	  * Reloads by the stored name through LoadTexture, so it returns 0 if that name cannot be
	  * opened as a file.
	  */
	 public int Restore() {
		 return LoadTexture(m_szName);
	 }

	 public void Activate() {
		 // The reload happens only when both the bitmap and the ID are null, which is the state
		 // Clear leaves.
		 if(m_bm==null && m_TextureID==null) Restore();
		 OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
	 }

	 public Bitmap GetBitmap() {
		 return m_bm;
	 }

	 public void SetName(String s) {
		 m_szName = s;
	 }

	 public String GetName() {
		 return m_szName;
	 }

	 public int GetWidth() {
		 return m_nWidth;
	 }

	 public int GetHeight() {
		 return m_nHeight;
	 }

}
