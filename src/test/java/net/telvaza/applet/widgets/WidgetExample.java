/*
 * Shared fixture and runnable demo for the widget tests. It builds the example screen, loads
 * widgets from XML strings through Feature.load and feeds presses and releases through Screen. The
 * tests import its constants and helpers statically, and main runs the same steps and prints what
 * the listeners report.
 */
package net.telvaza.applet.widgets;

import com.shavenpuppy.jglib.resources.Feature;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import net.telvaza.applet.Area;
import net.telvaza.applet.Screen;

import org.lwjgl.util.ReadableRectangle;
import org.xml.sax.InputSource;

/**
 * A caller's part: builds a screen, loads a checkbox and a slider from XML, spawns them and
 * hands them some mouse input.
 */
public class WidgetExample {

	/** The checkbox, as XML */
	static final String CHECKBOX = "<checkbox name='check' masterID='box' onID='on' offID='off'/>";

	/** A horizontal slider, as XML */
	static final String SLIDER = "<scrollbar name='slider' type='HORIZONTAL' downLeftID='left' upRightID='right'"
			+ " slideID='slide' knobID='knob' jump='10'/>";

	/**
	 * @return a screen with a 16 pixel checkbox at 0, 0 and a 220 pixel slide at 10, 40, with
	 * a 20 pixel knob and 10 pixel arrows either side
	 */
	static Screen screen() {
		// The screen's name is what spawn failure messages are expected to end with in
		// CheckboxWidgetTest.
		Screen screen = new Screen("example");
		// Order matters, since Screen dispatches in insertion order. The three checkbox areas
		// share one rectangle, so a click at 8, 8 reaches all of them.
		screen.addArea(new Area("box", 0, 0, 16, 16));
		screen.addArea(new Area("on", 0, 0, 16, 16));
		screen.addArea(new Area("off", 0, 0, 16, 16));
		screen.addArea(new Area("left", 0, 40, 10, 10));
		// The slide is 220 tall as well as wide, so it covers y 40 to 260; a point such as 300,
		// 300 misses everything.
		screen.addArea(new Area("slide", 10, 40, 220, 220));
		screen.addArea(new Area("knob", 10, 40, 20, 20));
		screen.addArea(new Area("right", 230, 40, 10, 10));
		return screen;
	}

	/**
	 * Loads a feature from XML text
	 * @param feature
	 * @param xml
	 * @return the feature
	 */
	static <T extends Feature> T load(T feature, String xml) throws Exception {
		// The XML is parsed into a DOM and only its root element is handed on; malformed XML
		// throws from parse before the feature is touched.
		feature.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement());
		return feature;
	}

	/**
	 * Presses and releases the mouse at a point
	 */
	static void click(Screen screen, int x, int y) {
		screen.mousePressed(x, y);
		// Screen.mouseReleased disarms every area, so each click starts afresh.
		screen.mouseReleased(x, y);
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		Screen screen = screen();
		CheckboxWidget checkbox = load(new CheckboxWidget(), CHECKBOX);
		ScrollBar slider = load(new ScrollBar(), SLIDER);
		checkbox.spawn(screen);
		slider.spawn(screen);
		// Listeners are added before setRange so the range change is printed.
		checkbox.addCheckboxListener(c -> System.out.println(c + " checked: " + c.isChecked()));
		slider.addScrollbarListener(new ScrollBar.ScrollBarListener() {
			@Override
			public void onChanged(ScrollBar scrollbar, int newPosition) {
				ReadableRectangle knob = screen.getArea("knob").getBounds();
				System.out.println(scrollbar + " position: " + newPosition + ", knob at x " + knob.getX());
			}

			@Override
			public void onReconfigured(ScrollBar scrollbar) {
				System.out.println(scrollbar + " range: " + scrollbar.getMin() + " to " + scrollbar.getMax());
			}
		});

		slider.setRange(0, 100);
		System.out.println("click on the checkbox");
		click(screen, 8, 8);
		System.out.println("click in the middle of the slide");
		click(screen, 120, 50);
		System.out.println("drag the knob past the right end");
		screen.mousePressed(120, 50);
		screen.mouseDragged(400, 50);
		// The release at 400, 50 is off the slide, so only the drag moves the bar, clamped to 100.
		screen.mouseReleased(400, 50);
		System.out.println("click the left arrow");
		click(screen, 5, 45);
		System.out.println("turn the wheel down over the slide");
		screen.mouseWheel(120, 50, -1);
		System.out.println("click on the checkbox again");
		click(screen, 8, 8);
		// By the tests' numbers this ends unchecked at position 80 with the knob at x 170: 50 from
		// the click, 100 from the drag, 90 after the left arrow and 80 after the wheel.
		System.out.println("checked: " + checkbox.isChecked() + ", position: " + slider.getPosition() + ", knob at x "
				+ screen.getArea("knob").getBounds().getX());
	}
}
