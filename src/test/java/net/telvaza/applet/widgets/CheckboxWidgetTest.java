/*
 * Drives a CheckboxWidget loaded from the shared XML only through Screen mouse calls and area
 * flags, checking what the widget is expected to do to its box, on and off areas. Each test gets a
 * fresh screen, since JUnit creates a new instance per test method, so area flags changed in one
 * test don't leak into another.
 */
package net.telvaza.applet.widgets;

import static net.telvaza.applet.widgets.WidgetExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.telvaza.applet.Area;
import net.telvaza.applet.Screen;

import org.junit.jupiter.api.Test;

/**
 * The checkbox's jobs, loaded from XML and driven through a screen's mouse input.
 */
class CheckboxWidgetTest {

	/** The screen */
	private final Screen screen = screen();

	/** @return the area with the id */
	private Area area(String id) {
		return screen.getArea(id);
	}

	/** @return a checkbox loaded from XML and spawned */
	private CheckboxWidget spawned() throws Exception {
		CheckboxWidget checkbox = load(new CheckboxWidget(), CHECKBOX);
		checkbox.spawn(screen);
		return checkbox;
	}

	/** Job 1 */
	@Test
	void spawnCopiesTheMasterAreaAndShowsOff() throws Exception {
		// The master area is disabled before spawning, so the checkbox and its on area are
		// expected to take that state from it.
		area("box").setEnabled(false);
		CheckboxWidget checkbox = spawned();
		assertSame(screen, checkbox.getScreen());
		assertFalse(checkbox.isEnabled());
		assertFalse(area("on").isEnabled());
		assertTrue(checkbox.isVisible());
		assertTrue(area("off").isVisible());
		assertFalse(area("on").isVisible());
		// A second spawn while already spawned must fail.
		assertThrows(IllegalStateException.class, () -> checkbox.spawn(screen));
	}

	/** Job 2 */
	@Test
	void clickTogglesAndCallsListeners() throws Exception {
		CheckboxWidget checkbox = spawned();
		List<Boolean> seen = new ArrayList<>();
		CheckboxWidget.CheckboxListener listener = c -> seen.add(c.isChecked());
		checkbox.addCheckboxListener(listener);
		// Point 8, 8 lies in box, on and off alike, as all three cover 0, 0 to 16, 16; the click
		// is still expected to toggle only once.
		click(screen, 8, 8);
		assertTrue(area("on").isVisible());
		assertFalse(area("off").isVisible());
		checkbox.removeCheckboxListener(listener);
		click(screen, 8, 8);
		// The second click unchecks without reaching the removed listener, so only the first
		// value, true, is recorded.
		assertEquals(List.of(true), seen);
		assertFalse(checkbox.isChecked());
		screen.mousePressed(8, 8);
		// The release at 50, 8 is off the box, so this press is not a click.
		screen.mouseReleased(50, 8);
		area("box").setEnabled(false);
		// The off area, still enabled and shown, lies under this point too, yet no toggle is
		// expected while box is disabled or hidden.
		click(screen, 8, 8);
		area("box").setEnabled(true);
		area("box").setVisible(false);
		click(screen, 8, 8);
		assertFalse(checkbox.isChecked());
	}

	/** Job 3 */
	@Test
	void setFromCodeUpdatesTheAreas() throws Exception {
		CheckboxWidget checkbox = spawned();
		checkbox.setChecked(true);
		assertTrue(area("on").isVisible());
		assertFalse(area("off").isVisible());
		checkbox.setEnabled(false);
		assertFalse(area("box").isEnabled() || area("on").isEnabled() || area("off").isEnabled());
		checkbox.setVisible(false);
		assertFalse(area("box").isVisible() || area("on").isVisible() || area("off").isVisible());
	}

	/** Job 4 */
	@Test
	void removeDetachesUntilSpawnedAgain() throws Exception {
		CheckboxWidget checkbox = spawned();
		checkbox.remove();
		assertNull(checkbox.getScreen());
		click(screen, 8, 8);
		assertFalse(checkbox.isChecked());
		// Spawning again after remove must not throw, unlike the double spawn in job 1.
		checkbox.spawn(screen);
		click(screen, 8, 8);
		assertTrue(checkbox.isChecked());
	}

	/** A missing area names itself and the screen, and leaves the checkbox unspawned */
	@Test
	void spawnFailsOnEachMissingArea() throws Exception {
		for (String id : new String[] { "masterID", "onID", "offID" }) {
			// Replacing masterID=' with masterID='missing turns the id box into missingbox, which
			// the screen lacks; likewise for on and off.
			CheckboxWidget checkbox = load(new CheckboxWidget(), CHECKBOX.replace(id + "='", id + "='missing"));
			String message = assertThrows(RuntimeException.class, () -> checkbox.spawn(screen)).getMessage();
			// The message is expected to hold the bad id after a space and end with the screen's
			// toString, its name example.
			assertTrue(message.contains(" missing") && message.endsWith(" on example"), message);
			// The failed spawn must leave the checkbox unspawned, so listener calls still throw.
			assertThrows(IllegalStateException.class, () -> checkbox.addCheckboxListener(c -> { }));
		}
	}

	/** Listener calls need a listener and a spawned checkbox */
	@Test
	void listenerCallsAreChecked() throws Exception {
		CheckboxWidget checkbox = load(new CheckboxWidget(), CHECKBOX);
		CheckboxWidget.CheckboxListener listener = c -> { };
		assertThrows(IllegalStateException.class, () -> checkbox.addCheckboxListener(listener));
		assertThrows(IllegalStateException.class, () -> checkbox.removeCheckboxListener(listener));
		checkbox.spawn(screen);
		// Once the checkbox is spawned, a null listener is refused with IllegalArgumentException
		// by both calls.
		assertThrows(IllegalArgumentException.class, () -> checkbox.addCheckboxListener(null));
		assertThrows(IllegalArgumentException.class, () -> checkbox.removeCheckboxListener(null));
	}
}
