/*
 * Each update ages the live particles and revives at most one dead particle per elapsed
 * EMIT_INTERVAL at the emitter matrix, so the pool size caps how many puffs exist at once. draw
 * renders only the live ones. Each Particle gets this Smoke at construction, which exposes the
 * texture and lifeTime.
 */
package calsalio.engine;

import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;
import calsalio.graphic3d.MatrixF44;

/**
 * Smoke emitter behind a kart: a fixed pool of billboard particles, each re-emitted at the
 * emitter's transform once it has died.
 */
public class Smoke {
	public float lifeTime = 1.0f;
	private static final float EMIT_INTERVAL = 0.1f;
	private Particle[] particles;
	private CGAndroidTexture texture;
	private float sinceEmit = 0;

	public Smoke(String textureName, int numParticles) {
		texture = TextureManager.CreateAndroidTexture(textureName);
		particles = new Particle[numParticles];
		for (int i = 0; i < numParticles; i++)
			particles[i] = new Particle(this);
	}

	public CGAndroidTexture getTexture() {
		return texture;
	}

	public void update(float deltaTime, MatrixF44 emitter) {
		sinceEmit += deltaTime;
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].isAlive)
				particles[i].update(deltaTime);
			else if (sinceEmit >= EMIT_INTERVAL) {
				// Resetting the timer gives one emission per interval, however many particles are
				// dead: at 60 fps that is about one every 6 frames.
				sinceEmit = 0;
				particles[i].initialize(emitter);
			}
		}
	}

	public void draw() {
		for (int i = 0; i < particles.length; i++)
			if (particles[i].isAlive)
				particles[i].draw();
	}
}
