/*
 * Opens links in one of several ways (desktop browser, a Windows shell command, page JavaScript or
 * the applet context), hashes names into base-37 longs, runs a range of widget script opcodes and
 * reacts to response codes with dialogs and game state changes. openBrowser and openExternalUrl
 * pick a mode from osName and their two flags and pass it to openJsCall or openLinkByMode, whose
 * four modes each report whether the launch went through. Modes 1 to 3 need the static applet to
 * be set, and the Windows and Mac choices depend on osName holding a lowercase prefix.
 * runScriptOp, applyWidgetState and dispatchMenuAction read and write static state held by other
 * classes, such as the script stacks and the client's login state. They rethrow any
 * RuntimeException wrapped by ExceptionWrapper with a short tag.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

import netscape.javascript.JSObject;

/**
 * Holds only static members, and the constructor throws, so no instance is ever made. The applet
 * and osName fields are shared by every link-opening method below.
 */
public class AppletBridge {
    /**
     * Applet whose code base, applet context and page window modes 1 to 3 use. While it is null,
     * those modes fail inside their try blocks and return false rather than throwing.
     */
    public static Applet applet = null;
    /**
     * Tested only against the lowercase prefixes "win" and "mac". While it stays empty neither
     * prefix matches, so mode 0 refuses and external links go to mode 2 (new tab) once the desktop
     * attempt fails.
     */
    public static String osName = "";
    /**
     * Mode number for the Windows shell launch, compared in openLinkByMode, launchUrl and
     * launchUrlChecked.
     */
    static final int MODE_ZERO = 0;

    static public final int LETTER_C = 67;
    static final int APOSTROPHE = 39;
    static public final int BUFFER_SIZE_DEFAULT = 0x500;
    static final int MAGIC_SEED = 0x1240120;
    static final int OPEN_PAREN = 40;

    static RawSprite[] stackFrames;
    static int stackPointer;

    static final public int STATE_COUNT = 14;

    static final int CHUNK_SIZE = 512;

