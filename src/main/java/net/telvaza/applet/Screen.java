/*
 * Keeps areas by id in insertion order and fans each mouse event out to every one of them, in that
 * order, leaving each area to test the point itself, so overlapping areas all react to one click.
 * A press arms, drags reach armed areas, and a release clicks and then disarms everything, so a
 * release must end each press.
 */
package net.telvaza.applet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named screen holding areas, to which the game loop hands the mouse input in screen
 * coordinates. Every area under the pointer gets the event, not only the topmost.
 */
public class Screen {

	/** The name */
	private final String name;
	/** The areas, by id */
	private final Map<String, Area> areas = new LinkedHashMap<>();

	/**
	 * Constructor for Screen
	 * @param name
	 */
	public Screen(String name) {
		this.name = name;
	}

	/**
	 * Adds an area
	 * @param area
	 */
	public void addArea(Area area) {
		// An area whose id is already present replaces the old one, which keeps its place in the
		// order; the old area gets no more events.
		areas.put(area.getId(), area);
	}

	/**
	 * @param id
	 * @return the area with the id, or null
	 */
	public Area getArea(String id) {
		return areas.get(id);
	}

	/**
	 * @return a copy of the areas, so listeners may change them
	 */
	private List<Area> copyOfAreas() {
		// Events go to a snapshot, so listeners may add areas mid-dispatch; those areas miss the
		// current event.
		return new ArrayList<>(areas.values());
	}

	/**
	 * Arms each enabled, visible area under the mouse
	 * @param x
	 * @param y
	 */
	public void mousePressed(int x, int y) {
		for (Area a : copyOfAreas()) {
			a.mousePressed(x, y);
		}
	}

	/**
	 * Tells each armed area of a drag, wherever the mouse is
	 * @param x
	 * @param y
	 */
	public void mouseDragged(int x, int y) {
		for (Area a : copyOfAreas()) {
			a.mouseDragged(x, y);
		}
	}

	/**
	 * Clicks each armed area still under the mouse, then disarms every area
	 * @param x
	 * @param y
	 */
	public void mouseReleased(int x, int y) {
		for (Area a : copyOfAreas()) {
			a.mouseReleased(x, y);
		}
		// Disarming runs over a fresh snapshot after every click has been sent, so it also clears
		// areas that a click listener added.
		for (Area a : copyOfAreas()) {
			a.init();
		}
	}

	/**
	 * Tells each enabled, visible area under the mouse of a wheel turn
	 * @param x
	 * @param y
	 * @param direction
	 */
	public void mouseWheel(int x, int y, int direction) {
		for (Area a : copyOfAreas()) {
			a.mouseWheel(x, y, direction);
		}
	}

	/**
	 * @return the name
	 */
	@Override
	public String toString() {
		return name;
	}
}
