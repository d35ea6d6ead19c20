/*
 * Decodes parameter entries from a Buffer and looks up values by id through definitions that
 * subclasses provide via lookupDefinition. Each definition's paramType names the Java class of its
 * value. The readEntry variants read an unsigned short id, resolve its definition, and then pick
 * how to read the value from that class: int, long, string, or a BufferWriter instance given the
 * buffer. The fetch, lookup and take methods return the definition's value only when hasValue
 * reports one, and null otherwise.
 */
package unnamed;

public abstract class ParamHolder extends EntityBase implements ParamOwner {

	static int loadCounter;
	static String[] typeNames;
	public static final int SLOT_COUNT = 64;
	static final int DEFAULT_KIND = 39;

	// Reads an id, then a value whose type is given by that id's definition.
	public ParamEntry readEntry(Buffer buffer) {
		int id = buffer.readUnsignedShort((byte) 46);
		PathFinderBase definition = this.lookupDefinition(id, -287389611);
		ParamEntry entry = new ParamEntry(id);
		// If lookupDefinition returns null for an unknown id, this line throws
		// NullPointerException; the fetch methods check for null instead.
		Class valueClass = definition.paramType.valueClass;
		if (Integer.class == valueClass) {
			entry.value = buffer.readInt((byte) -101);
		} else if (Long.class == valueClass) {
			entry.value = buffer.readLong((byte) -120);
		} else if (String.class == valueClass) {
			entry.value = buffer.readString(-1514509764);
		} else {
			// Any class other than Integer, Long or String must implement BufferWriter or decoding
			// stops with IllegalStateException; the check comes before newInstance, so no other
			// class is ever constructed.
			if (!BufferWriter.class.isAssignableFrom(valueClass)) {
				throw new IllegalStateException();
			}

			try {
				// Needs an accessible no-argument constructor. If instantiation fails, the
				// exception is swallowed and the entry is returned with no value assigned, leaving
				// the value's bytes unread in the buffer.
				BufferWriter writer = (BufferWriter) valueClass.newInstance();
				writer.writeValue(buffer, 351726970);
				entry.value = writer;
			} catch (InstantiationException ex) {
			} catch (IllegalAccessException ex) {
			}
		}

		return entry;
	}

	protected ParamHolder(WorldView worldView, ChatChannel channel, int size) {
		super(worldView, channel, size);
	}

