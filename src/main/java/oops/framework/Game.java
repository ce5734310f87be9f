package oops.framework;

/**
 * A game: the input it reads and the screen it starts with.
 */
public interface Game {
	public Input getInput();

	public Screen getStartScreen();
}
