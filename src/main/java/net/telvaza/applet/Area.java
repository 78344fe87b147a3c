/*
 * Holds one rectangle of a screen with its id, enabled and visible flags and listeners, and turns
 * the raw presses, drags, releases and wheel turns that Screen passes down into listener calls. A
 * press arms the area only if it lands on it while the area is enabled and visible. While armed,
 * every drag is passed on wherever the mouse goes, and a release counts as a click only if it
 * lands back on the area. Only init clears the armed flag, so it must be called after each
 * release. Coordinates arrive in screen space and reach listeners relative to the bounds' corner.
 */
package net.telvaza.applet;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;

/**
 * A rectangular area of a screen, with an id, that reacts to the mouse.
 */
public class Area {

	/**
	 * You can be alerted to mouse events on an area by listening. Coordinates are relative to
	 * the area's bounds.
	 */
	public interface AreaListener {
		/**
		 * Called when the mouse is pressed and released on the area
		 * @param id
		 * @param mx
		 * @param my
		 */
		public void onClicked(String id, int mx, int my);

		/**
		 * Called when the mouse is dragged after being pressed on the area
		 * @param id
		 * @param x
		 * @param y
		 */
		public void onDragged(String id, int x, int y);

		/**
		 * Called when the mouse wheel is turned over the area
		 * @param id
		 * @param direction
		 */
		public void onWheel(String id, int direction);
	}

	/**
	 * An AreaListener that does nothing, to be overridden
	 */
	public static class AreaAdapter implements AreaListener {
		/** @see AreaListener#onClicked(String, int, int) */
		@Override
		public void onClicked(String id, int mx, int my) {
		}

		/** @see AreaListener#onDragged(String, int, int) */
		@Override
		public void onDragged(String id, int x, int y) {
		}

		/** @see AreaListener#onWheel(String, int) */
		@Override
		public void onWheel(String id, int direction) {
		}
	}

	/** The id */
	private final String id;
	/** The bounds */
	private final Rectangle bounds;
	/** The enabled state */
	private boolean enabled = true;
	/** The visibility */
	private boolean visible = true;
	/** Was the mouse pressed on this area? */
	private boolean armed;
	/** The listeners */
	private final List<AreaListener> listeners = new ArrayList<>();

	/**
	 * Constructor for Area
	 * @param id
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public Area(String id, int x, int y, int width, int height) {
		this.id = id;
		this.bounds = new Rectangle(x, y, width, height);
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the bounds
	 */
	public ReadableRectangle getBounds() {
		// Hands out the live rectangle, not a copy, so a reference taken earlier follows later
		// setBounds calls.
		return bounds;
	}

	/**
	 * Sets the bounds
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setBounds(int x, int y, int width, int height) {
		// Changes the rectangle in place; an armed area stays armed, and later drag offsets are
		// measured from the new corner.
		bounds.setBounds(x, y, width, height);
	}

	/**
	 * @return true if enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		// Disabling doesn't disarm: an area armed before this still gets drags, though its release
		// no longer counts as a click.
		this.enabled = enabled;
	}

	/**
	 * @return true if visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @param listener
	 */
	public void addAreaListener(AreaListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event; remove takes
		// out one occurrence at a time.
		listeners.add(listener);
	}

	/**
	 * @param listener
	 */
	public void removeAreaListener(AreaListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Forgets a mouse press in progress on this area
	 */
	public void init() {
		armed = false;
	}

	/**
	 * @return true if the area is enabled, visible and holds the point
	 */
	private boolean isHit(int x, int y) {
		return enabled && visible && bounds.contains(x, y);
	}

	/**
	 * Arms this area if the mouse is pressed on it
	 */
	void mousePressed(int x, int y) {
		// OR-ing means a press that misses never clears an earlier arming; only init does.
		armed |= isHit(x, y);
	}

	/**
	 * Tells the listeners of a drag, if this area is armed
	 */
	void mouseDragged(int x, int y) {
		if (armed) {
			// Listeners are called from a copy, so one may add or remove listeners mid-dispatch
			// without a ConcurrentModificationException. Enabled and visible aren't checked here,
			// and offsets may be negative or past the size: with bounds at 10, 40, a drag to 400,
			// 50 gives 390, 10.
			for (AreaListener l : new ArrayList<>(listeners)) {
				l.onDragged(id, x - bounds.getX(), y - bounds.getY());
			}
		}
	}

	/**
	 * Tells the listeners of a click, if this area is armed and still under the mouse
	 */
	void mouseReleased(int x, int y) {
		// Example: with bounds at 10, 40, a press and release at 120, 50 gives onClicked(id, 110,
		// 10), while a release at -100, 50 gives nothing.
		if (armed && isHit(x, y)) {
			for (AreaListener l : new ArrayList<>(listeners)) {
				l.onClicked(id, x - bounds.getX(), y - bounds.getY());
			}
		}
	}

	/**
	 * Tells the listeners of a wheel turn over this area
	 */
	void mouseWheel(int x, int y, int direction) {
		// Needs no press beforehand; the direction is passed through unchanged and no position is
		// given.
		if (isHit(x, y)) {
			for (AreaListener l : new ArrayList<>(listeners)) {
				l.onWheel(id, direction);
			}
		}
	}
}