	/**
	 * Multiplies capacity by a fixed constant in int arithmetic, so overflow wraps; getCount and
	 * getSize compute the identical value.
	 */
	public int getId(byte guard) {
		try {
			return this.capacity * 390677413;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "or.e(" + ')');
		}
	}

	@Override
	public Object fetchPair(int id, int guard) {
		try {
			PathFinderBase definition = this.lookupDefinition(id, -1363555777);
			if (definition != null) {
				// Once a definition is found, a guard other than 816156929 throws; when no
				// definition is found the guard is never checked and null is returned.
				if (guard != 816156929) {
					throw new IllegalStateException();
				}

				if (definition.hasValue((short) -3806)) {
					return definition.getValue((byte) -84);
				}

				if (guard != 816156929) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "or.v(" + ')');
		}
	}

	protected abstract PathFinderBase lookupDefinition(int id, int guard);

	protected abstract PathFinderBase getDefinitionCached(int id);

	protected abstract PathFinderBase loadDefinition(int id);

	/**
	 * Uses a different multiplier from getId, so it gives a different result for the same
	 * capacity, as does getCapacity.
	 */
	public int getOffset() {
		return this.capacity * 496280568;
	}

	public int getCapacity() {
		return this.capacity * 1044383392;
	}

	/**
	 * Decodes as readEntry does, but a guard of 1565860232 or less throws IllegalStateException
	 * after the id has been read and before any value bytes are read. The buffer is therefore left
	 * just past the id.
	 */
	public ParamEntry readEntryChecked(Buffer buffer, int guard) {
		try {
			int id = buffer.readUnsignedShort((byte) 14);
			PathFinderBase definition = this.lookupDefinition(id, 307947551);
			ParamEntry entry = new ParamEntry(id);
			Class valueClass = definition.paramType.valueClass;
			if (Integer.class == valueClass) {
				if (guard <= 1565860232) {
					throw new IllegalStateException();
				}

				entry.value = buffer.readInt((byte) -97);
			} else if (Long.class == valueClass) {
				if (guard <= 1565860232) {
					throw new IllegalStateException();
				}

				entry.value = buffer.readLong((byte) -36);
			} else if (String.class == valueClass) {
				if (guard <= 1565860232) {
					throw new IllegalStateException();
				}

				entry.value = buffer.readString(1730454597);
			} else {
				if (!BufferWriter.class.isAssignableFrom(valueClass)) {
					throw new IllegalStateException();
				}

				if (guard <= 1565860232) {
					throw new IllegalStateException();
				}

				try {
					BufferWriter writer = (BufferWriter) valueClass.newInstance();
					writer.writeValue(buffer, 456766279);
					entry.value = writer;
				} catch (InstantiationException ex) {
				} catch (IllegalAccessException ex) {
				}
			}

			return entry;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "or.x(" + ')');
		}
	}

	@Override
	public Object fetch(int id) {
		PathFinderBase definition = this.lookupDefinition(id, 2101077467);
		// Null for an unknown id, null when hasValue is false, otherwise whatever getValue
		// returns.
		return definition != null ? (definition.hasValue((short) 1176) ? definition.getValue((byte) 20) : null) : null;
	}

	public int getCount() {
		return this.capacity * 390677413;
	}

	@Override
	public Object lookup(int id) {
		PathFinderBase definition = this.lookupDefinition(id, -610955509);
		// Same logic as fetch and take; only the constants passed to hasValue and getValue differ.
		return definition != null ? (definition.hasValue((short) -31138) ? definition.getValue((byte) 11) : null) : null;
	}

	@Override
	public Object take(int id) {
		PathFinderBase definition = this.lookupDefinition(id, -1077541340);
		return definition != null ? (definition.hasValue((short) -11691) ? definition.getValue((byte) -34) : null) : null;
	}

	public int getSize() {
		return this.capacity * 390677413;
	}

	/**
	 * Decodes exactly as readEntry and readEntryBasic do, with the same null and failure cases.
	 */
	public ParamEntry readEntryAlt(Buffer buffer) {
		int id = buffer.readUnsignedShort((byte) 69);
		PathFinderBase definition = this.lookupDefinition(id, 1044035151);
		ParamEntry entry = new ParamEntry(id);
		Class valueClass = definition.paramType.valueClass;
		if (Integer.class == valueClass) {
			entry.value = buffer.readInt((byte) -16);
		} else if (Long.class == valueClass) {
			entry.value = buffer.readLong((byte) -61);
		} else if (String.class == valueClass) {
			entry.value = buffer.readString(-415301809);
		} else {
			if (!BufferWriter.class.isAssignableFrom(valueClass)) {
				throw new IllegalStateException();
			}

			try {
				BufferWriter writer = (BufferWriter) valueClass.newInstance();
				writer.writeValue(buffer, -695003862);
				entry.value = writer;
			} catch (InstantiationException ex) {
			} catch (IllegalAccessException ex) {
			}
		}

		return entry;
	}

	public ParamEntry readEntryBasic(Buffer buffer) {
		int id = buffer.readUnsignedShort((byte) 106);
		PathFinderBase definition = this.lookupDefinition(id, 1762635048);
		ParamEntry entry = new ParamEntry(id);
		Class valueClass = definition.paramType.valueClass;
		if (Integer.class == valueClass) {
			entry.value = buffer.readInt((byte) -93);
		} else if (Long.class == valueClass) {
			entry.value = buffer.readLong((byte) -13);
		} else if (String.class == valueClass) {
			entry.value = buffer.readString(1635027496);
		} else {
			if (!BufferWriter.class.isAssignableFrom(valueClass)) {
				throw new IllegalStateException();
			}

			try {
				BufferWriter writer = (BufferWriter) valueClass.newInstance();
				writer.writeValue(buffer, -1614367779);
				entry.value = writer;
			} catch (InstantiationException ex) {
			} catch (IllegalAccessException ex) {
			}
		}

		return entry;
	}
}
