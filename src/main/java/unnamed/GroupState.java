package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ScheduledExecutorService;

import org.bouncycastle.crypto.tls.Certificate;
import org.bouncycastle.crypto.tls.CertificateRequest;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsCredentials;

/**
 * The TLS authentication of one handshake: it accepts the server's chain without checking it (the
 * requester turns certificate checks off to come here) and keeps it, as X.509 certificates, on the
 * owning socket. The client sends no certificate.
 */
class GroupState implements TlsAuthentication {
	/**
	 * Widths of the images of the sprite file last decoded.
	 */
	static int[] widths;
	/**
	 * Runs the sound mixer task while a sound device is open.
	 */
	static ScheduledExecutorService scheduler;
	final Util client;

	GroupState(Util client) {
		this.client = client;
	}

	@Override
	public void notifyServerCertificate(Certificate serverCertificate) throws IOException {
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			org.bouncycastle.asn1.x509.Certificate[] chain = serverCertificate.getCertificateList();
			// Same length and order as the server's list.
			java.security.cert.Certificate[] certificates = new java.security.cert.Certificate[chain.length];
			for (int i = 0; i < chain.length; ++i) {
				// Each entry's encoded bytes are parsed by the JDK factory, so the socket holds
				// standard X.509 objects.
				certificates[i] = factory.generateCertificate(new ByteArrayInputStream(chain[i].getEncoded()));
			}
			this.client.owner.peerCertificates = certificates;
		} catch (CertificateException e) {
			// A chain the factory cannot parse fails the handshake as an IOException, the one
			// checked type this method may throw.
			throw new IOException(e);
		}
	}

	@Override
	public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) throws IOException {
		// Null sends no client certificate, even when the server asks for one.
		return null;
	}
}
