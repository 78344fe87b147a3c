package net.telvaza.applet.widgets;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.resources.Data;
import com.shavenpuppy.jglib.resources.Feature;

import java.util.ArrayList;
import java.util.List;

import net.telvaza.applet.Area;
import net.telvaza.applet.Screen;
import net.telvaza.applet.screens.Widget;

import org.lwjgl.util.ReadableRectangle;

/**
 * A general scrollbar class. Can be used for scrollbars obviously, but also for sliders.
 *
 */
public class ScrollBar extends Feature implements Widget {

	private static final long serialVersionUID = 1L;

	/**
	 * Types of scroll bar
	 */
	public enum Type {
		VERTICAL,
		HORIZONTAL
	}

	/**
	 * You can be alerted to scrollbar changes by listening
	 */
	public interface ScrollBarListener {
		/**
		 * Called when a scrollbar has been changed by the user, or by {@link ScrollBar#scrollTo(int)}.
		 * @param scrollbar
		 * @param newPosition
		 */
		public void onChanged(ScrollBar scrollbar, int newPosition);

		/**
		 * Called when a scrollbar has been reconfigured. This may mean anything from a different range, or even
		 * a different position (if the original position was not valid for the new range)
		 * @param scrollbar
		 */
		public void onReconfigured(ScrollBar scrollbar);
	}

	/**
	 * You can write custom logic to determine how page up and page down work, if you wish
	 * @see ScrollBar#setPageModel(net.telvaza.applet.widgets.ScrollBar.PageModel)
	 */
	public interface PageModel {
		/**
		 * @param currentPosition the current scrollbar position
		 * @return the new scrollbar position to jump to for page down/left
		 */
		public int pageDownLeft(int currentPosition);
		/**
		 * @param currentPosition the current scrollbar position
		 * @return the new scrollbar position to jump to for page up/right
		 */
		public int pageUpRight(int currentPosition);
	}

	/** The type of scrollbar */
	private Type type = Type.VERTICAL;

	/** The areas' IDs */
	@Data private String downLeftID;
	@Data private String upRightID;
	@Data private String slideID;
	@Data private String knobID;
	/** The visibility */
	private boolean visible = true;
	/** The enabled state */
	private boolean enabled = true;

	/** Increment or decrement when using up/down arrows, or scrollwheel */
	private int	jump = 1;

	/** The current position */
	private transient int position;
	/** The minimum and maximum values */
	private transient int min, max;

	/** The screen we're on */
	private transient Screen screen;
	/** The areas */
	private transient Area downLeftArea, upRightArea, slideArea, knobArea;
	/** The listeners */
	private transient List<ScrollBarListener> listeners;
	/** Are we spawned? */
	private transient boolean spawned;
	/** Manage page modes */
	private transient PageModel pageModel;

	/** Listener on the areas */
	private transient Area.AreaListener areaListener;

	/**
	 * Constructor for ScrollBar
	 */
	public ScrollBar() {
		super();
	}

	/**
	 * Constructor for ScrollBar
	 * @param name
	 */
	public ScrollBar(final String name) {
		super(name);
	}

	/**
	 * @return the screen this is spawned on, or null
	 */
	@Override
	public Screen getScreen() {
		return screen;
	}

	/**
	 * Spawn this scroll bar
	 * @param screen
	 */
	@Override
	public void spawn(final Screen screen) {
		// A second spawn would attach the area listener again and fire every event twice.
		if (spawned) {
			throw new IllegalStateException("we're already spawned!");
		}
		this.screen = screen;

		downLeftArea = screen.getArea(downLeftID);
		upRightArea = screen.getArea(upRightID);
		slideArea = screen.getArea(slideID);
		knobArea = screen.getArea(knobID);
		// Visibility is applied before the enabled state; both keep the knob hidden when min equals
		// max.
		setVisibility();
		setEnabled();

		// A new list per spawn; remove sets it to null, so listeners do not survive a remove.
		listeners = new ArrayList<>(1);

		areaListener = new Area.AreaAdapter() {
			/**
			 * Called when the mouse is dragged over an area
			 * @param id
			 * @param x
			 * @param y
			 */
			@Override
			public void onDragged(final String id, final int x, final int y) {
				if (slideID.equals(id)) {
					calcPos(x, y);
				}
			}

			/**
			 * @see Area.AreaListener#onClicked(String, int, int)
			 */
			@Override
			public void onClicked(final String id, final int x, final int y) {
				if (slideID.equals(id)) {
					calcPos(x, y);
				} else if (downLeftID.equals(id)) {
					pageDownLeft();
				} else if (upRightID.equals(id)) {
					pageUpRight();
				}
			}

			/**
			 * @see Area.AreaListener#onWheel(String, int)
			 */
			@Override
			public void onWheel(final String id, final int direction) {
				if (!slideID.equals(id)) {
					return;
				}

				// A direction of zero is treated as up or right.
				if (direction < 0) {
					pageDownLeft();
				} else {
					pageUpRight();
				}
			}
		};
		// The knob has no listener; clicks and drags are handled on the slide.
		slideArea.addAreaListener(areaListener);
		downLeftArea.addAreaListener(areaListener);
		upRightArea.addAreaListener(areaListener);

		recalc();
		spawned = true;
	}

