/*
 * Models one smoke particle owned by a Smoke emitter. initialize places it from a transform with a
 * random size and rising speed. update ages, fades, enlarges and lifts it, and draw renders it as
 * a billboard with the emitter's texture.
 */
package calsalio.engine;

import calsalio.graphic3d.CGBillboard;
import calsalio.graphic3d.MatrixF44;

import java.util.Random;

public class Particle {
    final private static float PARTICLE_MASS = 0.2f;
    final private static float PARTICLE_MASS_SPREAD = 0.2f;
    final private static float PARTICLE_SPREAD = 0.4f;
    final private static float PARTICLE_START_SCALE = 0.6f;

    static private Random rnd = new Random();

    public  boolean isAlive = false;
    private  Smoke emitter = null;
    private  MatrixF44 startTransform = new MatrixF44();
    private  float timeToDeath = 0;
    private  float mass = 0;
    /**
     * Opacity passed to the billboard; it stays 0.5 until the first update sets it from the
     * remaining life.
     */
    float alphaFactor = 0.5f;

    public Particle(Smoke smoke) {
        emitter = smoke;
        alphaFactor = 0.5f;
    }

    public void draw(){
        // Element 0 of the matrix goes to Create, and elements 12 to 14 give the billboard
        // position.
        CGBillboard.Create(startTransform.get()[0]);
        CGBillboard.Render(emitter.getTexture(),
                startTransform.get()[12], 
                startTransform.get()[13], 
                startTransform.get()[14], 
                1.0f, 1.0f, 1.0f, alphaFactor);
    }

    public void update(float deltaTime) {
        this.timeToDeath -= deltaTime;

        if(this.timeToDeath < 0) {
            isAlive = false;
        }

        // Alpha is the fraction of life left, clamped at 0. Example: lifeTime 2 with 0.5 elapsed
        // leaves 1.5, so alpha is 0.75.
        alphaFactor = this.timeToDeath / this.emitter.lifeTime;
        if(alphaFactor < 0f) alphaFactor = 0f;

        // The 1.2 growth is applied once per call, not scaled by deltaTime, while the lift of mass
        // * deltaTime * 10 follows elapsed time.
        startTransform.postScale(1.2f, 1.2f, 1.2f);
        startTransform.postTranslate(0, this.mass * deltaTime * 10, 0);
    }

    public void initialize(MatrixF44 transform) {
        this.isAlive = true;
        startTransform.set(transform);
        // scaleOffset lies in [-0.2, 0.2), so the start scale is 0.4 to 0.8. The mass below lies in 0.1 to
        // 0.3.
        float scaleOffset = PARTICLE_SPREAD * rnd.nextFloat() - (PARTICLE_SPREAD / 2);
        startTransform.postTranslate(0.3f, 0.05f, 0);
        startTransform.postScale(PARTICLE_START_SCALE + scaleOffset, PARTICLE_START_SCALE + scaleOffset, PARTICLE_START_SCALE + scaleOffset);
        this.mass = PARTICLE_MASS_SPREAD * rnd.nextFloat() - (PARTICLE_MASS_SPREAD / 2) + PARTICLE_MASS;
        this.timeToDeath = emitter.lifeTime;        
    }
};