    /**
     * Opens url in the way chosen by mode 0 to 3 and returns true only when that way showed no
     * failure; only mode 1 uses functionName, as the JavaScript function to call. In modes 0 to 3
     * every error turns into a false result, and any other mode throws IllegalArgumentException to
     * the caller.
     */
    static boolean openLinkByMode(String url, int mode, String functionName) {
        if (MODE_ZERO == mode) {
            // mode 0: launch through the Windows shell with cmd /c start
            boolean launched = false;

            try {
                // The shell command is only built on Windows; on other systems the thrown
                // Exception lands in the catch and the result is false.
                if (!osName.startsWith("win")) {
                    throw new Exception();
                }
                // Only absolute http or https links pass, because this mode does not resolve
                // against the code base; a relative path such as "a/b.html" gives false.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }

                // The link is placed inside double quotes on a cmd command line, so every
                // character must come from this set; a quote, space or caret gives false and
                // nothing is run.
                String whitelist = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                for (int i = 0; i < url.length(); ++i) {
                    if (whitelist.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }

                // The first quoted argument "j" fills the window-title slot of start, so the
                // quoted link is what gets opened. True means only that cmd was started, not that
                // a browser showed the page.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                launched = true;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (1 == mode) {
            // mode 1: call a JavaScript function of the browser page
            boolean launched = false;

            try {
                // The link is resolved against the applet's code base, so a relative path becomes
                // absolute and an absolute link stays as it is. The resulting string is the single
                // argument of the page function.
                Object[] args = new Object[] { (new URL(applet.getCodeBase(), url)).toString() };
                JSObject window = JSObject.getWindow(applet);
                // Any error from the page call, or an applet that is not set, ends in the catch
                // and gives false.
                Object result = window.call(functionName, args);
                // a non-null result counts as success
                launched = result != null;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (2 == mode) {
            // mode 2: Load in a new tab
            boolean launched = false;

            try {
                // showDocument returns nothing, so true means only that no exception was thrown;
                // "_blank" asks the browser for a new window or tab.
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else if (3 == mode) {
            // mode 3: Load in the same window
            boolean launched = false;

            try {
                // The page's loggedout function is called first, and its failure is ignored so
                // that navigation still runs.
                JavaScriptBridge.callWindowMethodTimed(applet, "loggedout", (byte) 87);
            } catch (Throwable e) {
            }

            try {
                // "_top" replaces the whole browser page, not just the frame that holds the
                // applet.
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else {
            // Only an unknown mode leaves the method by an exception; every launch failure in
            // modes 0 to 3 becomes false.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Calls openLinkByMode with the function name fixed to "openjs", which matters only for mode
     * 1.
     */
    static boolean openJsCall(String url, int mode) {
        return openLinkByMode(url, mode, "openjs");
    }

    /**
     * With external true, tries the desktop browser unless forceFallback is set, then picks a mode
     * by system. With external false, it always navigates the applet's own page through mode 3.
     */
    static public void openBrowser(String url, boolean external, boolean forceFallback) {
        if (external) {
            // Desktop.browse is tried only when a desktop exists and supports BROWSE. Success
            // returns at once; any exception, such as bad URI syntax or no handler, falls through
            // to the modes below.
            if (!forceFallback && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                try {
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                } catch (Exception e) {
                }
            }

            // Windows without forceFallback uses the cmd route. Mac uses page JavaScript even with
            // forceFallback. Everything else, including Windows with forceFallback, opens a new
            // tab: for example, osName "windows" with forceFallback true and no desktop gives mode
            // 2.
            if (osName.startsWith("win") && !forceFallback) {
                // The boolean from the launch is not kept, so the caller cannot tell whether the
                // link opened.
                openJsCall(url, 0);
            } else if (osName.startsWith("mac")) {
                openLinkByMode(url, 1, "openjs");
            } else {
                openJsCall(url, 2);
            }
        } else {
            openJsCall(url, 3);
        }
    }

    /**
     * Points ComponentRenderer.cache at a new NodeHashTable of size 32, so the field no longer
     * refers to the earlier table. Any RuntimeException is rethrown wrapped with the tag "ar.f()".
     */
    static void initBuffer(int guard) {
        try {
            ComponentRenderer.cache = new NodeHashTable(32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ar.f(" + ')');
        }
        return;
    }

    /**
     * Like openJsCall, this is openLinkByMode with the function name "openjs".
     */
    static boolean openJsUrl(String url, int mode) {
        return openLinkByMode(url, mode, "openjs");
    }

    // Base-37 encoding of the letters and digits; stops once the limit is reached,
    // then drops trailing zero digits.
    static public long nameHash(CharSequence text, int guard) {
       try {
          // Accumulator in base 37: each character first multiplies it by 37 and then adds its
          // digit, so the first character ends up in the most significant place.
          long h = 0L;
          int length = text.length();
          int i = 0;

          while (i < length) {
             // Every guard test in this method throws IllegalStateException unless guard is
             // exactly 567247801.
             if (guard != 567247801) {
                throw new IllegalStateException();
             }

             h *= 37L;
             char c = text.charAt(i);
             // A character matching none of the ranges below, such as a space or '_', adds nothing
             // and leaves digit 0 in its place; "a_b" gives 1*37*37 + 0 + 2 = 1371.
             scoring: {
                if (c >= 'A') {
                   if (guard != 567247801) {
                      throw new IllegalStateException();
                   }

                   if (c <= 'Z') {
                      // Capitals map to 1-26; for example, 'C' gives 1 + 67 - 65 = 3.
                      h += (long)(1 + c - 65);
                      break scoring;
                   }
                }

                // Lowercase letters map to the same 1-26 as capitals, so "Bob" and "BOB" hash
                // alike.
                if (c >= 'a') {
                   if (guard != 567247801) {
                      throw new IllegalStateException();
                   }

                   if (c <= 'z') {
                      if (guard != 567247801) {
                         throw new IllegalStateException();
                      }

                      h += (long)(c + 1 - 97);
                      break scoring;
                   }
                }

                // Digits map to 27-36: '0' gives 27 and '9' gives 36.
                if (c >= '0' && c <= '9') {
                   if (guard != 567247801) {
                      throw new IllegalStateException();
                   }

                   h += (long)(c + 27 - 48);
                }
             }

             // The bound is checked after the character is added, so the character that reaches it
             // still counts and the rest of text is ignored.
             if (h < 177917621779460413L) {
                i++;
                continue;
             }

             if (guard != 567247801) {
                throw new IllegalStateException();
             }
             break;
          }

          // Trailing zero digits come from trailing non-alphanumeric characters and are divided
          // off. For example, "ab" and "ab__" both give 39 (1*37 + 2). Empty or all-symbol text
          // leaves h at 0 and exits through the zero test, after the guard is checked once.
          while(h % 37L == 0L) {
             if (guard != 567247801) {
                throw new IllegalStateException();
             }

             if (0L == h) {
                break;
             }

             if (guard != 567247801) {
                throw new IllegalStateException();
             }

             h /= 37L;
          }

          return h;
       } catch (RuntimeException e) {
          // Guard failures are RuntimeExceptions too, so they also reach the caller wrapped with
          // the tag "ar.h()".
          throw ExceptionWrapper.wrap(e, "ar.h(" + ')');
       }
    }

    /**
     * Works like openLinkByMode, with the same four modes and results; only the byte passed with
     * the loggedout call in mode 3 differs.
     */
    static boolean launchUrl(String url, int mode, String functionName) {
        if (MODE_ZERO == mode) {
            // mode 0: launch through the Windows shell with cmd /c start
            boolean launched = false;

            try {
                if (!osName.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }

                String whitelist = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                for (int i = 0; i < url.length(); ++i) {
                    if (whitelist.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }

                // As above, true means only that the cmd process was created, after the Windows,
                // prefix and character checks passed.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                launched = true;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (1 == mode) {
            // mode 1: call a JavaScript function of the browser page
            boolean launched = false;

            try {
                Object[] args = new Object[] { (new URL(applet.getCodeBase(), url)).toString() };
                JSObject window = JSObject.getWindow(applet);
                Object result = window.call(functionName, args);
                // a non-null result counts as success
                launched = result != null;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (2 == mode) {
            // mode 2: Load in a new tab
            boolean launched = false;

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else if (3 == mode) {
            // mode 3: Load in the same window
            boolean launched = false;

            try {
                // The byte here is 'G', which is 71. A failure of this call is ignored before the
                // page navigates to "_top".
                JavaScriptBridge.callWindowMethodTimed(applet, "loggedout", (byte) 'G');
            } catch (Throwable e) {
            }

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Matches launchUrl, except that mode 0 is tested against the literal 0 rather than MODE_ZERO
     * and mode 3 sends 90 with loggedout.
     */
    static boolean launchUrlSecure(String url, int mode, String functionName) {
        if (0 == mode) {
            // mode 0: launch through the Windows shell with cmd /c start
            boolean launched = false;

            try {
                // The mode 0 checks are the same as in openLinkByMode: Windows only, an absolute
                // http(s) link, and characters only from the fixed set.
                if (!osName.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }

                String whitelist = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                for (int i = 0; i < url.length(); ++i) {
                    if (whitelist.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }

                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                launched = true;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (1 == mode) {
            // mode 1: call a JavaScript function of the browser page
            boolean launched = false;

            try {
                Object[] args = new Object[] { (new URL(applet.getCodeBase(), url)).toString() };
                JSObject window = JSObject.getWindow(applet);
                Object result = window.call(functionName, args);
                // a non-null result counts as success
                launched = result != null;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (2 == mode) {
            // mode 2: Load in a new tab
            boolean launched = false;

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else if (3 == mode) {
            // mode 3: Load in the same window
            boolean launched = false;

            try {
                // 90 is the byte sent along with the loggedout call in this variant.
                JavaScriptBridge.callWindowMethodTimed(applet, "loggedout", (byte) 90);
            } catch (Throwable e) {
            }

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Chooses the route exactly as openBrowser does: the desktop browser first for external links,
     * then the shell, page JavaScript or a new tab by system, and mode 3 for the same page.
     */
    static public void openExternalUrl(String url, boolean external, boolean forceFallback) {
        if (external) {
            if (!forceFallback && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                try {
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                } catch (Exception e) {
                }
            }

            // forceFallback skips both the desktop and the Windows shell, but not the Mac
            // JavaScript route.
            if (osName.startsWith("win") && !forceFallback) {
                openJsCall(url, 0);
            } else if (osName.startsWith("mac")) {
                openLinkByMode(url, 1, "openjs");
            } else {
                openJsCall(url, 2);
            }
        } else {
            openJsCall(url, 3);
        }
    }

    /**
     * Looks up the widget at x, y and hands its template script to preload if it has one. Then it
     * stores state, x, y and plane in shared fields, each multiplied by a fixed constant, asks for
     * a redraw and patches the widget.
     */
    static void applyWidgetState(int x, int y, int plane, int state, int guard) {
        try {
            // findChild may return null. The template step is then skipped, but the shared fields
            // are still written and patch receives null.
            ScriptContext2 widget = WidgetFinder.findChild(x, y, -1318941452);
            if (null != widget) {
                // With guard equal to 1477799075 the method returns here without changing
                // anything, but only when a widget was found.
                if (guard == 1477799075) {
                    return;
                }

                if (null != widget.template) {
                    if (guard == 1477799075) {
                        throw new IllegalStateException();
                    }

                    // The event pairs the widget with its template handler before
                    // WorldMapElementDef.preload receives it.
                    ScriptEvent pending = new ScriptEvent();
                    pending.entity = widget;
                    pending.handler = widget.template;
                    WorldMapElementDef.preload(pending, (byte) 31);
                }
            }

            client.currentState = state * -536541009;
            // The redraw flag is set together with the new state so that the next frame reflects
            // it.
            client.needsRedraw = true;

            TileData.pendingCount = x * -2061547703;
            client.currentY = y * -628693251;
            HttpResponse.instanceCount = plane * -1010204389;

            // Patching runs last, after the shared fields already hold the new state and position.
            BufferPatcher.patch(widget, (byte) 60);
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ar.jg(" + ')');
        }
    }

    // Runs the widget script opcodes 1300-1355; returns 2 for any other opcode.
    static int runScriptOp(int opcode, ScriptContext ctx, boolean useRouteCache, int guard) {
        try {
           // activeTarget is 1 when the target comes from a cached context and 0 when its id was
           // read from the int stack. Opcode 1350 reads its operands differently for the two
           // cases.
           int activeTarget = 1;
           ScriptContext2 _layer;
           // Opcodes of 2000 and above act on a widget whose id is read from the int stack and are
           // mapped down by 1000; for example, 2303 runs as 1303 on that widget.
           if(opcode >= 2000) {
              opcode -= 1000;
              _layer = WidgetLoader.getWidget(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -2063518498);
              activeTarget = 0;
           } else {
              ScriptContext2 current;
              // Below 2000, useRouteCache picks IntParser.routeCache, and otherwise
              // CharSequenceUtils.cachedRadixFormatter, as the target.
              if(useRouteCache) {
                 // Like every guard test in this method, a value other than -316408933 throws, and
                 // the catch at the end rethrows it wrapped.
                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }

                 current = IntParser.routeCache;
              } else {
                 current = CharSequenceUtils.cachedRadixFormatter;
              }

              _layer = current;
           }

           if(1300 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // The script gives a 1-based slot, so values 1-10 become indexes 0-9.
              int _slotIdx1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] - 1;
              if(_slotIdx1 >= 0) {
                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }

                 if(_slotIdx1 <= 9) {
                    // Example: int 3 with string s stores s in slot 2.
                    _layer.setSlot(_slotIdx1, ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], (short)-14056);
                    return 1;
                 }

                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }
              }

              // An out-of-range slot still moves stringStackSize as a read would, so later
              // operands stay aligned, and the op reports success.
              ScriptRuntime.stringStackSize -= -52629135;
              return 1;
           } else if(opcode == 1301) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // Two adjacent ints at the new stack position become x and y for findChild; a null
              // result is stored in linked as it is.
              ExecutionStack.intStackSize -= 704346834;
              _layer.linked = WidgetFinder.findChild(ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569], ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569], -1318941452);
              return 1;
           } else if(opcode == 1302) {
              // Only a value of exactly 1 sets active; any other value clears it.
              _layer.active = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
              return 1;
           } else if(1303 == opcode) {
              // The width is stored multiplied by a fixed constant, as is the height in 1304.
              _layer.sizeX = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] * 40276567;
              return 1;
           } else if(1304 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              _layer.sizeY = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] * -1162688601;
              return 1;
           } else if(1305 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // 1305 and 1306 each take one string from the string stack; 1307 clears textValue
              // instead and reads nothing.
              _layer.textA = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
              return 1;
           } else if(1306 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              _layer.textB = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
              return 1;
           } else if(opcode == 1307) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              _layer.textValue = null;
              return 1;
           } else if(1308 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              ScriptContext2 target = _layer;
              boolean flag;
              // As in 1302, only exactly 1 sets the flag.
              if(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1) {
                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }

                 flag = true;
              } else {
                 flag = false;
              }

              target.flagged = flag;
              return 1;
           } else if(1309 == opcode) {
              // Moves the int stack as one read would and ignores the value.
              ExecutionStack.intStackSize -= 352173417;
              return 1;
           } else if(1350 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // Both arrays stay null when no pair is read, and setFrameData then receives the
              // nulls.
              byte[] _frameHi = null;
              byte[] _frameLo = null;
              if(activeTarget != 0) {
                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }

                 // Moves the stack position to the start of the block whose entries are read as
                 // pairs below.
                 ExecutionStack.intStackSize -= -773233126;
                 int _frameCount2 = 0;

                 // Tests only the even offsets 0, 2, 4, 6 and 8 and stops at the first negative
                 // value, so at most five pairs count.
                 while(_frameCount2 < 10) {
                    if(guard != -316408933) {
                       throw new IllegalStateException();
                    }

                    if(ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + _frameCount2] >= 0) {
                       _frameCount2 += 2;
                    } else {
                       if(guard != -316408933) {
                          throw new IllegalStateException();
                       }
                       break;
                    }
                 }

                 if(_frameCount2 > 0) {
                    if(guard != -316408933) {
                       throw new IllegalStateException();
                    }

                    // Example: entries 5, 1, 7, 2, -1 stop the count at 4, giving hi = {5, 7} and
                    // lo = {1, 2}. Each entry is cut down to a byte.
                    _frameHi = new byte[_frameCount2 / 2];
                    _frameLo = new byte[_frameCount2 / 2];
                    _frameCount2 -= 2;

                    // Fills the arrays from the last pair back to the first.
                    while(_frameCount2 >= 0) {
                       _frameHi[_frameCount2 / 2] = (byte)ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + _frameCount2];
                       _frameLo[_frameCount2 / 2] = (byte)ScriptRuntime.intStack[1 + (316580569 * ExecutionStack.intStackSize + _frameCount2)];
                       _frameCount2 -= 2;
                    }
                 }
              } else {
                 // A widget named on the stack gets exactly one pair, from two adjacent entries.
                 ExecutionStack.intStackSize -= 704346834;
                 _frameHi = new byte[]{(byte)ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize]};
                 _frameLo = new byte[]{(byte)ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1]};
              }

              // The slot is 1-based. Unlike 1300, which skips a bad slot, a value outside 1-10
              // throws here.
              int _slotIdx = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] - 1;
              if(_slotIdx >= 0) {
                 if(_slotIdx <= 9) {
                    FloatEntryComparator.setFrameData(_layer, _slotIdx, _frameHi, _frameLo, (byte)40);
                    return 1;
                 }

                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }
              }

              // This RuntimeException is caught below and rethrown wrapped, like the guard
              // failures.
              throw new RuntimeException();
           } else if(opcode == 1351) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              ExecutionStack.intStackSize -= 704346834;
              // Slot 10 lies outside the 0-9 that 1350 allows and takes a single pair from two
              // adjacent entries.
              FloatEntryComparator.setFrameData(_layer, 10, new byte[]{(byte)ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569]}, new byte[]{(byte)ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1]}, (byte)120);
              return 1;
           } else if(1352 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // Reads three adjacent ints: a 1-based slot, then two values passed on to
              // storeEntry.
              ExecutionStack.intStackSize -= 1056520251;
              int _slotIdx3 = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize] - 1;
              int _targetIdx1 = ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
              int _targetFrame = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2];
              if(_slotIdx3 >= 0) {
                 if(_slotIdx3 <= 9) {
                    TypeRegistry.storeEntry(_layer, _slotIdx3, _targetIdx1, _targetFrame, (byte)0);
                    return 1;
                 }

                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }
              }

              throw new RuntimeException();
           } else if(opcode == 1353) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // The two reads run left to right, so the first value read becomes the first
              // argument after slot 10.
              TypeRegistry.storeEntry(_layer, 10, ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], (byte)0);
              return 1;
           } else if(1354 == opcode) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              ExecutionStack.intStackSize -= 352173417;
              // A 1-based index of 1-10 picks config 0-9; anything else throws.
              int _confIdx = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] - 1;
              if(_confIdx >= 0) {
                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }

                 if(_confIdx <= 9) {
                    Config.applyConfig(_layer, _confIdx, 137593594);
                    return 1;
                 }

                 if(guard != -316408933) {
                    throw new IllegalStateException();
                 }
              }

              throw new RuntimeException();
           } else if(opcode == 1355) {
              if(guard != -316408933) {
                 throw new IllegalStateException();
              }

              // Applies config slot 10 without reading the stack.
              Config.applyConfig(_layer, 10, 137593594);
              return 1;
           } else {
              // 2 means this method does not handle the opcode; nothing on the stacks has been
              // moved apart from the widget id read for opcodes of 2000 and above.
              return 2;
           }
        } catch (RuntimeException e) {
            // Guard failures, bad slots and errors from the called methods are all wrapped with
            // the tag "ar.r()".
            throw ExceptionWrapper.wrap(e, "ar.r("  + ')');
        }
    }

    /**
     * Has the same four modes and results as openLinkByMode; mode 3 sends 112 with the loggedout
     * call.
     */
    static boolean launchUrlChecked(String url, int mode, String functionName) {
        if (MODE_ZERO == mode) {
            // mode 0: launch through the Windows shell with cmd /c start
            boolean launched = false;

            try {
                if (!osName.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }

                String whitelist = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                for (int i = 0; i < url.length(); ++i) {
                    if (whitelist.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }

                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                launched = true;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (1 == mode) {
            // mode 1: call a JavaScript function of the browser page
            boolean launched = false;

            try {
                Object[] args = new Object[] { (new URL(applet.getCodeBase(), url)).toString() };
                JSObject window = JSObject.getWindow(applet);
                Object result = window.call(functionName, args);
                // a non-null result counts as success
                launched = result != null;
            } catch (Throwable e) {
                launched = false;
            }

            return launched;
        } else if (2 == mode) {
            // mode 2: Load in a new tab
            boolean launched = false;

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else if (3 == mode) {
            // mode 3: Load in the same window
            boolean launched = false;

            try {
                // 112 is the byte sent along with loggedout in this variant; its failure is
                // ignored.
                JavaScriptBridge.callWindowMethodTimed(applet, "loggedout", (byte) 112);
            } catch (Throwable e) {
            }

            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                launched = true;
            } catch (Exception e) {
            }

            return launched;
        } else {
            throw new IllegalArgumentException();
        }
    }

      /**
       * When SessionManager.stage, multiplied by a constant, is nonzero, the state goes into
       * ValueStore.sharedCounter (also multiplied); when it is zero, the listener's setLevel
       * receives it unchanged.
       */
      public static void setPendingState(int state, int guard) {
      try {
         if(-248283575 * SessionManager.stage != 0) {
            // In the nonzero branch, a guard of 1486822265 or more returns without storing
            // anything; the zero branch never reads guard.
            if(guard >= 1486822265) {
               return;
            }

            ValueStore.sharedCounter = state * 1752908801;
         } else {
            ConnectionHub.listener.setLevel(state, (byte)9);
         }

      } catch (RuntimeException e) {
         // Failures, including those from setLevel, are rethrown wrapped with the tag "ar.v()".
         throw ExceptionWrapper.wrap(e, "ar.v(" + ')');
      }
   }

    /**
     * Throwing Error makes every attempt to create an instance fail, so the class is used through
     * its static members only.
     */
    AppletBridge() throws Throwable {
        throw new Error();
    }

    // Shows the message or switches state for the given response code.
    static void dispatchMenuAction(int code, int guard) {
        try {
           // The tick is read before any dialog or state change, so the tail can tell whether the
           // counter moved while this method ran.
           int _lastTiming = TickCounter.read(44034066);
           shown: {
           // Most branches test guard against 1982545507 and return or throw when it is not
           // larger, before anything is shown; the tail tests it again.
           if(-3 == code) {
              if(guard <= 1982545507) {
                 return;
              }

              LoadingDialog.show(PrefixStrings.dialogText01, PrefixStrings.dialogText02, PrefixStrings.dialogText03, 1561041713);
           } else if(-2 == code) {
              if(guard <= 1982545507) {
                 throw new IllegalStateException();
              }

              LoadingDialog.show(PrefixStrings.dialogText04, PrefixStrings.dialogText05, PrefixStrings.dialogText06, 1250711225);
           } else if(-1 == code) {
              if(guard <= 1982545507) {
                 return;
              }

              LoadingDialog.show(PrefixStrings.dialogText07, PrefixStrings.dialogText08, PrefixStrings.dialogText09, 2140815687);
           } else if(code == 3) {
              if(guard <= 1982545507) {
                 return;
              }

              // Code 3 posts event 3 and sets themeFlag instead of showing a dialog.
              ThreadUtil.postEvent(3, 941494890);
              ThemeDark.themeFlag = -216573547;
           } else if(4 == code) {
              // Code 4 passes event 0 to ClientConstants without a dialog and without a guard test
              // in its branch.
              ClientConstants.handleEvent(0, (byte)-98);
           } else if(code == 5) {
              if(guard <= 1982545507) {
                 return;
              }

              ThemeDark.themeFlag = -433147094;
              LoadingDialog.show(PrefixStrings.dialogText10, PrefixStrings.dialogText11, PrefixStrings.dialogText12, 1934607240);
           } else if(code == 68) {
              // Code 68 shows the same three texts as code 6.
              LoadingDialog.show(PrefixStrings.dialogText13, PrefixStrings.dialogText14, PrefixStrings.dialogText15, 1535494250);
           } else {
              if(guard <= 1982545507) {
                 throw new IllegalStateException();
              }

              // Code 6 shows its dialog only while client.fullscreenReady is false. Otherwise it
              // falls into the chain below, matches no case there and gets the default texts
              // 97-99.
              if(!client.fullscreenReady) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 if(6 == code) {
                    if(guard <= 1982545507) {
                       throw new IllegalStateException();
                    }

                    LoadingDialog.show(PrefixStrings.dialogText13, PrefixStrings.dialogText14, PrefixStrings.dialogText15, 1535494250);
                    // Jumps past the rest of the chain straight to the common tail.
                    break shown;
                 }
              }

              if(7 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText16, PrefixStrings.dialogText17, PrefixStrings.dialogText18, 1689539947);
              } else if(code == 8) {
                 LoadingDialog.show(PrefixStrings.dialogText19, PrefixStrings.dialogText20, PrefixStrings.dialogText21, 1435665678);
              } else if(9 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText22, PrefixStrings.dialogText23, PrefixStrings.dialogText24, 1296040212);
              } else if(code == 10) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText25, PrefixStrings.dialogText26, PrefixStrings.dialogText27, 1235369985);
              } else if(code == 11) {
                 LoadingDialog.show(PrefixStrings.dialogText28, PrefixStrings.dialogText29, PrefixStrings.dialogText30, 1904939980);
              } else if(code == 12) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 LoadingDialog.show(PrefixStrings.dialogText31, PrefixStrings.dialogText32, PrefixStrings.dialogText33, 1941799337);
              } else if(code == 13) {
                 LoadingDialog.show(PrefixStrings.dialogText34, PrefixStrings.dialogText35, PrefixStrings.dialogText36, 1807849513);
              } else if(14 == code) {
                 LoadingDialog.show(PrefixStrings.dialogText37, PrefixStrings.dialogText38, PrefixStrings.dialogText39, 2060429486);
              } else if(16 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText40, PrefixStrings.dialogText41, PrefixStrings.dialogText42, 1910863919);
              } else if(code == 17) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText43, PrefixStrings.dialogText44, PrefixStrings.dialogText45, 1423587894);
              } else if(18 == code) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 // Code 18 passes event 1 to ClientConstants, and code 32 passes event 2; neither
                 // shows a dialog.
                 ClientConstants.handleEvent(1, (byte)7);
              } else if(19 == code) {
                 LoadingDialog.show(PrefixStrings.dialogText46, PrefixStrings.dialogText47, PrefixStrings.dialogText48, 1590982242);
              } else if(code == 20) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText49, PrefixStrings.dialogText50, PrefixStrings.dialogText51, 1671638887);
              } else if(code == 22) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText52, PrefixStrings.dialogText53, PrefixStrings.dialogText54, 1579826327);
              } else if(code == 23) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 LoadingDialog.show(PrefixStrings.dialogText55, PrefixStrings.dialogText56, PrefixStrings.dialogText57, 1687535365);
              } else if(24 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText58, PrefixStrings.dialogText59, PrefixStrings.dialogText60, 1824897616);
              } else if(code == 25) {
                 LoadingDialog.show(PrefixStrings.dialogText61, PrefixStrings.dialogText62, PrefixStrings.dialogText63, 1905610901);
              } else if(26 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText64, PrefixStrings.dialogText65, PrefixStrings.dialogText66, 1242729848);
              } else if(code == 27) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 LoadingDialog.show(PrefixStrings.dialogText67, PrefixStrings.dialogText68, PrefixStrings.dialogText69, 1325685168);
              } else if(31 == code) {
                 LoadingDialog.show(PrefixStrings.dialogText70, PrefixStrings.dialogText71, PrefixStrings.dialogText72, 2135820592);
              } else if(32 == code) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 ClientConstants.handleEvent(2, (byte)-10);
              } else if(37 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText73, PrefixStrings.dialogText74, PrefixStrings.dialogText75, 1208056208);
              } else if(38 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText76, PrefixStrings.dialogText77, PrefixStrings.dialogText78, 2138660883);
              } else if(55 == code) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 // Code 55 posts event 8 and shows nothing.
                 ThreadUtil.postEvent(8, 922213258);
              } else if(code == 56) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText79, PrefixStrings.dialogText80, PrefixStrings.dialogText81, 1327703465);
                 // Codes 56 and 57 set game state 11 and return, skipping the tail's state 10 and
                 // its tick check.
                 LoginState.handleGameState(11, 1425199157);
                 return;
              } else if(code == 57) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 LoadingDialog.show(PrefixStrings.dialogText82, PrefixStrings.dialogText83, PrefixStrings.dialogText84, 1831107055);
                 LoginState.handleGameState(11, 1425199157);
                 return;
              } else if(code == 61) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 // Code 61 asks for a birth date and posts event 7, then continues to the tail.
                 LoadingDialog.show("", "Please enter your date of birth (DD/MM/YYYY)", "", 2009373168);
                 ThreadUtil.postEvent(7, 1085139774);
              } else if(62 == code) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 // Codes 62, 63, 65 and 67 set state 10 themselves, post event 9, show their texts
                 // and return, so the tail and its tick check never run for them.
                 LoginState.handleGameState(10, 1425199157);
                 ThreadUtil.postEvent(9, 1130712477);
                 LoadingDialog.show(PrefixStrings.dialogText85, PrefixStrings.dialogText86, PrefixStrings.dialogText87, 1667928227);
                 return;
              } else if(63 == code) {
                 if(guard <= 1982545507) {
                    return;
                 }

                 LoginState.handleGameState(10, 1425199157);
                 ThreadUtil.postEvent(9, 1489154152);
                 LoadingDialog.show(PrefixStrings.dialogText88, PrefixStrings.dialogText89, PrefixStrings.dialogText90, 1480534734);
                 return;
              } else if(65 == code) {
                 LoginState.handleGameState(10, 1425199157);
                 ThreadUtil.postEvent(9, 1690867842);
                 LoadingDialog.show(PrefixStrings.dialogText91, PrefixStrings.dialogText92, PrefixStrings.dialogText93, 1375704925);
                 return;
              } else {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 // Code 67 repeats code 65's steps and texts exactly.
                 if(67 == code) {
                    if(guard <= 1982545507) {
                       throw new IllegalStateException();
                    }

                    LoginState.handleGameState(10, 1425199157);
                    ThreadUtil.postEvent(9, 1690867842);
                    LoadingDialog.show(PrefixStrings.dialogText91, PrefixStrings.dialogText92, PrefixStrings.dialogText93, 1375704925);
                    return;
                 } else if(71 == code) {
                    if(guard <= 1982545507) {
                       return;
                    }

                    // Code 71 reports a failed birth date update and posts event 7. Like 73 and
                    // 72, it still reaches the tail, so state 10 is set a second time.
                    LoginState.handleGameState(10, 1425199157);
                    ThreadUtil.postEvent(7, 1781969030);
                    LoadingDialog.show("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Acme Support.", 2017313061);
                 } else if(73 == code) {
                    if(guard <= 1982545507) {
                       throw new IllegalStateException();
                    }

                    LoginState.handleGameState(10, 1425199157);
                    ThreadUtil.postEvent(6, 947500755);
                    LoadingDialog.show(PrefixStrings.dialogText94, PrefixStrings.dialogText95, PrefixStrings.dialogText96, 1931911959);
                 } else if(code == 72) {
                    LoginState.handleGameState(10, 1425199157);
                    // Code 72 posts event 26 and shows no dialog.
                    ThreadUtil.postEvent(26, 1769868946);
                 } else {
                    // Any code not listed gets texts 97-99.
                    LoadingDialog.show(PrefixStrings.dialogText97, PrefixStrings.dialogText98, PrefixStrings.dialogText99, 1227192720);
                 }
              }
           }
           }

           // Every case that has not returned earlier ends in game state 10, whether or not it
           // showed a dialog.
           LoginState.handleGameState(10, 1425199157);
           boolean _timingChanged;
           // _timingChanged is true when the tick counter differs from the value read at the
           // start.
           if(_lastTiming != TickCounter.read(-2010403892)) {
              if(guard <= 1982545507) {
                 throw new IllegalStateException();
              }

              _timingChanged = true;
           } else {
              _timingChanged = false;
           }

           if(!_timingChanged) {
              if(guard <= 1982545507) {
                 throw new IllegalStateException();
              }

              // Event 9 is posted only when the counter did not move and the client session
              // reports it is done.
              if(client.clientSession.isDone(-2142979062)) {
                 if(guard <= 1982545507) {
                    throw new IllegalStateException();
                 }

                 ThreadUtil.postEvent(9, 2074334929);
              }
           }

        } catch (RuntimeException e) {
            // Guard failures are wrapped along with every other RuntimeException, using the tag
            // "ar.gr()".
            throw ExceptionWrapper.wrap(e, "ar.gr(" + ')');
        }
    }
}