	/**
	 * Remove this scroll bar from the screen
	 */
	@Override
	public void remove() {
		if (!spawned) {
			return;
		}
		spawned = false;

		slideArea.removeAreaListener(areaListener);
		downLeftArea.removeAreaListener(areaListener);
		upRightArea.removeAreaListener(areaListener);
		areaListener = null;
		listeners = null;
		screen = null;
	}

	/**
	 * Sets the visibility of this scroll bar
	 * @param newVisible
	 */
	public void setVisible(final boolean newVisible) {
		if (this.visible == newVisible) {
			return;
		}
		this.visible = newVisible;
		// While unspawned the value is only stored; spawn applies it.
		if (!spawned) {
			return;
		}
		setVisibility();
	}

	private void setVisibility() {
		downLeftArea.setVisible(visible);
		upRightArea.setVisible(visible);
		slideArea.setVisible(visible);
		knobArea.setVisible(visible && isKnobUsable());
	}

	/**
	 * Test visibility
	 * @return boolean
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Enables this scroll bar.
	 * @param newEnabled
	 */
	public void setEnabled(final boolean newEnabled) {
		if (this.enabled == newEnabled) {
			return;
		}

		this.enabled = newEnabled;

		if (!spawned) {
			return;
		}

		setEnabled();
	}

	private void enableUpDownLeftRight() {
		downLeftArea.setEnabled(enabled && isDownLeftAllowed());
		upRightArea.setEnabled(enabled && isUpRightAllowed());
		// The knob is hidden whenever the range is empty, even if the bar itself is visible.
		knobArea.setVisible(visible && isKnobUsable());
	}

	private void setEnabled() {
		enableUpDownLeftRight();
		slideArea.setEnabled(enabled);
		knobArea.setEnabled(enabled && isKnobUsable());
	}

	private boolean isKnobUsable() {
		return min != max;
	}

	private boolean isDownLeftAllowed() {
		// min may be greater than max, giving a reversed bar; the checks flip so each button is
		// disabled at its own end.
		return min < max ? position > min : position < min;
	}

	private boolean isUpRightAllowed() {
		return min < max ? position < max : position > max;
	}

	/**
	 * Test enabled
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the position.
	 * @param newPos
	 */
	public void setPosition(final int newPos) {
		setPosition(newPos, true);
	}

	/**
	 * Unlike setPosition, this notifies onChanged listeners; paging and dragging go through here.
	 */
	public void scrollTo(int newPos) {
		setPosition(newPos, false);
	}

	public void pageUpRight() {
		if (pageModel != null) {
			scrollTo(pageModel.pageUpRight(position));
		} else {
			if (min < max) {
				scrollTo(position + jump);
			} else {
				scrollTo(position - jump);
			}
		}
	}

	public void pageDownLeft() {
		if (pageModel != null) {
			scrollTo(pageModel.pageDownLeft(position));
		} else {
			if (min < max) {
				scrollTo(position - jump);
			} else {
				scrollTo(position + jump);
			}
		}
	}

	/**
	 * Sets the position of the scrollbar.
	 * @param newPosition the position to move to
	 * @param hideFiring <code>true</code> to inhibit firing of listeners, <code>false</code> otherwise
	 */
	private void setPosition(final int newPosition, final boolean hideFiring) {
		if (position == newPosition) {
			// Even when unchanged the position is clamped and the knob redrawn, but listeners are
			// not called.
			sanitisePosition();
			recalc();
			return;
		}
		position = newPosition;
		sanitisePosition();
		recalc();

		// hideFiring is true only for the public setPosition.
		if (!hideFiring && listeners != null) {
			for (ScrollBarListener l : new ArrayList<>(listeners)) {
				l.onChanged(this, position);
			}
		}
	}

