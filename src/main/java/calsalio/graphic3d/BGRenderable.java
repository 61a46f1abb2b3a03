package calsalio.graphic3d;

/**
 * Type of the level argument of EngineObjectsCache.createBands; it has no members in use.
 */
public interface BGRenderable {
}
