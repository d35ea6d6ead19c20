/*
 * Static helpers that reach the browser window hosting an applet through JSObject.getWindow. The
 * call variants invoke a named window function and return its result, and the eval variants run a
 * script string and return nothing. Most variants let any failure propagate as it is.
 * evalWindowScriptQuiet and callWindowMethodTimed instead rewrap a RuntimeException through
 * ExceptionWrapper with a location tag.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JavaScriptBridge {

   /**
    * Always throws Error, so the class cannot be constructed; it is used only through its static
    * methods.
    */
   JavaScriptBridge() throws Throwable {
      throw new Error();
   }

   public static Object callWindowMethod(Applet applet, java.lang.String methodName) throws Throwable {
      return JSObject.getWindow(applet).call(methodName, null);
   }

   public static void evalWindowScript(Applet applet, String script) throws Throwable {
      JSObject.getWindow(applet).eval(script);
   }

   public static Object callWindowMethodChecked(Applet applet, java.lang.String methodName) throws Throwable {
      return JSObject.getWindow(applet).call(methodName, null);
   }

   public static void evalWindowScriptChecked(Applet applet, String script) throws Throwable {
      JSObject.getWindow(applet).eval(script);
   }

   public static Object callWindowMethodSafe(Applet applet, java.lang.String methodName) throws Throwable {
      return JSObject.getWindow(applet).call(methodName, null);
   }

   public static void evalWindowScriptSafe(Applet applet, String script) throws Throwable {
      JSObject.getWindow(applet).eval(script);
   }

   public static Object callWindowMethodQuiet(Applet applet, java.lang.String methodName) throws Throwable {
      return JSObject.getWindow(applet).call(methodName, null);
   }

   public static void evalWindowScriptQuiet(Applet applet, String script, int check) throws Throwable {
      try {
         JSObject.getWindow(applet).eval(script);
      } catch (RuntimeException e) {
         // Only RuntimeException is rewrapped here, tagged with a short location string; any other
         // Throwable from the window call passes through unchanged.
         throw ExceptionWrapper.wrap(e, "ad.h(" + ')');
      }
   }

   public static Object callWindowMethodTimed(Applet applet, java.lang.String methodName, byte check) throws Throwable {
      try {
         return JSObject.getWindow(applet).call(methodName, null);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ad.e(" + ')');
      }
   }

   public static Object callWindowMethodRaw(Applet applet, java.lang.String methodName) throws Throwable {
      return JSObject.getWindow(applet).call(methodName, null);
   }
}
