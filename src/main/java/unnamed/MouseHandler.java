/*
 * Acts as the single AWT listener for mouse, motion, wheel and focus events and turns them into
 * static pointer state that the game loop samples once per cycle. Each overridden mouse handler
 * except mouseClicked first offers the event to the client's callbacks. If the event was not
 * consumed, it then runs its copy$ counterpart, which writes the volatile raw fields.
 * copyCycleState copies those raw fields into the per-cycle fields and takes the pending press and
 * wheel steps. The listener handlers that write state are synchronized on instance, the same
 * monitor copyCycleState locks, so event writes and cycle reads do not interleave.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMouseHandler;

/**
 * Receives AWT mouse, motion, wheel and focus events for the game canvas and publishes pointer state
 * through static fields that the rest of the client reads.
 */
public class MouseHandler implements MouseListener, MouseMotionListener, MouseWheelListener, FocusListener, RSMouseHandler {

   // Most values below are stored scaled by an obfuscation multiplier.
   static int eventCount = 0;
   /**
    * The button currently held, in scaled form. It is set from buttonCode on a press and zeroed on
    * release, on focus loss and when the listeners are removed. copyCycleState passes it on as
    * idleCyclesA.
    */
   public static volatile int pressState = 0;
   public static int moveCount = 0;
   /**
    * Pointer x as the event thread last saw it, in scaled form. The initial value is the same one
    * copy$mouseExited writes, so at start-up and after an exit copyCycleState sees the same
    * pointer state.
    */
   public static volatile int rawMouseX = -50147245;
   public static int releaseCount = 0;
   /**
    * The pointer position for the current logic cycle, copied from rawMouseX/rawMouseY (which the
    * event thread writes) by copyCycleState; read as mouseX * 1055725291 and mouseY * -467089053.
    */
   public static int mouseX = -638181827;
   public static int mouseY = 1144061877;
   public static volatile int rawMouseY = 2129428267;
   /**
    * The MouseEvent.getWhen time of the last move or exit, stored scaled.
    */
   public static volatile long lastWhen = -6722670114618597609L;
   public static int idleCyclesA = 0;
   public static int idleCyclesB = 0;
   public static int dragState = 0;
   public static int focusLostCount = 0;
   static Frame[] listenerQueues;
   static ScriptContext2[] pendingRecords;
   // Non-zero while a handler is running, so nested events skip the client callbacks.
   public int isInEvent;
   public static long lastEventTimeB = 0L;
   /**
    * The one listener object attached to the canvas. Its monitor is the lock shared by the
    * synchronized handlers and copyCycleState, and several handlers test it for null before
    * writing state.
    */
   public static MouseHandler instance;
   public static long lastEventTime = 0L;
   static final int EVENT_TYPE_CODE = 1006;
   static final int BUTTON_LEFT = 1;
   static final int BUTTON_RIGHT = 2;
   static final int BUTTON_MIDDLE = 4;
   public static volatile int idleState = 0;
   /**
    * The press code waiting for the next cycle, in scaled form. copy$mousePressed writes it and
    * copyCycleState clears it to 0, so a press that happens between two cycles is reported once.
    */
   public static volatile int buttonCode = 0;
   static final int MAX_BUTTON_CODE = 31;
   /**
    * Where the last press happened, in scaled form; copyCycleState copies these coordinates into
    * clickX and clickY.
    */
   public static volatile int pressX = 0;
   public static volatile int pressY = 0;
   /**
    * Clock.now at the last press, stored scaled.
    */
   public static volatile long pressTime = 0L;

   static {
      // Created when the class loads, so the handlers and copyCycleState can lock on it before any
      // event arrives.
      instance = new MouseHandler();
   }

   /**
    * Detaches the listener from the component and clears the held button, so a button that was
    * down at that moment is not reported as held afterwards.
    */
   static void removeMouseListeners(Component component) {
      component.removeMouseListener(instance);
      component.removeMouseMotionListener(instance);
      component.removeFocusListener(instance);
      pressState = 0;
   }

