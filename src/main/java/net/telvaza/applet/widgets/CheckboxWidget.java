package net.telvaza.applet.widgets;

import com.shavenpuppy.jglib.resources.Feature;

import java.util.ArrayList;
import java.util.List;

import net.telvaza.applet.Area;
import net.telvaza.applet.Screen;
import net.telvaza.applet.screens.Widget;

/**
 * Models a checkbox widget.
 * <p>
 * Manages two areas, the "on" area and the "off" area. These areas are
 * made visible or invisible depending upon the state of the checkbox.
 */
public class CheckboxWidget extends Feature implements Widget {
	private static final long serialVersionUID = 1L;

	public interface CheckboxListener {
		/**
		 * Called when the checkbox is changed
		 * @param checkbox
		 */
		public void onChanged(CheckboxWidget checkbox);
	}

	// Are we checked?
	private transient boolean checked;
	// Is enabled?
	private transient boolean enabled;
	// Is visible?
	private transient boolean visible;
	// Is initialised?
	private transient boolean inited;
	// The IDs
	private String onID, offID, masterID;

	// Are we spawned?
	private transient boolean spawned;

	// The screen
	private transient Screen screen;

	// The areas
	private transient Area onArea, offArea, masterArea;

	// The area listener
	private transient Area.AreaListener areaListener;

	// Keep a list of listeners
	private transient List<CheckboxListener> listeners;

	/**
	 * Constructor for CheckboxWidget.
	 */
	public CheckboxWidget() {
		super();
	}

	/**
	 * Constructor for CheckboxWidget.
	 * @param name
	 */
	public CheckboxWidget(String name) {
		super(name);
	}

	/**
	 * Spawn this widget on a screen
	 * @param screen
	 */
	@Override
	public void spawn(Screen screen) {
		// Spawning twice would register a second area listener on the master area, so it is
		// refused.
		if (spawned) {
			throw new IllegalStateException(this + " is already spawned");
		}

		this.screen = screen;

		masterArea = screen.getArea(masterID);
		if (masterArea == null) {
			throw new RuntimeException("Couldn't find master area " + masterID + " on " + screen);
		}

		onArea = screen.getArea(onID);
		if (onArea == null) {
			throw new RuntimeException("Couldn't find 'on' area " + onID + " on " + screen);
		}

		offArea = screen.getArea(offID);
		if (offArea == null) {
			throw new RuntimeException("Couldn't find 'off' area " + offID + " on " + screen);
		}

		// Each spawn starts with an empty list, so listeners added during an earlier spawn are not
		// carried over.
		listeners = new ArrayList<>();

		masterArea.addAreaListener(areaListener = new Area.AreaAdapter() {
			@Override
			public void onClicked(String id, int mx, int my) {
				// The state is toggled before listeners run, so isChecked() already returns the
				// new value inside onChanged.
				setChecked(!checked);
				if (listeners != null) {
					// Iterates over a copy so a listener may add or remove listeners during the
					// callback.
					for (CheckboxListener l : new ArrayList<>(listeners)) {
						l.onChanged(CheckboxWidget.this);
					}
				}
			}
		});

		// Reapplies the stored checked state to the newly found areas.
		setChecked(checked);
		// Only the first spawn copies enabled and visible from the master area; later spawns keep
		// whatever this widget was set to.
		if (!inited) {
			inited = true;
			setEnabled(masterArea.isEnabled());
			setVisible(masterArea.isVisible());
		}

		// Set last, so if an area lookup throws, the widget stays unspawned and spawn can be
		// called again.
		spawned = true;
	}

	/**
	 * Set enabled state
	 * @param newEnabled
	 */
	public void setEnabled(boolean newEnabled) {
		this.enabled = newEnabled;
		masterArea.setEnabled(this.enabled);
		onArea.setEnabled(this.enabled);
		offArea.setEnabled(this.enabled);
	}

	/**
	 * Test enabled state
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set visibility
	 * @param newVisible
	 */
	public void setVisible(boolean newVisible) {
		this.visible = newVisible;
		masterArea.setVisible(this.visible);
		// The on and off areas depend on visibility too, so they are refreshed here.
		setChecked(checked);
	}

	/**
	 * @return true if visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Set checked status
	 * @param newChecked
	 */
	public void setChecked(boolean newChecked) {
		this.checked = newChecked;
		onArea.init();
		offArea.init();
		// At most one of the two areas is shown, and neither while the widget is hidden.
		onArea.setVisible(this.checked && visible);
		offArea.setVisible(!this.checked && visible);
	}

	/**
	 * @return boolean
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Remove this widget
	 */
	@Override
	public void remove() {
		if (!spawned) {
			return;
		}
		spawned = false;

		masterArea.removeAreaListener(areaListener);
		areaListener = null;

		masterArea = null;
		offArea = null;
		onArea = null;
		screen = null;
	}

	/**
	 * @return Returns the screen.
	 */
	@Override
	public Screen getScreen() {
		return screen;
	}

	/**
	 * Add a listener to this widget
	 * @param listener
	 */
	public void addCheckboxListener(CheckboxListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}
		if (!spawned) {
			throw new IllegalStateException(this + " is not yet spawned");
		}
		// Removing first keeps a single entry per listener; adding it again moves it to the end of
		// the notification order.
		listeners.remove(listener);
		listeners.add(listener);
	}

	/**
	 * Remove a listener from this widget
	 * @param listener
	 */
	public void removeCheckboxListener(CheckboxListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}
		if (!spawned) {
			throw new IllegalStateException(this + " is not yet spawned");
		}
		listeners.remove(listener);
	}

}
