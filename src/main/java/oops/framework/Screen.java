package oops.framework;

/**
 * One screen of a game: updated and presented once a frame, and paused, resumed and disposed with
 * the game.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
