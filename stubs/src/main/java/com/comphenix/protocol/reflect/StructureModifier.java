// Stand-in for ProtocolLib (not the real plug-in): the fields of one type in a packet, by index (unset: null).
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {

	private final List<T> values = new ArrayList<>();

	public T read(int fieldIndex) {
		return fieldIndex < values.size() ? values.get(fieldIndex) : null;
	}

	public StructureModifier<T> write(int fieldIndex, T value) {
		while(values.size() <= fieldIndex) values.add(null);
		values.set(fieldIndex, value);
		return this;
	}
}
