/*
 * Extends Bouncy Castle's DefaultTlsClient, which calls getClientExtensions and getAuthentication
 * while starting a handshake. The extensions override takes whatever table the superclass offers,
 * or a fresh one when that is null. It then stores under key 0 a server_name body built from
 * owner.host, replacing any earlier key-0 entry. Authentication goes to a new GroupState built
 * around this client on each call. The remaining host-name and authentication methods repeat those
 * two bodies.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.TlsAuthentication;

/**
 * TLS client that announces the owner's host in the server_name extension.
 */
class Util extends DefaultTlsClient {
   /**
    * Supplies the host name, which is read on every extension call, so the value present at
    * handshake time is the one sent.
    */
   final ThreadUtil owner;
   static final int MAX_RETRIES = 50;
   static final float THIRD_RATIO = 0.33333334F;
   static final float TWO_THIRD_RATIO = 0.6666667F;
   static final int VERSION_TWO = 2;
   static final float SCALE = 200.0F;
   static final int MAX_ITEMS = 10;
   static int instanceCount = 0;
   static final int TIMEOUT = 60;

   /**
    * Same bytes and table as getClientExtensions, without the exception wrapping.
    * buildHostNameExtensions, getHostNameExtensions and makeHostNameExtensions below are further
    * copies.
    */
   public Hashtable createHostNameExtensions() throws IOException {
      Hashtable clientExtensions = super.getClientExtensions();
      if(null == clientExtensions) {
         clientExtensions = new Hashtable();
      }

      byte[] hostBytes = this.owner.host.getBytes();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(buffer);
      output.writeShort(3 + hostBytes.length);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      Integer serverNameType = Integer.valueOf(0);
      byte[] serverNameData = buffer.toByteArray();
      clientExtensions.put(serverNameType, serverNameData);
      return clientExtensions;
   }

   @Override
   public Hashtable getClientExtensions() throws IOException {
      try {
         Hashtable clientExtensions = super.getClientExtensions();
         if(null == clientExtensions) {
            clientExtensions = new Hashtable();
         }

         // Server name list: total length, name type 0 (host_name), name length, name bytes.
         byte[] hostBytes = this.owner.host.getBytes();
         // Example: a 9-byte host yields 00 0C, then 00, then 00 09 and the 9 bytes, 14 bytes in
         // all. String.getBytes uses the platform default charset, and both lengths are written as
         // 16-bit values, so the host must stay under 65533 bytes.
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(buffer);
         output.writeShort(3 + hostBytes.length);
         output.writeByte(0);
         output.writeShort(hostBytes.length);
         output.write(hostBytes);
         output.close();
         // Key 0 is the TLS server_name extension type; put overwrites any key-0 entry the
         // superclass supplied.
         Integer serverNameType = Integer.valueOf(0);
         byte[] serverNameData = buffer.toByteArray();
         clientExtensions.put(serverNameType, serverNameData);
         return clientExtensions;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "o.getClientExtensions(" + ')');
      }
   }

   Util(ThreadUtil owner) {
      this.owner = owner;
   }

   public Hashtable buildHostNameExtensions() throws IOException {
      Hashtable clientExtensions = super.getClientExtensions();
      if(null == clientExtensions) {
         clientExtensions = new Hashtable();
      }

      byte[] hostBytes = this.owner.host.getBytes();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(buffer);
      output.writeShort(3 + hostBytes.length);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      Integer serverNameType = Integer.valueOf(0);
      byte[] serverNameData = buffer.toByteArray();
      clientExtensions.put(serverNameType, serverNameData);
      return clientExtensions;
   }

   public Hashtable getHostNameExtensions() throws IOException {
      Hashtable clientExtensions = super.getClientExtensions();
      if(null == clientExtensions) {
         clientExtensions = new Hashtable();
      }

      byte[] hostBytes = this.owner.host.getBytes();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(buffer);
      output.writeShort(3 + hostBytes.length);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      Integer serverNameType = Integer.valueOf(0);
      byte[] serverNameData = buffer.toByteArray();
      clientExtensions.put(serverNameType, serverNameData);
      return clientExtensions;
   }

   public Hashtable makeHostNameExtensions() throws IOException {
      Hashtable clientExtensions = super.getClientExtensions();
      if(null == clientExtensions) {
         clientExtensions = new Hashtable();
      }

      byte[] hostBytes = this.owner.host.getBytes();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(buffer);
      output.writeShort(3 + hostBytes.length);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      Integer serverNameType = Integer.valueOf(0);
      byte[] serverNameData = buffer.toByteArray();
      clientExtensions.put(serverNameType, serverNameData);
      return clientExtensions;
   }

   /**
    * Returns a new GroupState around this client each time; newAuthentication and
    * createAuthentication do the same without the exception wrapping.
    */
   @Override
   public TlsAuthentication getAuthentication() throws IOException {
      try {
         return new GroupState(this);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "o.getAuthentication(" + ')');
      }
   }

   public TlsAuthentication newAuthentication() throws IOException {
      return new GroupState(this);
   }

   public TlsAuthentication createAuthentication() throws IOException {
      return new GroupState(this);
   }

   /**
    * Returns the string's length plus one, for example 4 for "abc". The int argument is not read,
    * and a null name raises NullPointerException, which is rethrown through ExceptionWrapper.wrap.
    */
   public static int getNameLength(String name, int unused) {
      try {
         return 1 + name.length();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "o.ap(" + ')');
      }
   }
}
