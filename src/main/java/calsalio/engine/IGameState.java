/*
 * All four callbacks return nothing, and the only per-call input is the frame delta passed to
 * OnUpdate.
 */
package calsalio.engine;

/**
 * A phase of the race (start countdown, race, end) driven by Engine: entered, updated every frame
 * with the delta in seconds, drawn after the 3D world, then left.
 */
public interface IGameState {
	void OnEnter();
	void OnLeave();
	void OnUpdate(float deltaTime);
	void OnDraw();
}
