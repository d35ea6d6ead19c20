package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * The canvas's AWT key and focus listener. It turns key events into the client's key codes and
 * queues them; the loop hands them to the input listeners (the key buffer first) at the start of a
 * cycle, so all key state is changed on the loop thread. A listener that consumes an event stops it
 * from reaching the listeners after it.
 *
 * The client's key codes follow the keyboard: F1..F12 are 1..12 and escape 13, the rows from the
 * digits down start at 16, 32, 48 and 64 (so Q is 32, A is 48, Z is 64), tab 80, shift 81,
 * control 82, space 83, enter 84, backspace 85, alt 86, the arrows left, right, up, down 96..99,
 * insert 100, delete 101, home 102, end 103, page up 104, page down 105.
 */
public class KeyRouter implements KeyListener, FocusListener
{
	/**
	 * A single shared router for the canvas.
	 */
	public static final KeyRouter instance = new KeyRouter();

	/** AWT virtual key code to client key code; -1 for keys the client has no code for. */
	static final int[] KEY_CODES = new int[256];

	static
	{
		// -1 by default, so keyPressed and keyReleased drop keys without a code.
		java.util.Arrays.fill(KEY_CODES, -1);
		for (int i = 0; i < 12; i++)
		{
			KEY_CODES[KeyEvent.VK_F1 + i] = 1 + i;
		}
		KEY_CODES[KeyEvent.VK_ESCAPE] = 13;
		mapRow("1234567890", 16);
		KEY_CODES[KeyEvent.VK_MINUS] = 26;
		KEY_CODES[KeyEvent.VK_EQUALS] = 27;
		KEY_CODES[KeyEvent.VK_BACK_QUOTE] = 28;
		mapRow("QWERTYUIOP", 32);
		KEY_CODES[KeyEvent.VK_OPEN_BRACKET] = 42;
		KEY_CODES[KeyEvent.VK_CLOSE_BRACKET] = 43;
		mapRow("ASDFGHJKL", 48);
		KEY_CODES[KeyEvent.VK_SEMICOLON] = 57;
		KEY_CODES[KeyEvent.VK_QUOTE] = 58;
		mapRow("ZXCVBNM", 64);
		KEY_CODES[KeyEvent.VK_COMMA] = 71;
		KEY_CODES[KeyEvent.VK_PERIOD] = 72;
		KEY_CODES[KeyEvent.VK_SLASH] = 73;
		KEY_CODES[KeyEvent.VK_BACK_SLASH] = 74;
		KEY_CODES[KeyEvent.VK_TAB] = 80;
		KEY_CODES[KeyEvent.VK_SHIFT] = 81;
		KEY_CODES[KeyEvent.VK_CONTROL] = 82;
		KEY_CODES[KeyEvent.VK_SPACE] = 83;
		KEY_CODES[KeyEvent.VK_ENTER] = 84;
		KEY_CODES[KeyEvent.VK_BACK_SPACE] = 85;
		KEY_CODES[KeyEvent.VK_ALT] = 86;
		KEY_CODES[KeyEvent.VK_LEFT] = 96;
		KEY_CODES[KeyEvent.VK_RIGHT] = 97;
		KEY_CODES[KeyEvent.VK_UP] = 98;
		KEY_CODES[KeyEvent.VK_DOWN] = 99;
		KEY_CODES[KeyEvent.VK_INSERT] = 100;
		KEY_CODES[KeyEvent.VK_DELETE] = 101;
		KEY_CODES[KeyEvent.VK_HOME] = 102;
		KEY_CODES[KeyEvent.VK_END] = 103;
		KEY_CODES[KeyEvent.VK_PAGE_UP] = 104;
		KEY_CODES[KeyEvent.VK_PAGE_DOWN] = 105;
	}

	static void mapRow(String keys, int first)
	{
		for (int i = 0; i < keys.length(); i++)
		{
			// AWT key codes for digits and capital letters equal their ASCII codes; for example,
			// VK_Q is 'Q' (81).
			KEY_CODES[keys.charAt(i)] = first + i;
		}
	}

	/** Event kinds in the queue. */
	static final int PRESSED = 0;
	static final int RELEASED = 1;
	static final int TYPED = 2;
	static final int FOCUS = 3;

	final ArrayList<InputListener> listeners = new ArrayList<>();
	/** Queued events as {kind, value}; guarded by this. */
	final ArrayList<int[]> queue = new ArrayList<>();

	KeyRouter()
	{
	}

	public synchronized void add(InputListener listener)
	{
		listeners.add(listener);
	}

	public synchronized void remove(InputListener listener)
	{
		listeners.remove(listener);
	}

	public synchronized void clear()
	{
		// Pending events are dropped as well, so none reach listeners added later.
		listeners.clear();
		queue.clear();
	}

	/** The client key code of an AWT key code, or -1. */
	public static int translate(int awtKeyCode)
	{
		// Codes outside 0 to 255 give -1 instead of throwing.
		return awtKeyCode >= 0 && awtKeyCode < KEY_CODES.length ? KEY_CODES[awtKeyCode] : -1;
	}

	synchronized void enqueue(int kind, int value)
	{
		queue.add(new int[] {kind, value});
	}

	/** Hands the queued events to the listeners, in order. Called by the loop. */
	public void dispatch()
	{
		int[][] events;
		InputListener[] targets;
		synchronized (this)
		{
			// Events and listeners are copied under the lock and delivered outside it. AWT can
			// keep queueing meanwhile, and listeners may add or remove listeners while being
			// called.
			events = queue.toArray(new int[0][]);
			queue.clear();
			targets = listeners.toArray(new InputListener[0]);
		}
		for (int[] event : events)
		{
			for (InputListener listener : targets)
			{
				boolean consumed;
				switch (event[0])
				{
				case PRESSED:
					consumed = listener.onKeyPressed(event[1], InputListener.PRESS_GUARD);
					break;
				case RELEASED:
					consumed = listener.onKeyReleased(event[1], InputListener.RELEASE_GUARD);
					break;
				case TYPED:
					consumed = listener.onCharTyped((char) event[1], InputListener.CHAR_GUARD);
					break;
				default:
					// FOCUS carries 1 for focus gained and 0 for focus lost.
					consumed = listener.onFocusChanged(event[1] != 0, InputListener.FOCUS_GUARD);
					break;
				}
				if (consumed)
				{
					// Consuming stops only this event; the next event starts again at the first
					// listener.
					break;
				}
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent event)
	{
		int code = translate(event.getKeyCode());
		if (code >= 0)
		{
			enqueue(PRESSED, code);
		}
		// Tab and the arrows must not move the AWT focus or scroll.
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
		int code = translate(event.getKeyCode());
		if (code >= 0)
		{
			enqueue(RELEASED, code);
		}
		// Consumed even when the key has no code, as in keyPressed.
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event)
	{
		char c = event.getKeyChar();
		// Drops control characters below space and DEL (127).
		if (c != KeyEvent.CHAR_UNDEFINED && c >= ' ' && c != 127)
		{
			enqueue(TYPED, c);
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event)
	{
		// Focus changes are queued with the keys, so listeners see them in order with key events.
		enqueue(FOCUS, 1);
	}

	@Override
	public void focusLost(FocusEvent event)
	{
		enqueue(FOCUS, 0);
	}
}