	/**
	 * @return Returns the max.
	 */
	public int getMax() {
		return max;
	}

	/**
	 * @return Returns the min.
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @return Returns the position.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Recalculate the knob position from the ScrollBar's position
	 */
	private void recalc() {

		int avail;
		if (type == Type.HORIZONTAL) {
			avail = slideArea.getBounds().getWidth() - knobArea.getBounds().getWidth();
		} else {
			avail = slideArea.getBounds().getHeight() - knobArea.getBounds().getHeight();
		}

		// range is the distance between the ends whichever way round they are.
		int range = min < max ? max - min : min - max;
		final int pos = min < max ? position - min : min - position;
		// A zero range would divide by zero, so the knob sits at the start. With min 0, max 100,
		// position 25 and 200 pixels available, p is 50.
		int p = (max == min) ? 0 : (int) LinearInterpolator.instance.interpolate(0, avail, (float) pos / range);

		ReadableRectangle ka = knobArea.getBounds();

		ReadableRectangle sa = slideArea.getBounds();

		if (type == Type.HORIZONTAL) {
			knobArea.setBounds(sa.getX() + p, ka.getY(), ka.getWidth(), ka.getHeight());
		} else {
			knobArea.setBounds(ka.getX(), sa.getY() + p, ka.getWidth(), ka.getHeight());
		}

		enableUpDownLeftRight();
	}

	/**
	 * Calculate the position from the mouse coordinates
	 * @param x, y mouse coords
	 */
	private void calcPos(final int x, final int y) {
		int p;
		int avail;
		int origin;
		if (type == Type.HORIZONTAL) {
			p = x;
			avail = slideArea.getBounds().getWidth() - knobArea.getBounds().getWidth();
			// Offset by half the knob, so the pointer lines up with the knob's centre. With a 220
			// wide slide and a 20 wide knob, avail is 200 and x 110 gives ratio 0.5, or 50 on a 0
			// to 100 range.
			origin = knobArea.getBounds().getWidth() / 2;
		} else {
			p = y;
			avail = slideArea.getBounds().getHeight() - knobArea.getBounds().getHeight();
			origin = knobArea.getBounds().getHeight() / 2;
		}

		// The ratio is not clamped here; values past either end are clamped by sanitisePosition.
		final float ratio = (avail == 0) ? 0 : ((float) (p - origin) / avail);
		int newPosition = (int) LinearInterpolator.instance.interpolate(min, max, ratio);

		// Skipping an unchanged position avoids a redraw on every drag event that stays within one
		// step.
		if (newPosition == position) {
			return;
		}

		setPosition(newPosition, false);

	}

	/**
	 * Sets the scrollbar's range
	 * @param newMin
	 * @param newMax
	 */
	public void setRange(final int newMin, final int newMax) {
		this.min = newMin;
		this.max = newMax;
		// Clamped before onReconfigured, so listeners see the final position; onChanged is not
		// called even if clamping moved it.
		sanitisePosition();
		if (listeners != null) {
			for (ScrollBarListener l : new ArrayList<>(listeners)) {
				l.onReconfigured(this);
			}
		}
		// Reads the slide and knob areas, so the range can only be set while spawned.
		recalc();
	}

	/**
	 * Sanitise the position
	 */
	private void sanitisePosition() {
		// Clamps into the closed interval between min and max, whichever is larger.
		if (min < max) {
			position = Math.min(max, Math.max(min, position));
		} else {
			position = Math.min(min, Math.max(max, position));
		}
	}

	/**
	 * Add a ScrollBarListener
	 * @param listener
	 */
	public void addScrollbarListener(final ScrollBarListener listener) {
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
	 * Remove a ScrollBarListener
	 * @param listener
	 */
	public void removeScrollbarListener(final ScrollBarListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}

		if (!spawned) {
			throw new IllegalStateException(this + " is not yet spawned");
		}
		listeners.remove(listener);
	}

	/**
	 * You can write custom logic to determine how page up and page down work, if you wish.
	 * Set to null to use the default behaviour (+/- jump) for down/up/right/left.
	 * @param pageModel
	 */
	public void setPageModel(final PageModel pageModel) {
		this.pageModel = pageModel;
	}

}
