/*
 * Runs a background worker thread that takes URL requests from a shared FIFO queue and downloads
 * each one through the subclass's processRequest. Alongside the worker it has static helpers for a
 * settings cookie, message-sender audio cleanup, archive wiring and object placement in low-memory
 * mode. Callers add work with enqueue or queueRequest, which append under the object's monitor and
 * notify. The worker polls under that same monitor, waits when the queue is empty, and does the
 * I/O outside the lock. Setting the volatile closed flag, then a notify and a join, ends the
 * worker.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorOverlayDefinition;
import net.runelite.rs.api.RSUrlRequester;

public abstract class BaseUrlRequester implements Runnable, RSUrlRequester {
   int version;
   /**
    * Volatile so that a value set by a shutdown method on another thread is seen by the worker's
    * loop check.
    */
   volatile boolean closed;
   /**
    * FIFO of pending UrlRequest objects; every access here happens inside synchronized(this),
    * since LinkedList itself is not thread-safe.
    */
   Queue requests = new LinkedList();
   /**
    * Worker started in the constructor; the shutdown methods join it.
    */
   final Thread thread;
   static final int MAGIC_NUMBER = 74;

   /**
    * The flag is set first so that, once the worker wakes, its loop condition fails and run
    * returns.
    */
   public void shutdown() {
      this.closed = true;

      try {
         // notify must be called while holding the monitor, or Java throws
         // IllegalMonitorStateException; it wakes a worker parked in wait on an empty queue.
         synchronized(this) {
            this.notify();
         }

         // Blocks until the worker's run returns; an interrupt ends the wait early and is
         // swallowed, so this can return while the thread is still alive.
         this.thread.join();
      } catch (InterruptedException ex) {
         ;
      }

   }

   /**
    * Each pass takes the oldest request under the lock, or waits when the queue is empty and then
    * loops back to recheck closed; a wake-up from shutdown exits, and one from enqueue picks up
    * the new request.
    */
   public void run() {
      try {
         while(!this.closed) {
            try {
               UrlRequest request = null;
               synchronized(this) {
                  request = (UrlRequest)this.requests.poll();
                  if(request == null) {
                     try {
                        this.wait();
                     } catch (InterruptedException ex) {
                        ;
                     }
                     continue;
                  }
               }

               // Called outside the synchronized block so that network I/O does not block enqueue
               // callers from adding requests.
               this.processRequest(request, 756674113);
            } catch (Exception ex) {
               // An exception from a single request is logged and the loop goes on to the next
               // one, so one failed download does not stop the worker.
               ErrorReporter.logCrash((String)null, ex, 1515060394);
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.run(" + ')');
      }
   }

   /**
    * Subclasses perform the download for one request here; the polling loops call it with the lock
    * released.
    */
   abstract void processRequest(UrlRequest request, int guard) throws IOException;

   /**
    * Applies 5000 ms connect and read timeouts, disables caches and asks the server to close the
    * connection after the response, so each request uses a fresh connection; the User-Agent is
    * built from the scaled version field.
    */
   void configureConnection(URLConnection connection, int guard) {
      try {
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(5000);
         connection.setUseCaches(false);
         connection.setRequestProperty("Connection", "close");
         connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -2031725395 * this.version);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.e(" + ')');
      }
   }

   /**
    * Stores the settings string in EntitySyncState.label and writes it into the browser's
    * document.cookie through a JavaScript call on the applet.
    */
   static void setSettingsCookie(String settings, byte guard) {
      try {
         EntitySyncState.label = settings;

         try {
            // Applet parameters named "18" and "13" supply the cookie name prefix and the domain.
            String prefix = AppletHolder.client.getParameter(Integer.toString(18));
            String domain = AppletHolder.client.getParameter(Integer.toString(13));
            String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
            // An empty string deletes the cookie with an expiry at the epoch and Max-Age=0, but
            // only when guard is 0; any other guard returns without writing a cookie.
            if(settings.length() == 0) {
               if(guard != 0) {
                  return;
               }

               cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
            } else {
               // A non-empty value expires in three years: 94608000000 ms is added to the current
               // time, and Max-Age is 94608000 s; both equal 1095 days (94608000 / 86400).
               cookie = cookie + "; Expires=" + formatHttpDate(Timer.now((byte)-43) + 94608000000L) + "; Max-Age=" + 94608000L;
            }

            // Any failure while building or writing the cookie is swallowed by the Throwable
            // catch, and the label has already been set by then.
            JavaScriptBridge.evalWindowScriptQuiet(AppletHolder.client, "document.cookie=\"" + cookie + "\"", -1268166694);
         } catch (Throwable ex) {
            ;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.my(" + ')');
      }
   }

   /**
    * Appends and notifies under the worker's monitor so a waiting worker wakes, then returns the
    * request so the caller can read its response later.
    */
   public UrlRequest enqueue(URL url, byte guard) {
      try {
         UrlRequest request = new UrlRequest(url);
         synchronized(this) {
            this.requests.add(request);
            this.notify();
            return request;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.x(" + ')');
      }
   }

   /**
    * Runs the same polling loop as run, but on the calling thread; if the worker is also running,
    * both take from the same queue.
    */
   public void processRequests() {
      while(!this.closed) {
         try {
            UrlRequest request = null;
            synchronized(this) {
               request = (UrlRequest)this.requests.poll();
               if(request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException ex) {
                     ;
                  }
                  continue;
               }
            }

            this.processRequest(request, -381766394);
         } catch (Exception ex) {
            ErrorReporter.logCrash((String)null, ex, 1280128032);
         }
      }

   }

   /**
    * Same sequence as shutdown: set closed, notify under the lock, then join the worker.
    */
   public void stop() {
      this.closed = true;

      try {
         synchronized(this) {
            this.notify();
         }

         this.thread.join();
      } catch (InterruptedException ex) {
         ;
      }

   }

   /**
    * Same loop as processRequests; only the guard passed to processRequest differs.
    */
   public void processQueue() {
      while(!this.closed) {
         try {
            UrlRequest request = null;
            synchronized(this) {
               request = (UrlRequest)this.requests.poll();
               if(request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException ex) {
                     ;
                  }
                  continue;
               }
            }

            this.processRequest(request, 1128409328);
         } catch (Exception ex) {
            ErrorReporter.logCrash((String)null, ex, 991855693);
         }
      }

   }

   /**
    * Same loop as processRequests; only the guard passed to processRequest differs.
    */
   public void serviceRequests() {
      while(!this.closed) {
         try {
            UrlRequest request = null;
            synchronized(this) {
               request = (UrlRequest)this.requests.poll();
               if(request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException ex) {
                     ;
                  }
                  continue;
               }
            }

            this.processRequest(request, -989409047);
         } catch (Exception ex) {
            ErrorReporter.logCrash((String)null, ex, 1733236294);
         }
      }

   }

   /**
    * Fills request.response with the whole body, using one readFully when the length is known, or
    * chunked reads when getContentLength returns -1. A guard of 32 or more stops the read: a known
    * length throws IllegalStateException, which the outer catch wraps, and an unknown one returns
    * before storing data or closing the stream.
    */
   void readResponse(URLConnection connection, UrlRequest request, byte guard) {
      try {
         DataInputStream stream = null;

         try {
            int length = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] data;
            if(length >= 0) {
               if(guard >= 32) {
                  throw new IllegalStateException();
               }

               // readFully blocks until exactly length bytes arrive, or throws EOFException (an
               // IOException) if the stream ends early; a length of 0 yields an empty array.
               data = new byte[length];
               stream.readFully(data);
            } else {
               data = new byte[0];
               byte[] buffer = ByteArrayPool.borrowBuffer(5000);
               int read = stream.read(buffer, 0, buffer.length);

               while(read > -1) {
                  if(guard >= 32) {
                     return;
                  }

                  // Each chunk reallocates and copies the body so far: chunks of 5000 and then
                  // 1200 bytes grow data from 0 to 5000 to 6200 bytes.
                  byte[] grown = new byte[read + data.length];
                  System.arraycopy(data, 0, grown, 0, data.length);
                  System.arraycopy(buffer, 0, grown, data.length, read);
                  data = grown;
                  read = stream.read(buffer, 0, buffer.length);
               }

               // The borrowed buffer is passed to ItemIconLoader.storeBlock once the stream
               // reports end.
               ItemIconLoader.storeBlock(buffer, 1133722447);
            }

            // Assigned only after the full body is read, so a reader of the volatile field never
            // sees a partial array; an IOException leaves it unchanged.
            request.response = data;
         } catch (IOException ex) {
            ;
         }

         // The close runs whether or not the read failed, and a failure to close is ignored.
         if(null != stream && guard < 32) {
            try {
               stream.close();
            } catch (IOException ex) {
               ;
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.v(" + ')');
      }
   }

   /**
    * Starts the worker at once at priority 1, which is Thread.MIN_PRIORITY, the lowest Java
    * allows.
    */
   BaseUrlRequester(int version) {
      this.thread = new Thread(this);
      this.thread.setPriority(1);
      this.thread.start();
      // Stored scaled by a constant; the connection methods multiply it again when building the
      // User-Agent.
      this.version = -1357762779 * version;
   }

   void prepareConnection(URLConnection connection) {
      // Same timeouts, cache setting and Connection header as configureConnection.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setRequestProperty("Connection", "close");
      connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -2031725395 * this.version);
   }

   /**
    * A second abstract hook that takes no guard; the loops here call processRequest instead.
    */
   abstract void handleRequest(UrlRequest request) throws IOException;

   void setupConnection(URLConnection connection) {
      // Same timeouts, cache setting and Connection header as configureConnection.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setRequestProperty("Connection", "close");
      connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -2031725395 * this.version);
   }

   void applyRequestProperties(URLConnection connection) {
      // Same timeouts, cache setting and Connection header as configureConnection.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setRequestProperty("Connection", "close");
      connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -2031725395 * this.version);
   }

   /**
    * Same read as readResponse without the guard checks; response is set only when the whole body
    * arrives, and the stream is closed afterwards.
    */
   void readResponseBody(URLConnection connection, UrlRequest request) {
      DataInputStream stream = null;

      try {
         int length = connection.getContentLength();
         stream = new DataInputStream(connection.getInputStream());
         byte[] data;
         if(length >= 0) {
            data = new byte[length];
            stream.readFully(data);
         } else {
            data = new byte[0];
            byte[] buffer = ByteArrayPool.borrowBuffer(5000);
            int read = stream.read(buffer, 0, buffer.length);

            while(read > -1) {
               byte[] grown = new byte[read + data.length];
               System.arraycopy(data, 0, grown, 0, data.length);
               System.arraycopy(buffer, 0, grown, data.length, read);
               data = grown;
               read = stream.read(buffer, 0, buffer.length);
            }

            ItemIconLoader.storeBlock(buffer, 1133722447);
         }

         request.response = data;
      } catch (IOException ex) {
         ;
      }

      if(null != stream) {
         try {
            stream.close();
         } catch (IOException ex) {
            ;
         }
      }

   }

   public void terminate() {
      this.closed = true;

      try {
         synchronized(this) {
            this.notify();
         }

         this.thread.join();
      } catch (InterruptedException ex) {
         ;
      }

   }

   /**
    * Same as readResponseBody except for the argument passed to ByteArrayPool.borrowBuffer.
    */
   void readBody(URLConnection connection, UrlRequest request) {
      DataInputStream stream = null;

      try {
         int length = connection.getContentLength();
         stream = new DataInputStream(connection.getInputStream());
         byte[] data;
         if(length >= 0) {
            data = new byte[length];
            stream.readFully(data);
         } else {
            data = new byte[0];
            byte[] buffer = ByteArrayPool.borrowBuffer(-446833839);
            int read = stream.read(buffer, 0, buffer.length);

            while(read > -1) {
               byte[] grown = new byte[read + data.length];
               System.arraycopy(data, 0, grown, 0, data.length);
               System.arraycopy(buffer, 0, grown, data.length, read);
               data = grown;
               read = stream.read(buffer, 0, buffer.length);
            }

            ItemIconLoader.storeBlock(buffer, 1133722447);
         }

         request.response = data;
      } catch (IOException ex) {
         ;
      }

      if(null != stream) {
         try {
            stream.close();
         } catch (IOException ex) {
            ;
         }
      }

   }

   /**
    * Same as readResponseBody.
    */
   void readContent(URLConnection connection, UrlRequest request) {
      DataInputStream stream = null;

      try {
         int length = connection.getContentLength();
         stream = new DataInputStream(connection.getInputStream());
         byte[] data;
         if(length >= 0) {
            data = new byte[length];
            stream.readFully(data);
         } else {
            data = new byte[0];
            byte[] buffer = ByteArrayPool.borrowBuffer(5000);
            int read = stream.read(buffer, 0, buffer.length);

            while(read > -1) {
               byte[] grown = new byte[read + data.length];
               System.arraycopy(data, 0, grown, 0, data.length);
               System.arraycopy(buffer, 0, grown, data.length, read);
               data = grown;
               read = stream.read(buffer, 0, buffer.length);
            }

            ItemIconLoader.storeBlock(buffer, 1133722447);
         }

         request.response = data;
      } catch (IOException ex) {
         ;
      }

      if(null != stream) {
         try {
            stream.close();
         } catch (IOException ex) {
            ;
         }
      }

   }

   /**
    * Same as readResponseBody.
    */
   void readStream(URLConnection connection, UrlRequest request) {
      DataInputStream stream = null;

      try {
         int length = connection.getContentLength();
         stream = new DataInputStream(connection.getInputStream());
         byte[] data;
         if(length >= 0) {
            data = new byte[length];
            stream.readFully(data);
         } else {
            data = new byte[0];
            byte[] buffer = ByteArrayPool.borrowBuffer(5000);
            int read = stream.read(buffer, 0, buffer.length);

            while(read > -1) {
               byte[] grown = new byte[read + data.length];
               System.arraycopy(data, 0, grown, 0, data.length);
               System.arraycopy(buffer, 0, grown, data.length, read);
               data = grown;
               read = stream.read(buffer, 0, buffer.length);
            }

            ItemIconLoader.storeBlock(buffer, 1133722447);
         }

         request.response = data;
      } catch (IOException ex) {
         ;
      }

      if(null != stream) {
         try {
            stream.close();
         } catch (IOException ex) {
            ;
         }
      }

   }

   /**
    * Same as enqueue, without the guard parameter or the exception wrapping.
    */
   public UrlRequest queueRequest(URL url) {
      UrlRequest request = new UrlRequest(url);
      synchronized(this) {
         this.requests.add(request);
         this.notify();
         return request;
      }
   }

   /**
    * Same shutdown sequence as shutdown, with any RuntimeException rethrown wrapped.
    */
   public void close(int guard) {
      try {
         this.closed = true;

         try {
            synchronized(this) {
               this.notify();
            }

            this.thread.join();
         } catch (InterruptedException ex) {
            ;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.m(" + ')');
      }
   }

   /**
    * Same shutdown sequence as shutdown.
    */
   public void halt() {
      this.closed = true;

      try {
         synchronized(this) {
            this.notify();
         }

         this.thread.join();
      } catch (InterruptedException ex) {
         ;
      }

   }

   /**
    * Same as readResponseBody.
    */
   void readData(URLConnection connection, UrlRequest request) {
      DataInputStream stream = null;

      try {
         int length = connection.getContentLength();
         stream = new DataInputStream(connection.getInputStream());
         byte[] data;
         if(length >= 0) {
            data = new byte[length];
            stream.readFully(data);
         } else {
            data = new byte[0];
            byte[] buffer = ByteArrayPool.borrowBuffer(5000);
            int read = stream.read(buffer, 0, buffer.length);

            while(read > -1) {
               byte[] grown = new byte[read + data.length];
               System.arraycopy(data, 0, grown, 0, data.length);
               System.arraycopy(buffer, 0, grown, data.length, read);
               data = grown;
               read = stream.read(buffer, 0, buffer.length);
            }

            ItemIconLoader.storeBlock(buffer, 1133722447);
         }

         request.response = data;
      } catch (IOException ex) {
         ;
      }

      if(null != stream) {
         try {
            stream.close();
         } catch (IOException ex) {
            ;
         }
      }

   }

   /**
    * Same loop as processRequests; only the guard passed to processRequest differs.
    */
   public void drainQueue() {
      while(!this.closed) {
         try {
            UrlRequest request = null;
            synchronized(this) {
               request = (UrlRequest)this.requests.poll();
               if(request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException ex) {
                     ;
                  }
                  continue;
               }
            }

            this.processRequest(request, -84279955);
         } catch (Exception ex) {
            ErrorReporter.logCrash((String)null, ex, 1139607032);
         }
      }

   }

   /**
    * Detaches both audio streams of each sender from RouteSearchStrategy.cachedAudio, nulls those
    * fields, then empties the list. Only a guard of 8 runs the loop body; any other value returns
    * at the first sender with nothing detached or cleared, while an empty list is cleared whatever
    * the guard.
    */
   static void clearMessageSenders(byte guard) {
      try {
         for(MessageSender sender = (MessageSender)MessageSender.senders.first(); sender != null; sender = (MessageSender)MessageSender.senders.next()) {
            if(guard != 8) {
               return;
            }

            if(sender.firstAudio != null) {
               RouteSearchStrategy.cachedAudio.detachStream(sender.firstAudio);
               sender.firstAudio = null;
            }

            if(sender.secondAudio != null) {
               RouteSearchStrategy.cachedAudio.detachStream(sender.secondAudio);
               sender.secondAudio = null;
            }
         }

         MessageSender.senders.clear();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.h(" + ')');
      }
   }

   /**
    * Publishes the two archives and the flag through static fields of other classes.
    */
   public static void setArchives(Archive primary, Archive secondary, boolean flag, int guard) {
      try {
         ArchiveInfo.primaryArchive = primary;
         MathUtil.modelArchive = secondary;
         ArchiveInfo.archiveFlag = flag;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dl.h(" + ')');
      }
   }

   void initConnection(URLConnection connection) {
      // Same timeouts, cache setting and Connection header as configureConnection.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setRequestProperty("Connection", "close");
      connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 383690718 * this.version);
   }

   // In low-memory mode, overlays with no texture and the magenta placeholder colour
   // briefly turn low-memory off so their objects are still added.
   static final void addObjects(int plane, int x, int y, int objectId, int orientation, int type, MapRegion region, CollisionMap collisionMap, int guard) {
      boolean restoreLowMemory = false;
      // Saved so the tile's settings byte can be put back after the add, because low-memory mode
      // changes it first.
      byte settings = ((RSClient) AppletHolder.client).getTileSettings()[plane][x][y];
      // & -17 clears the 16 bit (-17 is ~16) for the duration of the add; for example 0x15 becomes
      // 0x05.
      if(((RSClient) AppletHolder.client).isLowMemory()) {
         ((RSClient) AppletHolder.client).getTileSettings()[plane][x][y] = (byte)(((RSClient) AppletHolder.client).getTileSettings()[plane][x][y] & -17);
         if(type == 22) {
            // & 255 reads the byte as 0 to 255; 0 means no overlay, so a stored value n maps to
            // definition n - 1.
            int overlay = ((RSClient) AppletHolder.client).getTileOverlays()[plane][x][y] & 255;
            if(overlay > 0) {
               RSFloorOverlayDefinition definition = client.loadFloorOverlay(overlay - 1);
               if(definition.getTexture() < 0 && definition.getPrimaryRgb() == 16711935) {
                  ((RSClient) AppletHolder.client).setLowMemory(false);
                  restoreLowMemory = true;
               }
            }
         }
      }

      // Runs the client's object placement with the bit cleared, and with low-memory off in the
      // overlay case; the next line restores the saved byte.
      client.copy$addObjects(plane, x, y, objectId, orientation, type, region, collisionMap, 14932540);
      ((RSClient) AppletHolder.client).getTileSettings()[plane][x][y] = settings;
      // Only turned back on when this call turned it off, so a client that was not in low-memory
      // mode is left as it was.
      if(restoreLowMemory) {
         ((RSClient) AppletHolder.client).setLowMemory(true);
      }
   }

   /**
    * Indexed by Calendar.DAY_OF_WEEK - 1, since Java counts Sunday as 1.
    */
   static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
   /**
    * Indexed directly by Calendar.MONTH, which is 0 for January.
    */
   static final String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

   /**
    * A cookie expiry date in GMT, in the form "Thu, 01-Jan-1970 00:00:00 GMT".
    */
   static String formatHttpDate(long time) {
      java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
      calendar.setTimeInMillis(time);
      // Worked case: time 0 gives DAY_OF_WEEK 5 (index 4, Thu), day 1, month 0, year 1970 and time
      // fields of zero.
      return DAY_NAMES[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1] + ", "
         + twoDigits(calendar.get(java.util.Calendar.DAY_OF_MONTH)) + "-"
         + MONTH_NAMES[calendar.get(java.util.Calendar.MONTH)] + "-"
         + calendar.get(java.util.Calendar.YEAR) + " "
         + twoDigits(calendar.get(java.util.Calendar.HOUR_OF_DAY)) + ":"
         + twoDigits(calendar.get(java.util.Calendar.MINUTE)) + ":"
         + twoDigits(calendar.get(java.util.Calendar.SECOND)) + " GMT";
   }

   /**
    * Pads single digits, so 7 gives "07" and 12 stays "12"; the calendar fields passed in are
    * never negative.
    */
   static String twoDigits(int value) {
      return value < 10 ? "0" + value : Integer.toString(value);
   }
}
