/*
 * Supplies TLS sockets to the HttpClient connection layer, built from a single lazily created TLS
 * context and checked against the target host name. getInstance hands out one shared factory, and
 * getSSLContext builds the context on first use and then reuses it. connectSocket binds, connects
 * and sets timeouts on a plain socket, and createSocket layers TLS over an existing socket. Both
 * routes end in verifyHostname, which closes the socket before rethrowing when the host does not
 * match.
 */
package br.com.obnelia.tools.communication.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * EasySSLSocketFactory
 */
public final class EasySSLSocketFactory implements LayeredSocketFactory, SocketFactory {

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (private)
    // -------------------------------------------------------------------------------------------------

    private static EasySSLSocketFactory sInstance = null;

    /**
     * Stays null until the first socket is requested and is then reused by every later socket this
     * factory creates.
     */
    private SSLContext mSslcontext = null;

    /**
     * Checks the requested host name against the certificate the server presents on the socket's
     * session.
     */
    private final X509HostnameVerifier mHostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    // -------------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------------

    /**
     * Static method to construct an SSL context using the platform's default trust managers
     *
     * @return SSLContext -
     * @throws IOException -
     */
    private static SSLContext createEasySSLContext() throws IOException {
        try {
            // Passing null key managers, trust managers and random source makes the context use
            // the platform defaults, so server certificates are checked against the default trust
            // store.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Any failure, such as a missing TLS provider, becomes an IOException that carries
            // only the original message.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Method to return the shared instance of EasySSLSocketFactory, creating it on first use
     *
     * @return EasySSLSocketFactory -
     */
    public static EasySSLSocketFactory getInstance() {

        // Built on the first call; every later call returns the same object.
        if (sInstance == null) {
            sInstance = new EasySSLSocketFactory();
        }

        return sInstance;
    }

    /**
     * Retrieves a default easy SSL context or create a new if there is no one
     *
     * @return SSLContext -
     * @throws IOException -
     */
    private SSLContext getSSLContext() throws IOException {
        // If creation throws, the field stays null, so the next socket request tries again.
        if (this.mSslcontext == null) {
            this.mSslcontext = createEasySSLContext();
        }
        return this.mSslcontext;
    }

    // -------------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------------

    private EasySSLSocketFactory() {
    }

    // -------------------------------------------------------------------------------------------------
    // Overridden Methods
    // -------------------------------------------------------------------------------------------------

    @Override
    public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        // Both values come from the client's HttpParams; by Java socket rules a value of 0 means
        // no timeout.
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        SSLSocket sslsock = null;

        // A socket passed in must already be an SSLSocket, usually one made by createSocket(); any
        // other type fails this cast with ClassCastException.
        if (socket != null) {
            sslsock = (SSLSocket) socket;
        } else {
            sslsock = (SSLSocket) this.createSocket();
        }

        // Binding happens only when a local address or a positive port is given. For example, an
        // address with port -1 becomes port 0, so the system picks a free port.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // The connect timeout covers only connecting; the read timeout is set afterwards and
        // applies to later reads.
        sslsock.connect(socketAddress, connectionTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHostname(host, sslsock);

        return sslsock;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected socket that connectSocket connects later.
        return this.getSSLContext().getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // autoClose decides whether closing the TLS socket also closes the socket beneath it.
        SSLSocket sslsock = (SSLSocket) this.getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        verifyHostname(host, sslsock);
        return sslsock;
    }

    private void verifyHostname(String host, SSLSocket sslsock) throws IOException {
        try {
            // On a mismatch the verifier throws; the socket is closed so it is not left open. A
            // failure while closing is ignored so the original error still reaches the caller.
            mHostnameVerifier.verify(host, sslsock);
        } catch (IOException e) {
            try {
                sslsock.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances compare equal because only the class is compared.
        return ((obj != null) && obj.getClass().equals(EasySSLSocketFactory.class));
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing the class, so equal objects share a hash.
        return EasySSLSocketFactory.class.hashCode();
    }

    @Override
    public final boolean isSecure(Socket socket) {
        // Every socket is reported as secure, whatever is passed in.
        return true;
    }

}
