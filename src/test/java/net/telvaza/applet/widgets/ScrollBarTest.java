/*
 * Drives a ScrollBar built from the SLIDER XML over the example screen, checking knob placement,
 * events and area states. A listener stored in a field turns each change and reconfiguration into
 * a string, so whole event sequences are compared at once. The slide spans x 10 to 230 and the
 * knob is 20 wide. The expected knob x therefore runs from 10 at the start of the range to 210 at
 * its end, 200 pixels of travel.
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
 * The scroll bar's jobs, loaded from XML and driven through a screen's mouse input.
 */
class ScrollBarTest {

	/** The screen */
	private final Screen screen = screen();

	/** What the listener saw */
	private final List<String> events = new ArrayList<>();

	/** Records events */
	private final ScrollBar.ScrollBarListener listener = new ScrollBar.ScrollBarListener() {
		@Override
		public void onChanged(ScrollBar scrollbar, int newPosition) {
			events.add("changed " + newPosition);
		}

		@Override
		public void onReconfigured(ScrollBar scrollbar) {
			// Records the position as seen at reconfigure time, so a clamped position shows up
			// here.
			events.add("reconfigured " + scrollbar.getPosition());
		}
	};

	/** @return the area with the id */
	private Area area(String id) {
		return screen.getArea(id);
	}

	/** @return the slider loaded from XML, spawned and listened to, with a range of 0 to 100 */
	private ScrollBar spawned() throws Exception {
		ScrollBar bar = load(new ScrollBar(), SLIDER);
		bar.spawn(screen);
		// The listener is added before setRange so the reconfigure fires, then the list is cleared
		// so every test starts empty, at position 0 of 0 to 100.
		bar.addScrollbarListener(listener);
		bar.setRange(0, 100);
		events.clear();
		return bar;
	}

	/** Job 5 */
	@Test
	void spawnAppliesTheStateAndPlacesTheKnob() throws Exception {
		// Inserts enabled='false' as an attribute ahead of jump, so the widget is loaded disabled.
		ScrollBar bar = load(new ScrollBar(), SLIDER.replace("jump", "enabled='false' jump"));
		// The knob is moved away first, to show that spawn puts it back at the slide's left edge,
		// x 10.
		area("knob").setBounds(100, 40, 20, 20);
		bar.spawn(screen);
		assertFalse(area("slide").isEnabled() || area("left").isEnabled() || area("right").isEnabled());
		assertTrue(area("slide").isVisible());
		// With no range set yet the knob is expected hidden; setRange then shows it.
		assertFalse(area("knob").isVisible());
		assertEquals(10, area("knob").getBounds().getX());
		assertThrows(IllegalStateException.class, () -> bar.spawn(screen));
		bar.setRange(0, 100);
		assertTrue(area("knob").isVisible());
	}

	/** Job 6 */
	@Test
	void rangeAndPositionMoveTheKnob() throws Exception {
		ScrollBar bar = spawned();
		bar.setPosition(80);
		// 80 of 0 to 100 gives 10 + 0.8 × 200 = 170; setPosition records no event.
		assertEquals(170, area("knob").getBounds().getX());
		bar.setRange(0, 50);
		bar.scrollTo(25);
		// Shrinking the range to 0 to 50 clamps the position from 80 to 50 before the reconfigure;
		// scrollTo, unlike setPosition, reports a change.
		assertEquals(List.of("reconfigured 50", "changed 25"), events);
		assertEquals(110, area("knob").getBounds().getX());
		bar.setRange(10, 110);
		bar.setPosition(10);
		assertEquals(10, area("knob").getBounds().getX());
		bar.setPosition(60);
		assertEquals(110, area("knob").getBounds().getX());
		// A reversed range still maps min to the left end: position 110 with min 110 gives x 10.
		bar.setRange(110, 10);
		bar.setPosition(110);
		assertEquals(10, area("knob").getBounds().getX());
		Screen other = screen();
		ScrollBar vertical = load(new ScrollBar(), SLIDER.replace("HORIZONTAL", "VERTICAL"));
		vertical.spawn(other);
		vertical.setRange(0, 100);
		vertical.setPosition(50);
		assertEquals(10, other.getArea("knob").getBounds().getX());
		// Vertical: y = 40 + 0.5 × 200 = 140, while x stays at the slide's 10.
		assertEquals(140, other.getArea("knob").getBounds().getY());
	}

