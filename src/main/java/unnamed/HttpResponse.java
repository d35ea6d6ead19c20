/*
 * Holds the result of an HTTP request. The connection constructor reads the response code and the
 * whole body into final fields, and the getters hand them back, with the code always returned as
 * the field times a constant. A static loader also returns FloorUnderlay definitions from
 * FloorUnderlay.cache, decoding and caching a new one from ConfigStore.archive on a miss.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpResponse {
    final int statusCode;
    final String body;
    static DiskArchive sharedCache;
    static int instanceCount;

    public int getStatusCode() {
		  return statusCode * -1186998877;
	   }

    public int getStatus() {
		  return statusCode * -1186998877;
	   }

    public int getStatusCodeFor(int check) {
		  try {
			 return statusCode * -1186998877;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "p.h(" + ')');
		  }
	   }

    public String getBodyFor(int check) {
		  try {
			 return this.body;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "p.e(" + ')');
		  }
	   }

    public int getResponseCode() {
		  return statusCode * -1186998877;
	   }

    public int getHashCode() {
		  return statusCode * -18542479;
	   }

    public int getCodeValue() {
		  return statusCode * -102639847;
	   }

    HttpResponse(String text) {
		  // Builds a fixed response: the text argument is ignored, the code field gets a constant
		  // and the body is empty.
		  this.statusCode = 1544122672;
		  this.body = "";
	   }

    public String getBodyText() {
		  return this.body;
	   }

    HttpResponse(HttpURLConnection connection) throws IOException {
		  this.statusCode = connection.getResponseCode() * 2076182027;
		  connection.getResponseMessage();
		  connection.getHeaderFields();
		  StringBuilder builder = new StringBuilder();
		 // Codes of 300 and above are read from the error stream, which HttpURLConnection returns
		 // as null when there is no error body; the null check then leaves the body empty.
		 InputStream stream = this.statusCode * -1186998877 >= 300?connection.getErrorStream():connection.getInputStream();
		  if (null != stream) {
			 InputStreamReader reader = new InputStreamReader(stream);
			 BufferedReader bufferedReader = new BufferedReader(reader);

			  String line;
			  // readLine strips line terminators and nothing is added between lines, so a body of
			  // two lines "a" and "b" is stored as "ab".
			  while ((line = bufferedReader.readLine()) != null) {
				 builder.append(line);
			  }

			 stream.close();
		  }

		  this.body = builder.toString();
	   }

    public String getContent() {
		  return this.body;
	   }

    /**
     * A miss decodes file floorId of group 1 when it has data, initialises colours either way and
     * caches the result; check must be 96 where guarded.
     */
    public static FloorUnderlay loadCached(int floorId, byte check) {
		  try {
			 FloorUnderlay floor = (FloorUnderlay)FloorUnderlay.cache.get(floorId);
			  if (floor != null) {
				  if (check != 96) {
					  throw new IllegalStateException();
				  }
			 } else {

				  byte[] data = ConfigStore.archive.getFile(1, floorId, (byte)1);
				 floor = new FloorUnderlay();
				  if (data != null) {
					  if (check != 96) {
						  throw new IllegalStateException();
					  }

					 Buffer buffer = new Buffer(data);
					 floor.readBody(buffer, floorId, (byte) 66);
				 }
				 floor.initHsl(838197238);
				 FloorUnderlay.cache.put(floor, floorId);
			 }

			 return floor;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "p.e(" + ')');
		  }
	}
}
