/*
 * Holds one download: its URL, a response byte array and a done flag, both volatile so that values
 * written by the requester's worker thread are seen by the thread polling the request. The many
 * getters are aliases: each string getter returns url.toString(), each byte getter returns the
 * same response reference, and each completion check reads done.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {
   public static final int LIMIT = 23;
   static final int STEP = 1;
   /**
    * Null until a read method stores the complete body, and it stays null if reading fails.
    */
   volatile byte[] response;
   static final int UNIT = 1;
   static int counter;
   /**
    * Fixed at construction; every string getter calls toString on it.
    */
   final URL url;
   volatile boolean done;
   static WidgetHelper helper;

   public boolean finished() {
      return this.done;
   }

   public String urlString() {
      return this.url.toString();
   }

   public byte[] getData(int guard) {
      try {
         return this.response;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.e(" + ')');
      }
   }

   public String getUrlString(int guard) {
      try {
         return this.url.toString();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.v(" + ')');
      }
   }

   UrlRequest(URL url) {
      this.url = url;
   }

   public boolean completed() {
      return this.done;
   }

   public boolean isFinished(int guard) {
      try {
         return this.done;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.h(" + ')');
      }
   }

   public byte[] data() {
      return this.response;
   }

   public byte[] bytes() {
      return this.response;
   }

   public byte[] content() {
      return this.response;
   }

   public byte[] payload() {
      return this.response;
   }

   public String address() {
      return this.url.toString();
   }

   public String location() {
      return this.url.toString();
   }

   /**
    * Allocates a new array on each call, in the order pending, success, failure.
    */
   public static UrlStatus[] statusValues(byte guard) {
      try {
         return new UrlStatus[]{UrlStatus.pending, UrlStatus.success, UrlStatus.failure};
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.h(" + ')');
      }
   }

   public boolean hasCompleted() {
      return this.done;
   }

   public String urlText() {
      return this.url.toString();
   }
}
