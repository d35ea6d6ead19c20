package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSReflectionCheck;

/**
 * Holds method, field and argument arrays for a reflection check and exposes them through getters
 * that return the stored arrays directly.
 */
public class ReflectionData extends BaseNode implements RSReflectionCheck {
	/** The 3D scene of the loaded map region. */
	static MapRegion scene = new MapRegion(4, 104, 104, MapData.tileHeights);

	int[] argCounts;

	int[] argIndex;

	byte[][][] argBytes;

	Method[] methods;

	Field[] fields;

	int[] argLengths;

	int argOffset;

	int argTotal;

	static MenuBuilder menuBuilder;

	static final int CONST_A = 40;

	public static final int MOD_A = 84;

	public static final int CONST_B = 38;

	public static final int MOD_B = 1;

	/**
	 * Copies menu entry index into a new tempMenuAction, with the numeric fields stored scaled.
	 * index must be valid in every menu array.
	 */
	static void snapshotNpc(int index, int check) {
		try {
			MenuState.tempMenuAction = new MenuSnapshot();
			client.onTempMenuActionChanged(-1);
			MenuState.tempMenuAction.param0 = 171526487 * client.menuParam0[index];
			MenuState.tempMenuAction.param1 = 2145680019 * client.menuParam1[index];
			MenuState.tempMenuAction.opcode = 1256643365 * client.menuOpcodes[index];
			MenuState.tempMenuAction.identifier = 1841501219 * client.menuIdentifiers[index];
			MenuState.tempMenuAction.itemId = -406428281 * client.menuItemIds[index];
			MenuState.tempMenuAction.action = client.menuActions[index];
			MenuState.tempMenuAction.target = client.menuTargets[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.lz(" + ')');
		}
	}

	static final void sendPlayerMessage(java.lang.String message, short check) {
		try {
			// Without a connection the message is dropped silently.
			if (null == client.packetWriter.socket) {
				return;
			}

			OutPacket packet = PacketFactory.createSyncBuffer(PacketType.SEND_STRING, client.packetWriter.cipher, (byte) -39);
			// The encoded length is written first, followed by the string itself.
			packet.buffer.writeByte(Util.getNameLength(message, 905817509), -1665194829);
			packet.buffer.writeString(message, (byte) 11);
			client.packetWriter.addPacket(packet, (short) 22009);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.mb(" + ')');
		}
	}

	ReflectionData() {
	}

	static final void addNpcMenuIfDrawn(SpriteCache npc, int index, int x, int y, byte check) {
		// The NPC is added to the menu only when the draw callback returns true.
		if (((RSClient) AppletHolder.client).getCallbacks().draw(npc, false)) {
			MenuBuilder.copy$addNpcToMenu(npc, index, x, y, (byte) -113);
		}
	}

	/**
	 * Marks every region whose rectangle overlaps the rectangle given by x, y, width and height.
	 * Regions that only touch an edge are not marked.
	 */
	static final void markOverlappingEntities(int x, int y, int width, int height, int check) {
		try {
			for (int index = 0; index < 1685586111 * client.rootWidgetCount; ++index) {
				// When check is 494232997 or higher the loop returns before marking any region.
				if (check >= 494232997) {
					return;
				}

				if (client.rootWidgetXs[index] + client.rootWidgetWidths[index] > x) {
					if (check >= 494232997) {
						throw new IllegalStateException();
					}

					if (client.rootWidgetXs[index] < x + width && client.rootWidgetYs[index] + client.rootWidgetHeights[index] > y) {
						if (check >= 494232997) {
							throw new IllegalStateException();
						}

						if (client.rootWidgetYs[index] < y + height) {
							if (check >= 494232997) {
								throw new IllegalStateException();
							}

							client.rootDirty[index] = true;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.jw(" + ')');
		}
	}

	public byte[][][] getArgs() {
		return this.argBytes;
	}

	public Field[] getFields() {
		return this.fields;
	}

	public Method[] getMethods() {
		return this.methods;
	}

	// ---- The server-requested check ----
	// A check arrives as: int id, one byte with the number of operations, then per operation one
	// byte of type, the class name and the member name. Type 0 reads a static int field, 1 stores
	// the int that follows into one, 2 gives a field's modifiers, 3 invokes a static method and 4
	// gives a method's modifiers. Type 3 adds the return type name, one byte with the argument
	// count, each argument's type name, then each argument as an int length and that many bytes
	// of a serialized object.
	// The reply is the id, then per operation one status byte: 0 for a result that is an int (types
	// 0, 2, 4: the int follows) or nothing (type 1, or a method returning null), 1 for a number
	// (a long follows), 2 for a string (the string follows), 4 for any other object, or a negative
	// code naming what went wrong (see errorCode).

	static final int READ_FIELD = 0;
	static final int WRITE_FIELD = 1;
	static final int FIELD_MODIFIERS = 2;
	static final int INVOKE_METHOD = 3;
	static final int METHOD_MODIFIERS = 4;

	int requestId;
	int[] operationTypes;
	int[] intValues;
	/**
	 * The code of the failure met while the member was looked up, or 0 when it was found.
	 */
	int[] lookupErrors;

	/**
	 * Reads a check from the server's packet and looks its members up. A member that cannot be
	 * found is remembered as a failure code, answered in the reply.
	 */
	static ReflectionData readCheck(Buffer packet, int guard) {
		ReflectionData check = new ReflectionData();
		check.requestId = packet.readInt(guard);
		int count = packet.readUnsignedByte((byte) 0);
		check.argTotal = count;
		check.operationTypes = new int[count];
		check.intValues = new int[count];
		check.lookupErrors = new int[count];
		check.argCounts = new int[count];
		check.fields = new Field[count];
		check.methods = new Method[count];
		check.argBytes = new byte[count][][];

		for (int i = 0; i < count; ++i) {
			int type = packet.readUnsignedByte((byte) 0);
			check.operationTypes[i] = type;
			String className = packet.readString(guard);
			String memberName = packet.readString(guard);
			String returnType = null;
			String[] argTypes = null;
			if (type == WRITE_FIELD) {
				check.intValues[i] = packet.readInt(guard);
			} else if (type == INVOKE_METHOD) {
				returnType = packet.readString(guard);
				int argCount = packet.readUnsignedByte((byte) 0);
				check.argCounts[i] = argCount;
				argTypes = new String[argCount];
				for (int a = 0; a < argCount; ++a) {
					argTypes[a] = packet.readString(guard);
				}

				check.argBytes[i] = new byte[argCount][];
				for (int a = 0; a < argCount; ++a) {
					int length = packet.readInt(guard);
					check.argBytes[i][a] = new byte[length];
					packet.readBytes(check.argBytes[i][a], 0, length, guard);
				}
			} else if (type == METHOD_MODIFIERS) {
				returnType = packet.readString(guard);
				int argCount = packet.readUnsignedByte((byte) 0);
				check.argCounts[i] = argCount;
				argTypes = new String[argCount];
				for (int a = 0; a < argCount; ++a) {
					argTypes[a] = packet.readString(guard);
				}
			}

			try {
				Class owner = findClass(className);
				if (type == READ_FIELD || type == WRITE_FIELD || type == FIELD_MODIFIERS) {
					check.fields[i] = owner.getDeclaredField(memberName);
					check.fields[i].setAccessible(true);
				} else if (type == INVOKE_METHOD || type == METHOD_MODIFIERS) {
					Class[] parameterTypes = new Class[argTypes.length];
					for (int a = 0; a < argTypes.length; ++a) {
						parameterTypes[a] = findClass(argTypes[a]);
					}

					Method method = owner.getDeclaredMethod(memberName, parameterTypes);
					if (method.getReturnType() != findClass(returnType)) {
						throw new NoSuchMethodException(memberName);
					}

					method.setAccessible(true);
					check.methods[i] = method;
				} else {
					check.lookupErrors[i] = -6;
				}
			} catch (Throwable e) {
				check.lookupErrors[i] = errorCode(e);
			}
		}

		return check;
	}

	/**
	 * Performs each operation and writes the reply into the buffer.
	 */
	void writeReply(Buffer buffer, int guard) {
		buffer.writeInt(this.requestId, guard);
		for (int i = 0; i < this.argTotal; ++i) {
			if (this.lookupErrors[i] != 0) {
				buffer.writeByte(this.lookupErrors[i], guard);
				continue;
			}

			try {
				int type = this.operationTypes[i];
				if (type == READ_FIELD) {
					int value = this.fields[i].getInt(null);
					buffer.writeByte(0, guard);
					buffer.writeInt(value, guard);
				} else if (type == WRITE_FIELD) {
					this.fields[i].setInt(null, this.intValues[i]);
					buffer.writeByte(0, guard);
				} else if (type == FIELD_MODIFIERS) {
					buffer.writeByte(0, guard);
					buffer.writeInt(this.fields[i].getModifiers(), guard);
				} else if (type == INVOKE_METHOD) {
					Object[] args = new Object[this.argBytes[i].length];
					for (int a = 0; a < args.length; ++a) {
						final Class<?> expected = MethodType.methodType(this.methods[i].getParameterTypes()[a]).wrap().returnType();
						ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(this.argBytes[i][a])) {
							protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
								Class<?> resolved = super.resolveClass(desc);
								if (!resolved.isAssignableFrom(expected)) {
									throw new InvalidClassException(desc.getName());
								}
								return resolved;
							}

							protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
								throw new InvalidClassException("proxy");
							}
						};
						args[a] = stream.readObject();
					}

					Object result = this.methods[i].invoke(null, args);
					if (result == null) {
						buffer.writeByte(0, guard);
					} else if (result instanceof Number) {
						buffer.writeByte(1, guard);
						buffer.writeLong(((Number) result).longValue(), guard);
					} else if (result instanceof String) {
						buffer.writeByte(2, guard);
						buffer.writeString((String) result, guard);
					} else {
						buffer.writeByte(4, guard);
					}
				} else if (type == METHOD_MODIFIERS) {
					buffer.writeByte(0, guard);
					buffer.writeInt(this.methods[i].getModifiers(), guard);
				}
			} catch (Throwable e) {
				buffer.writeByte(errorCode(e), guard);
			}
		}
	}

	/**
	 * Negative codes of the failures a check can meet, most specific first.
	 */
	static int errorCode(Throwable e) {
		if (e instanceof ClassNotFoundException) {
			return -1;
		} else if (e instanceof NoSuchFieldException || e instanceof NoSuchMethodException) {
			return -2;
		} else if (e instanceof SecurityException) {
			return -3;
		} else if (e instanceof IllegalAccessException) {
			return -4;
		} else if (e instanceof IllegalArgumentException) {
			return -5;
		} else if (e instanceof InvocationTargetException) {
			return -7;
		} else if (e instanceof IOException) {
			return -8;
		} else if (e instanceof NullPointerException) {
			return -9;
		} else if (e instanceof Exception) {
			return -10;
		} else {
			return -11;
		}
	}

	/**
	 * A class by name; the primitive types go by their Java names (int, long, ...).
	 */
	static Class findClass(String name) throws ClassNotFoundException {
		if (name.equals("B") || name.equals("byte")) {
			return Byte.TYPE;
		} else if (name.equals("I") || name.equals("int")) {
			return Integer.TYPE;
		} else if (name.equals("S") || name.equals("short")) {
			return Short.TYPE;
		} else if (name.equals("J") || name.equals("long")) {
			return Long.TYPE;
		} else if (name.equals("Z") || name.equals("boolean")) {
			return Boolean.TYPE;
		} else if (name.equals("F") || name.equals("float")) {
			return Float.TYPE;
		} else if (name.equals("D") || name.equals("double")) {
			return Double.TYPE;
		} else if (name.equals("C") || name.equals("char")) {
			return Character.TYPE;
		} else if (name.equals("void")) {
			return Void.TYPE;
		} else {
			return Class.forName(name);
		}
	}
}