	/** Job 7 */
	@Test
	void clickAndDragOnTheSlide() throws Exception {
		ScrollBar bar = spawned();
		// 120 is the middle of the slide's 10 to 230, so a click there gives 50 and puts the knob
		// at 110 to 130.
		click(screen, 120, 50);
		screen.mousePressed(120, 50);
		// Drags past either end clamp to 100 and 0; the release at -100 is off the slide, so no
		// click follows.
		screen.mouseDragged(400, 50);
		screen.mouseDragged(-100, 50);
		screen.mouseReleased(-100, 50);
		// 300, 300 misses every area, as the slide reaches only y 260, so nothing is armed and the
		// drag and release over the slide add no events.
		screen.mousePressed(300, 300);
		screen.mouseDragged(120, 50);
		screen.mouseReleased(120, 50);
		assertEquals(List.of("changed 50", "changed 100", "changed 0"), events);
		assertEquals(0, bar.getPosition());
	}

	/** Job 8 */
	@Test
	void arrowsAndWheelPage() throws Exception {
		ScrollBar bar = spawned();
		// At the minimum the left arrow is expected disabled; each arrow moves by the jump of 10.
		assertFalse(area("left").isEnabled());
		click(screen, 235, 45);
		// Wheel direction 1 moves toward max and -1 toward min, by the same jump.
		screen.mouseWheel(120, 50, 1);
		screen.mouseWheel(120, 50, -1);
		click(screen, 5, 45);
		bar.setPosition(100);
		assertFalse(area("right").isEnabled());
		// Reversing the range leaves the position at 100, now the minimum, so the right arrow
		// moves toward 0: 100 to 90.
		bar.setRange(100, 0);
		click(screen, 235, 45);
		bar.setPageModel(new ScrollBar.PageModel() {
			@Override
			public int pageDownLeft(int currentPosition) {
				return 3;
			}

			@Override
			public int pageUpRight(int currentPosition) {
				return 7;
			}
		});
		// The page model's result becomes the new position outright, whatever the current one: 7,
		// then 3.
		click(screen, 235, 45);
		click(screen, 5, 45);
		bar.setPageModel(null);
		// With the model cleared the default jump is back, and left moves toward min 100: 3 to 13.
		click(screen, 5, 45);
		assertEquals(List.of("changed 10", "changed 20", "changed 10", "changed 0", "reconfigured 100", "changed 90",
				"changed 7", "changed 3", "changed 13"), events);
	}

	/** Job 9 */
	@Test
	void visibleAndEnabledAreStoredUntilSpawned() throws Exception {
		ScrollBar bar = load(new ScrollBar(), SLIDER);
		bar.setVisible(false);
		bar.setEnabled(false);
		bar.spawn(screen);
		for (String id : new String[] { "left", "right", "slide", "knob" }) {
			assertFalse(area(id).isVisible(), id);
		}
		assertFalse(area("slide").isEnabled());
		bar.setVisible(true);
		// The knob is expected to stay hidden after setVisible(true); no range has been set here.
		assertFalse(area("knob").isVisible());
		bar.setEnabled(true);
		assertTrue(area("left").isVisible() && area("slide").isVisible() && area("right").isVisible());
		assertTrue(area("slide").isEnabled());
	}

	/** Job 10 */
	@Test
	void removeDetachesTheBar() throws Exception {
		ScrollBar bar = spawned();
		bar.remove();
		click(screen, 120, 50);
		// Once detached, the bar still takes the position but fires nothing.
		bar.scrollTo(30);
		assertTrue(events.isEmpty());
		assertEquals(30, bar.getPosition());
		assertThrows(IllegalStateException.class, () -> bar.addScrollbarListener(listener));
		assertThrows(IllegalStateException.class, () -> bar.removeScrollbarListener(listener));
		bar.spawn(screen);
		assertThrows(IllegalArgumentException.class, () -> bar.addScrollbarListener(null));
		assertThrows(IllegalArgumentException.class, () -> bar.removeScrollbarListener(null));
	}
}
