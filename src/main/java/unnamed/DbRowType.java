/*
 * Decodes archive records into tables of typed values and keeps them in a shared cache keyed by
 * id. load, loadCached and fetch each return the cached instance when there is one; otherwise they
 * read the id's bytes from the static archive, run the opcode loop until a zero opcode, call
 * finish, and cache the result. Opcode 3 fills columnValues and columnIds, opcode 4 sets version,
 * and getColumn, getValues and getTableId read them back. setArchive (or Utf8Codec.setArchive)
 * must run before the first cache miss, because archive starts null.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRowType extends DbRowTypeBase implements RSDbRowType {

	/**
	 * Shared by every load path; a cache miss while this is still null throws
	 * NullPointerException.
	 */
	static Archive archive;

	/**
	 * Shared by all instances; clearCache, flushCache, resetCache and clear each empty it, so the
	 * next load of any id decodes again from the archive.
	 */
	static ReferenceCache cache = new ReferenceCache(64);

	/**
	 * Holds the byte read by opcode 4 multiplied by a constant; getTableId multiplies it by
	 * another constant on the way out.
	 */
	public int version = 390083121;

	/**
	 * columnIds[c] holds the type ids read for column c, in the same order as the values stored in
	 * columnValues[c].
	 */
	int[][] columnIds;

	/**
	 * columnValues[c] is a flat, row-major array of rowCount * typeCount values: with 2 types and
	 * 3 rows it has 6 entries, and row 1, type 0 sits at index 1*2+0 = 2.
	 */
	Object[][] columnValues;

	static final int DEFAULT_VALUE = 0;

	void prepare() {

	}

	/**
	 * Reads one-byte opcodes and passes each to decodeOpcode until it reads 0; any runtime failure
	 * is rethrown through ExceptionWrapper.wrap with a label.
	 */
	void decodeAll(Buffer buffer, int unused) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -21);
				if (opcode == 0) {
					return;
				}
				decodeOpcode(buffer, opcode, (byte) -14);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qm.v(" + ')');
		}
	}

	public static void setArchive(Archive archive) {
		DbRowType.archive = archive;
	}

	/**
	 * On a miss, a null file still yields an instance whose columns stay null, and that empty
	 * instance is cached too.
	 */
	public static DbRowType load(int id) {
		DbRowType cached = (DbRowType) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = archive.getFile(38, id, (byte) 1);
			DbRowType row = new DbRowType();
			if (data != null) {
				row.decodeAll(new Buffer(data), 972328162);
			}

			row.finish(944944459);
			cache.put(row, id);
			return row;
		}
	}

	void finish(int unused) {
		try {
			return;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qm.q(" + ')');
		}
	}

	void decodeOpcode(Buffer buffer, int opcode, byte guard) {
		try {
			// The first opcode 3 sizes both arrays from its count byte; later opcode 3 blocks
			// reuse them, so a column index at or above that count fails with
			// ArrayIndexOutOfBoundsException, which is then wrapped.
			if (opcode == 3) {
				// Every shown caller passes a negative guard, so the guard branches in this method
				// are not taken.
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				int columnCount = buffer.readUnsignedByte((byte) -75);
				if (null == columnValues) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					columnValues = new Object[columnCount][];
					columnIds = new int[columnCount][];
				}

				// column entries are read until the 255 terminator
				for (int column = buffer.readUnsignedByte((byte) -10); column != 255; column = buffer.readUnsignedByte((byte) -51)) {
					if (guard >= 0) {
						return;
					}
					int typeCount = buffer.readUnsignedByte((byte) -20);
					int[] types = new int[typeCount];

					for (int i = 0; i < typeCount; ++i) {
						types[i] = buffer.readInt(-1339079235);
					}

					Object[][] values = columnValues;
					int index = column;
					// The row count is a four-byte int, unlike the one-byte column index and type
					// count.
					int rowCount = buffer.readInt(352521207);
					Object[] row = new Object[types.length * rowCount];

					for (int r = 0; r < rowCount; ++r) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						for (int t = 0; t < types.length; ++t) {
							if (guard >= 0) {
								return;
							}
							// A decoder is looked up for each type id, so values are consumed row
							// by row, and type by type within a row.
							row[r * types.length + t] = TypeRegistry.getReplyMode(types[t], 2121581850).decodeValue(buffer, -667358219);
						}
					}

					values[index] = row;
					columnIds[column] = types;
				}
			} else if (opcode == 4) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				version = buffer.readByte((byte) 97) * -390083121;
			}
			return;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qm.m(" + ')');
		}
	}

	/**
	 * When no columns were decoded, a guard at or above -454344199 throws; getColumnType passes
	 * -1711583640, so it gets null instead.
	 */
	public Object[] getColumn(int index, int guard) {
		try {
			if (columnValues == null) {
				if (guard >= -454344199) {
					throw new IllegalStateException();
				}
				return null;
			}
			return columnValues[index];
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qm.x(" + ')');
		}
	}

	public static DbRowType loadCached(int id) {
		DbRowType ret = (DbRowType) cache.get(id);
		if (null != ret) {
			return ret;
		}
		byte[] data = archive.getFile(38, id, (byte) 1);
		ret = new DbRowType();
		if (null != data) {
			ret.decodeAll(new Buffer(data), -409982869);
		}
		ret.finish(2040122555);
		cache.put(ret, id);
		return ret;
	}

	public static DbRowType fetch(int id) {
		DbRowType ret = (DbRowType) cache.get(id);
		if (ret != null) {
			return ret;
		}
		byte[] data = archive.getFile(38, id, (byte) 1);
		ret = new DbRowType();
		if (data != null) {
			ret.decodeAll(new Buffer(data), 621023410);
		}
		ret.finish(1222066127);
		cache.put(ret, id);
		return ret;
	}

	DbRowType() {
	}

	void decodeRecords(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -10);
			if (0 == opcode) {
				return;
			}
			decodeOpcode(buffer, opcode, (byte) -102);
		}
	}

	/**
	 * Same lookup as getColumn without the guard; an index outside the array still throws.
	 */
	public Object[] getValues(int index) {
		return columnValues == null ? null : columnValues[index];
	}

	public static void clearCache() {
		cache.clear();
	}

	void decodeTail(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -109);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode, (byte) -5);
		}
	}

	void decodeBlock(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -124);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode, (byte) -80);
		}
	}

	void reset() {

	}

	void init() {

	}

	/**
	 * Mirrors decodeOpcode without the guard checks or the exception wrapping.
	 */
	void readOpcode(Buffer buffer, int opcode) {
		if (opcode == 3) {
			int columnCount = buffer.readUnsignedByte((byte) -72);
			if (null == columnValues) {
				columnValues = new Object[columnCount][];
				columnIds = new int[columnCount][];
			}

			for (int column = buffer.readUnsignedByte((byte) -63); column != 255; column = buffer.readUnsignedByte((byte) -109)) {
				int typeCount = buffer.readUnsignedByte((byte) -77);
				int[] types = new int[typeCount];

				for (int i = 0; i < typeCount; ++i) {
					types[i] = buffer.readInt(-567469989);
				}

				Object[][] values = columnValues;
				int index = column;
				int rowCount = buffer.readInt(371782765);
				Object[] row = new Object[types.length * rowCount];

				for (int r = 0; r < rowCount; ++r) {
					for (int t = 0; t < types.length; ++t) {
						row[r * types.length + t] = TypeRegistry.getReplyMode(types[t], 2138399968).decodeValue(buffer, -667358219);
					}
				}

				values[index] = row;
				columnIds[column] = types;
			}
		} else if (opcode == 4) {
			version = buffer.readByte((byte) 117) * -390083121;
		}
	}

	public static void flushCache() {
		cache.clear();
	}

	public static void resetCache() {
		cache.clear();
	}

	public static void clear() {
		cache.clear();
	}

	@Override
	public int getTableId() {
		return version * 2001738031;
	}

	@Override
	public Object[] getColumnType(int columnId) {
		return getColumn(columnId, -1711583640);
	}
}
