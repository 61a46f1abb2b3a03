package calsalio.graphic3d;

/**
 * Type of the 3D context argument passed through the render calls; nothing reads it (callers pass
 * null), drawing goes through OpenGLRenderer.GL.
 */
public final class Graphics3D {
}
