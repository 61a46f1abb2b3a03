package calsalio.engine;

/**
 * Holder type of ObjectsCache.bikeAnims, which is never filled: the kart animations live in Kart.
 */
public class BikeAnimations {
}
