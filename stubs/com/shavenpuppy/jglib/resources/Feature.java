/*
 * Stand-in for com.shavenpuppy.jglib's Feature, which no package registry serves: only the
 * members that this library calls, written from its callers.
 */
package com.shavenpuppy.jglib.resources;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.w3c.dom.Element;

/**
 * A named resource, configured from the attributes of an XML element.
 */
public class Feature implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The feature's name */
	private String name;

	/**
	 * Constructor for Feature
	 */
	public Feature() {
	}

	/**
	 * Constructor for Feature
	 * @param name
	 */
	public Feature(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets each non-static, non-transient field of this feature's class and its superclasses
	 * from the element's attribute of the same name. A field with no attribute keeps its value.
	 * @param element
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void load(Element element) {
		for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !element.hasAttribute(field.getName())) {
					continue;
				}
				String text = element.getAttribute(field.getName());
				Class<?> type = field.getType();
				Object value = text;
				if (type == int.class) {
					value = Integer.parseInt(text);
				} else if (type == boolean.class) {
					value = Boolean.parseBoolean(text);
				} else if (type.isEnum()) {
					value = Enum.valueOf((Class) type, text);
				}
				try {
					field.setAccessible(true);
					field.set(this, value);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("Couldn't set " + field + " on " + this, e);
				}
			}
		}
	}

	/**
	 * @return the class and the name
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