   @Override
   public final void focusGained(FocusEvent event) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.focusGained(" + ')');
      }
   }

   @Override
   public final synchronized void focusLost(FocusEvent event) {
      try {
         // Clears the held button, so a button still marked down when focus leaves the component
         // is not reported as held afterwards.
         if (instance != null) {
            pressState = 0;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.focusLost(" + ')');
      }
   }

   MouseHandler() {
   }

   @Override
   public final synchronized void mouseReleased(MouseEvent mouseEvent) {
      // Outside a nested call, the client's callbacks see the event first and may return a
      // different event or consume it. A consumed event leaves all pointer state untouched.
      if (isInEvent == 0) {
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mouseReleased(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         // isInEvent stays raised while the copy$ handler runs, so an event it re-dispatches, such
         // as mouseMoved from copy$mouseEntered, skips the callbacks a second time. The finally
         // block lowers it again even if the handler throws.
         isInEvent++;
         try {
            copy$mouseReleased(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   public final void consumePopupA(MouseEvent mouseEvent) {
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }
   }

   @Override
   public final synchronized void mouseEntered(MouseEvent mouseEvent) {
      if (isInEvent == 0) {
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mouseEntered(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         isInEvent++;
         try {
            copy$mouseEntered(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   /**
    * Records a press the same way copy$mousePressed does but without the client's idle-cycle hook.
    * Passing 99 as check clears getButtonCode's guard.
    */
   public final synchronized void recordMousePress(MouseEvent mouseEvent) {
      if (null != instance) {
         idleState = 0;
         pressX = mouseEvent.getX() * -144104809;
         pressY = mouseEvent.getY() * -1896916603;
         pressTime = Clock.now((byte) -89) * -6544009479180196075L;
         buttonCode = this.getButtonCode(mouseEvent, (byte) 99) * 372421979;
         // Multiplying by -1359580461 yields the plain code, the same way copyCycleState reads it;
         // pressState changes only when that code is non-zero.
         if (0 != buttonCode * -1359580461) {
            pressState = 1242045207 * buttonCode;
         }
      }
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }
   }

   @Override
   public final void mouseClicked(MouseEvent mouseEvent) {
      // Clicks always pass through the client callbacks and change no pointer state; the only
      // effect is consuming a popup-trigger event.
      MouseEvent mouseEventUser = ((RSClient) AppletHolder.client).getCallbacks().mouseClicked(mouseEvent);
      if (!mouseEventUser.isConsumed()) {
         copy$mouseClicked(mouseEventUser);
      }
   }

   @Override
   public final synchronized void mouseExited(MouseEvent mouseEvent) {
      if (isInEvent == 0) {
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mouseExited(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         isInEvent++;
         try {
            copy$mouseExited(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   public final void consumePopupB(MouseEvent mouseEvent) {
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }
   }

   @Override
   public final synchronized void mouseMoved(MouseEvent mouseEvent) {
      if (isInEvent == 0) {
         // A drag reaches this method through copy$mouseDragged while isInEvent is raised, so it
         // skips the move callbacks and updates the pointer exactly like a plain move.
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mouseMoved(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         isInEvent++;
         try {
            copy$mouseMoved(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   public final void onFocusNoopA(FocusEvent event) {
   }

   public final void onFocusNoopB(FocusEvent event) {
   }

   public final synchronized void onFocusResetA(FocusEvent event) {
      if (instance != null) {
         pressState = 0;
      }
   }

   public final synchronized void onFocusResetB(FocusEvent event) {
      if (instance != null) {
         pressState = 0;
      }
   }

   public final synchronized void onFocusResetC(FocusEvent event) {
      if (instance != null) {
         pressState = 0;
      }
   }

   public final synchronized void onFocusResetD(FocusEvent event) {
      if (instance != null) {
         pressState = 0;
      }
   }

   public final synchronized void onFocusResetE(FocusEvent event) {
      if (instance != null) {
         pressState = 0;
      }
   }

   static void removeMouseListenersA(Component component) {
      component.removeMouseListener(instance);
      component.removeMouseMotionListener(instance);
      component.removeFocusListener(instance);
      pressState = 0;
   }

   static void removeMouseListenersB(Component component) {
      component.removeMouseListener(instance);
      component.removeMouseMotionListener(instance);
      component.removeFocusListener(instance);
      pressState = 0;
   }

   static void removeMouseListenersC(Component component) {
      component.removeMouseListener(instance);
      component.removeMouseMotionListener(instance);
      component.removeFocusListener(instance);
      pressState = 0;
   }

   static void removeMouseListenersD(Component component) {
      component.removeMouseListener(instance);
      component.removeMouseMotionListener(instance);
      component.removeFocusListener(instance);
      pressState = 0;
   }

   public static void setIdleStateA(int value) {
      idleState = value * -1736193693;
   }

   public static void setIdleStateB(int value) {
      idleState = value * -775189383;
   }

   public static void setIdleStateC(int value) {
      idleState = value * -1736193693;
   }

   public static void setIdleStateD(int value) {
      idleState = value * 197849569;
   }

   final int getButtonType(MouseEvent mouseEvent) {
      int button = mouseEvent.getButton();
      // Alt is tested first, so Alt with a right click counts as middle (4). Otherwise Meta or AWT
      // button 3 gives right (2), and anything else gives left (1).
      if (mouseEvent.isAltDown() || button == 2) {
         return BUTTON_MIDDLE;
      } else {
         return !mouseEvent.isMetaDown() && 3 != button ? BUTTON_LEFT : BUTTON_RIGHT;
      }
   }

   @Override
   public final synchronized void mouseDragged(MouseEvent mouseEvent) {
      if (isInEvent == 0) {
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mouseDragged(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         isInEvent++;
         try {
            copy$mouseDragged(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   public final synchronized void consumePopupC(MouseEvent mouseEvent) {
      if (instance != null) {
         idleState = 0;
         pressState = 0;
      }
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }

   }

   public final synchronized void consumePopupD(MouseEvent mouseEvent) {
      if (instance != null) {
         idleState = 0;
         pressState = 0;
      }
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }

   }

   public final synchronized void consumePopupE(MouseEvent mouseEvent) {
      if (instance != null) {
         idleState = 0;
         pressState = 0;
      }
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }

   }

   /**
    * Uses the same mapping as getButtonType, for example Meta with button 1 gives 2. With check at
    * 96 or below it throws IllegalStateException, wrapped by ExceptionWrapper, unless Alt is down
    * or Meta is down with a button other than 2. The callers shown pass 99 or 116.
    */
   final int getButtonCode(MouseEvent event, byte check) {
      try {
         int button = event.getButton();
         if (!event.isAltDown()) {
            if (button != 2) {
               if (!event.isMetaDown()) {
                  if (check <= 96) {
                     throw new IllegalStateException();
                  }
                  if (3 != button) {
                     return 1;
                  }
                  if (check <= 96) {
                     throw new IllegalStateException();
                  }
               }
               return 2;
            }
            if (check <= 96) {
               throw new IllegalStateException();
            }
         }
         return 4;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.v(" + ')');
      }
   }

   public final void consumePopupF(MouseEvent mouseEvent) {
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }
   }

   public final void consumePopupG(MouseEvent mouseEvent) {
      if (mouseEvent.isPopupTrigger()) {
         mouseEvent.consume();
      }
   }

   public final synchronized void onMouseMoveA(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void onMouseMoveB(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void resetOnPress(MouseEvent event) {
      if (instance != null) {
         idleState = 0;
         pressState = 0;
      }

      if (event.isPopupTrigger()) {
         event.consume();
      }

   }

   @Override
   public final synchronized void mousePressed(MouseEvent mouseEvent) {
      if (isInEvent == 0) {
         mouseEvent = ((RSClient) AppletHolder.client).getCallbacks().mousePressed(mouseEvent);
      }
      if (!mouseEvent.isConsumed()) {
         isInEvent++;
         try {
            copy$mousePressed(mouseEvent);
         } finally {
            isInEvent--;
         }
      }
   }

   public final synchronized void onMouseMoveC(MouseEvent event) {
      this.mouseMoved(event);
   }

   /**
    * Does what copy$mouseExited does without the client's idle hook: it puts the pointer back to
    * its initial values and stamps the exit time.
    */
   public final synchronized void recordExit(MouseEvent event) {
      if (null != instance) {
         idleState = 0;
         rawMouseX = -50147245;
         rawMouseY = 2129428267;
         lastWhen = event.getWhen() * 6722670114618597609L;
      }

   }

   // Blends from and to with a cosine-shaped weight for step out of steps.
   static final int interpolate(int from, int to, int step, int steps, byte check) {
      try {
         // The shift applies after the subtraction, so weight is half of 65536 minus the table
         // entry. step * 1024 / steps is the table index, so step equal to steps reads entry 1024.
         // A steps value of 0 throws ArithmeticException, which is wrapped. For a table entry of
         // 0, weight is 32768 and blending 0 to 100 gives 50.
         int weight = 65536 - SmallTrigTable.cosTable[step * 1024 / steps] >> 1;
         // Each side is weighted in 1/65536 units and shifted back down by 16. Because from and to
         // are multiplied by up to 65536 inside an int, magnitudes beyond about 32768 can
         // overflow.
         return (from * (65536 - weight) >> 16) + (to * weight >> 16);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.n(" + ')');
      }
   }

   public final synchronized void copy$mousePressed(MouseEvent mouseEvent) {
      try {
         if (null != instance) {
            idleState = 0;
            client.onIdleCyclesChanged(-1);
            pressX = mouseEvent.getX() * -144104809;
            pressY = mouseEvent.getY() * -1896916603;
            pressTime = Clock.now((byte) -106) * -6544009479180196075L;
            buttonCode = getButtonCode(mouseEvent, (byte) 116) * 372421979;
            if (0 != buttonCode * -1359580461) {
               pressState = 1242045207 * buttonCode;
            }
         }
         if (mouseEvent.isPopupTrigger()) {
            mouseEvent.consume();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mousePressed(" + ')');
      }
   }

   public final synchronized void copy$mouseReleased(MouseEvent mouseEvent) {
      try {
         if (instance != null) {
            idleState = 0;
            client.onIdleCyclesChanged(-1);
            // Only the held button is cleared. buttonCode keeps a press that copyCycleState has
            // not read yet, so a press and release that both fall between cycles is still
            // reported.
            pressState = 0;
         }
         if (mouseEvent.isPopupTrigger()) {
            mouseEvent.consume();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseReleased(" + ')');
      }
   }

   public final void copy$mouseClicked(MouseEvent mouseEvent) {
      try {
         if (mouseEvent.isPopupTrigger()) {
            mouseEvent.consume();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseClicked(" + ')');
      }
   }

   public final synchronized void copy$mouseEntered(MouseEvent mouseEvent) {
      try {
         // Entering counts as a move to the entry point. isInEvent is already raised here, so the
         // nested mouseMoved skips the callbacks.
         this.mouseMoved(mouseEvent);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseEntered(" + ')');
      }
   }

   public final synchronized void copy$mouseExited(MouseEvent event) {
      try {
         if (null != instance) {
            idleState = 0;
            client.onIdleCyclesChanged(-1);
            // These values equal the field initializers, so leaving the canvas resets the pointer
            // to its start-up state.
            rawMouseX = -50147245;
            rawMouseY = 2129428267;
            lastWhen = event.getWhen() * 6722670114618597609L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseExited(" + ')');
      }
   }

   public final synchronized void copy$mouseDragged(MouseEvent event) {
      try {
         this.mouseMoved(event);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseDragged(" + ')');
      }
   }

   public final synchronized void copy$mouseMoved(MouseEvent event) {
      try {
         if (null != instance) {
            idleState = 0;
            client.onIdleCyclesChanged(-1);
            // Each coordinate is stored multiplied by its own factor, and copyCycleState applies
            // two further factors to produce mouseX and mouseY.
            rawMouseX = event.getX() * 50147245;
            rawMouseY = event.getY() * -2129428267;
            lastWhen = event.getWhen() * 6722670114618597609L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ab.mouseMoved(" + ')');
      }
   }

   /**
    * The button pressed since the last cycle (0 for none, else 1 left, 2 right, 4 middle) and where,
    * as copyCycleState takes them for the cycle.
    */
   public static int clickButton = 0;
   public static int clickX = 0;
   public static int clickY = 0;

   /** Wheel steps turned since the last cycle (the event thread adds them up). */
   static int wheelSteps;

   @Override
   public final synchronized void mouseWheelMoved(MouseWheelEvent event) {
      // Rotations add up until copyCycleState takes them and zeroes the sum; for example, three
      // notches one way and one back give 2. The handler is synchronized, so an addition cannot
      // slip between that read and the reset.
      wheelSteps += event.getWheelRotation();
   }

   /**
    * Called by the loop at the start of a cycle: the pointer position, the press (consumed, so
    * each press is seen by one cycle) and the wheel steps seen by this cycle.
    */
   static void copyCycleState() {
      // Holding the lock keeps every synchronized handler out. The cycle therefore sees the
      // position, press and wheel sum from one moment, and no event can land between reading
      // buttonCode or wheelSteps and zeroing it.
      synchronized (instance) {
         mouseX = rawMouseX * -178516955 * 638181827;
         mouseY = rawMouseY * 1239267453 * -1144061877;
         clickButton = buttonCode * -1359580461;
         clickX = pressX * -1431798489;
         clickY = pressY * -231426227;
         // The same state under the names the interface input reads (MouseInput): the pointer, the
         // button held (pressState) and this cycle's press, each in the encoding its readers use.
         idleCyclesB = mouseX;
         focusLostCount = mouseY;
         idleCyclesA = pressState * -1780151387 * -1876461591;
         moveCount = clickButton * 1619963423;
         releaseCount = clickX * -276535071;
         dragState = clickY * -770345863;
         // Clearing the code is what limits each press to a single cycle; pressX and pressY are
         // not cleared and are simply overwritten by the next press.
         buttonCode = 0;
         // The wheel's steps for this cycle (client.pendingIndex, read times -142840217).
         client.pendingIndex = wheelSteps * 1350749527;
         wheelSteps = 0;
      }
   }
}
