package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.crypto.tls.TlsClientProtocol;

/**
 * The TLS socket handed out by SocketFactoryBc. The records run through Bouncy Castle's client
 * protocol over the raw socket streams; the handshake names the host (Util) and keeps the
 * server's certificates (GroupState), which the session (SslSessionStub) reports back.
 */
class ThreadUtil extends SSLSocket {
	final SocketFactoryBc factory;
	final TlsClientProtocol protocol;
	final String host;
	/**
	 * The server's chain as received in the handshake, filled in by GroupState. Null until then.
	 */
	Certificate[] peerCertificates;
	final List listeners = new ArrayList();
	boolean handshakeDone;

	/**
	 * Shows the given page of the login box (ClientConfig.loginIndex).
	 */
	static void postEvent(int page, int guard) {
		// Stored encoded; TickCounter.read reads it back with its own multiplier.
		ClientConfig.loginIndex = page * 1599701803;
	}

	ThreadUtil(SocketFactoryBc factory, TlsClientProtocol protocol, String host) {
		this.factory = factory;
		this.protocol = protocol;
		this.host = host;
	}

	/**
	 * Runs the handshake once; later calls return at once. Listeners hear of it after it ends.
	 */
	@Override
	public synchronized void startHandshake() throws IOException {
		// Synchronized, so concurrent callers run the handshake once, and close waits for it.
		if (this.handshakeDone) {
			return;
		}

		this.protocol.connect(new Util(this));
		// This is set only after connect returns. If connect throws, the flag stays false and a
		// later call tries again.
		this.handshakeDone = true;
		HandshakeCompletedEvent event = new HandshakeCompletedEvent(this, this.getSession());
		// Listeners are called while this socket's lock is held, on the thread that ran the
		// handshake.
		for (int i = 0; i < this.listeners.size(); ++i) {
			((HandshakeCompletedListener) this.listeners.get(i)).handshakeCompleted(event);
		}
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return this.protocol.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return this.protocol.getOutputStream();
	}

	@Override
	public synchronized void close() throws IOException {
		this.protocol.close();
	}

	@Override
	public SSLSession getSession() {
		// A new session object on every call, built from this socket's current state.
		return new SslSessionStub(this);
	}

	@Override
	public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.remove(listener);
	}

	// The suites and versions are the ones Bouncy Castle's client offers; none can be chosen here.

	@Override
	public String[] getSupportedCipherSuites() {
		return null;
	}

	@Override
	public String[] getEnabledCipherSuites() {
		return null;
	}

	@Override
	public void setEnabledCipherSuites(String[] suites) {
	}

	@Override
	public String[] getSupportedProtocols() {
		return null;
	}

	@Override
	public String[] getEnabledProtocols() {
		return null;
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
	}

	@Override
	public void setUseClientMode(boolean mode) {
	}

	@Override
	public boolean getUseClientMode() {
		// This socket only ever acts as a client, whatever setUseClientMode was given.
		return true;
	}

	@Override
	public void setNeedClientAuth(boolean need) {
	}

	@Override
	public boolean getNeedClientAuth() {
		return false;
	}

	@Override
	public void setWantClientAuth(boolean want) {
	}

	@Override
	public boolean getWantClientAuth() {
		return false;
	}

	@Override
	public void setEnableSessionCreation(boolean flag) {
	}

	@Override
	public boolean getEnableSessionCreation() {
		return true;
	}
}
