/*
 * Builds client TLS sockets on Bouncy Castle's TlsClientProtocol rather than the JDK's SSL engine.
 * The socket-wrapping createSocket and the three startTls methods take the same path: create a
 * plain Socket when none is given, connect it to host and port unless it is already connected,
 * start a TlsClientProtocol over its streams with the shared SecureRandom, and return a ThreadUtil
 * built from this factory, the protocol and the host as the SSLSocket. A static initializer makes
 * sure the "BC" provider is registered before any of this runs.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.crypto.tls.TlsClientProtocol;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SocketFactoryBc extends SSLSocketFactory {
	/**
	 * One SecureRandom instance is shared by every TlsClientProtocol this factory creates, across
	 * all createSocket and startTls calls.
	 */
	SecureRandom random = new SecureRandom();

	public static SocketFactoryBc instance;
	/**
	 * Builds the same ThreadUtil as wrapTlsSocket does, but without its RuntimeException wrapping.
	 */
	SSLSocket newTlsSocket(String name, TlsClientProtocol tlsClientProtocol) {
		return new ThreadUtil(this, tlsClientProtocol, name);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		try {
			// A null socket means the factory opens its own connection; a socket passed in is
			// reused, so the TLS session is layered over whatever stream it already carries.
			if (null == socket) {
				socket = new Socket();
			}
			// The isConnected check avoids calling connect twice, which Socket rejects with an
			// exception for an already connected socket.
			if (!socket.isConnected()) {
				socket.connect(new InetSocketAddress(host, port));
			}
			// getInputStream and getOutputStream throw on an unconnected socket, so the connect
			// step above must come first.
			TlsClientProtocol tlsClientProtocol = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(),
					random);
			// wrapTlsSocket never reads its int argument, so for the same inputs this call returns
			// the same kind of socket as startTls, startTlsSecondary and startTlsTertiary.
			return wrapTlsSocket(host, tlsClientProtocol, -655978082);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "k.createSocket(" + ')');
		}
	}

	@Override
	public String[] getDefaultCipherSuites() {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.getDefaultCipherSuites(" + ')');
		}
	}

	@Override
	public String[] getSupportedCipherSuites() {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.getSupportedCipherSuites(" + ')');
		}
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.createSocket(" + ')');
		}
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.createSocket(" + ')');
		}
	}

	@Override
	public Socket createSocket(String host, int port,
		InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.createSocket(" + ')');
		}
	}

	public Socket createPlainSocket(InetAddress host, int port) throws IOException {
		return null;
	}

	/**
	 * Ties the protocol to this factory and the host name in a ThreadUtil; the int argument does
	 * not affect the result.
	 */
	SSLSocket wrapTlsSocket(String host, TlsClientProtocol tlsClientProtocol, int dummy) {
		try {
			return new ThreadUtil(this, tlsClientProtocol, host);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.h(" + ')');
		}
	}

	public Socket createDirectSocket(InetAddress host, int port) throws IOException {
		return null;
	}

	/**
	 * Unlike createSocket, this method has no try/catch, so a RuntimeException reaches the caller
	 * unwrapped.
	 */
	public Socket startTls(Socket socket, String host, int port, boolean autoClose) throws IOException {
		if (null == socket) {
			socket = new Socket();
		}
		if (!socket.isConnected()) {
			socket.connect(new InetSocketAddress(host, port));
		}
		TlsClientProtocol tlsClientProtocol = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(),
				random);
		return this.wrapTlsSocket(host, tlsClientProtocol, 272651217);
	}

	public Socket startTlsSecondary(Socket socket, String host, int port, boolean autoClose) throws IOException {
		if (null == socket) {
			socket = new Socket();
		}
		if (!socket.isConnected()) {
			socket.connect(new InetSocketAddress(host, port));
		}
		TlsClientProtocol tlsClientProtocol = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(),
				random);
		return this.wrapTlsSocket(host, tlsClientProtocol, 412627645);
	}

	public Socket startTlsTertiary(Socket socket, String host, int port, boolean autoClose) throws IOException {
		if (null == socket) {
			socket = new Socket();
		}
		if (!socket.isConnected()) {
			socket.connect(new InetSocketAddress(host, port));
		}
		TlsClientProtocol tlsClientProtocol = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(),
				random);
		return this.wrapTlsSocket(host, tlsClientProtocol, -2062288815);
	}

	public String[] getEnabledProtocols() {
		return null;
	}

	public Socket connectHost(String host, int port) throws IOException, UnknownHostException {
		return null;
	}

	public String[] getSupportedProtocols() {
		return null;
	}

	public String[] getEnabledCipherSuites() {
		return null;
	}

	public String[] getProtocolVersions() {
		return null;
	}

	public Socket connectLocal(String host, int port, InetAddress bindHost, int bindPort) throws IOException, UnknownHostException {
		return null;
	}

	public Socket connectToHost(String host, int port) throws IOException, UnknownHostException {
		return null;
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress bindHost, int bindPort) throws IOException {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "k.createSocket(" + ')');
		}
	}

	public String[] getCipherSuiteNames() {
		return null;
	}

	public String[] getAllowedCiphers() {
		return null;
	}

	public Socket bindAndConnect(String host, int port, InetAddress bindHost, int bindPort) throws IOException, UnknownHostException {
		return null;
	}

	public Socket connectWithBind(String host, int port, InetAddress bindHost, int bindPort) throws IOException, UnknownHostException {
		return null;
	}

	public Socket createBoundSocket(InetAddress host, int port, InetAddress bindHost, int bindPort) throws IOException {
		return null;
	}

	public String[] getEnabledCiphers() {
		return null;
	}

	/**
	 * Same construction as newTlsSocket and wrapTlsSocket; it adds no check of its own on host or
	 * protocol.
	 */
	SSLSocket newTlsSocketChecked(String host, TlsClientProtocol tlsClientProtocol) {
		return new ThreadUtil(this, tlsClientProtocol, host);
	}

	/**
	 * Runs once, when the class loads, so the provider is in place before any instance builds a
	 * TlsClientProtocol; the lookup by name keeps an installed "BC" provider from being added a
	 * second time.
	 */
	static
	{
		// Register the Bouncy Castle provider once
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}
}
