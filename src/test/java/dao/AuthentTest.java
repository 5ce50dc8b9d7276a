/*
 * Starts the web application once in an embedded Tomcat and drives the Authent servlet over HTTP.
 * Each test posts forms and checks the redirect target taken from the Location header. After a
 * login, a page request in the same session must show the user's email.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthentTest {
    static Tomcat tomcat;
    static String base;
    /**
     * Keeps the session cookie between requests. JUnit builds a new instance for each test, so
     * each test has its own session.
     */
    final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 takes a free port; the actual port is read back from the connector to build the
        // base URL.
        tomcat = Launcher.start(0);
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/";
    }

    @AfterAll
    static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    String post(String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "Authent"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        // Redirects are not followed, so their target comes back, or an empty string when there is
        // none.
        return client.send(request, HttpResponse.BodyHandlers.discarding()).headers().firstValue("Location").orElse("");
    }

    @Test
    void creerPuisLogin() throws Exception {
        String email = "authent-" + UUID.randomUUID() + "@test.fr";
        assertEquals("login.html", post("action=creer&pseudo=bob&email=" + email + "&pwd=secret"));
        assertEquals("login.html", post("action=login&email=" + email + "&pwd=faux"));
        assertEquals("accueil.jsp", post("action=login&email=" + email + "&pwd=secret"));
        String accueil = client.send(HttpRequest.newBuilder(URI.create(base + "accueil.jsp")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(accueil.contains(email), accueil);
    }

    @Test
    void creerEmailExistant() throws Exception {
        String email = "authent-" + UUID.randomUUID() + "@test.fr";
        post("action=creer&pseudo=bob&email=" + email + "&pwd=secret");
        // A second account with the same email is sent back to login.html, and the stored pseudo
        // stays bob.
        assertEquals("login.html", post("action=creer&pseudo=autre&email=" + email + "&pwd=autre"));
        assertEquals("bob", new UtilisateurJdbcDao().findByEmail(email).getPseudo());
    }
}
