package net.telvaza.applet.screens;

import net.telvaza.applet.Screen;

/**
 * Something that can be spawned on a screen and removed again.
 */
public interface Widget {

	/**
	 * Spawn this widget on a screen
	 * @param screen
	 */
	public void spawn(Screen screen);

	/**
	 * Remove this widget from its screen
	 */
	public void remove();

	/**
	 * @return the screen this is spawned on, or null
	 */
	public Screen getScreen();
}
