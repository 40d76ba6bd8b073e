// Stand-in for the app's PHP backend (betvip-api.example and tips-data.example, which can't be had here):
// a small HTTP server on 127.0.0.1 that answers /betvip/... by path, whatever the host, the way the app's
// code parses the replies. Its data folder holds ayarlar.txt (BAKIM;VIPREKLAM), tahminler.txt (one tip a
// line, ten ;-separated fields) and vipreklam.html, read anew on each request; users are kept in memory
// while it runs; registration and login are taken over https alone. The app reaches it through
// http.proxyHost=127.0.0.1 and http.proxyPort=PORT, and https.proxyHost=127.0.0.1 and https.proxyPort=TLS_PORT:
// each CONNECT there is joined to an HttpsServer whose certificate, made anew with the JDK's keytool for the
// two hosts, this JVM (the phone here) is set to trust.
// Usage: stub.Sunucu PORT TLS_PORT [DATA_FOLDER]
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Sunucu {

    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static SSLContext tls;

    private final Path veri;
    private final Map<String, String[]> uyeler = new HashMap<>(); // email -> {id, sifre, adsoyad}
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunel;

    private Sunucu(Path veri) {
        this.veri = veri;
    }

    public static Sunucu baslat(int port, int tlsPort, Path veri) throws Exception {
        if (tls == null) tls = sertifika();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        Sunucu sunucu = new Sunucu(veri);
        sunucu.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sunucu.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sunucu.https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{sunucu.http, sunucu.https}) {
            s.createContext("/", sunucu::cevapla);
            s.start();
        }
        sunucu.tunel = new ServerSocket(tlsPort, 0, InetAddress.getLoopbackAddress());
        arkada(() -> {
            while (true) {
                Socket uygulama = sunucu.tunel.accept();
                arkada(() -> sunucu.baglan(uygulama));
            }
        });
        return sunucu;
    }

    public void durdur() throws IOException {
        tunel.close();
        http.stop(0);
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        baslat(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Paths.get(args.length > 2 ? args[2] : "stubs/data"));
    }

    private static SSLContext sertifika() throws IOException, InterruptedException, GeneralSecurityException {
        Path dosya = Files.createTempDirectory("sunucu").resolve("sunucu.p12");
        char[] sifre = "sunucu".toCharArray();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", dosya.toString(), "-storepass", new String(sifre), "-keyalg", "RSA",
                "-dname", "CN=betvip-api.example", "-ext", "SAN=dns:betvip-api.example,dns:tips-data.example")
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore anahtarlar = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dosya)) {
            anahtarlar.load(in, sifre);
        }
        KeyManagerFactory anahtar = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        anahtar.init(anahtarlar, sifre);
        TrustManagerFactory guven = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        guven.init(anahtarlar);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(anahtar.getKeyManagers(), guven.getTrustManagers(), null);
        return tls;
    }

    private interface Is {
        void yap() throws Exception;
    }

    private static void arkada(Is is) {
        Thread t = new Thread(() -> {
            try {
                is.yap();
            } catch (Exception bitti) {
                // the socket was closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    // answers the app's CONNECT, then passes the bytes both ways between it and the HttpsServer
    private void baglan(Socket uygulama) throws IOException {
        InputStream in = uygulama.getInputStream();
        for (int son = 0, b; son != 0x0d0a0d0a; son = son << 8 | b) {
            if ((b = in.read()) < 0) return;
        }
        Socket hedef = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
        uygulama.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
        arkada(() -> {
            try (hedef; uygulama) {
                hedef.getInputStream().transferTo(uygulama.getOutputStream());
            }
        });
        try (hedef; uygulama) {
            in.transferTo(hedef.getOutputStream());
        }
    }

    private synchronized void cevapla(HttpExchange istek) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String cift : new String(istek.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int esit = cift.indexOf('=');
            if (esit > 0) form.put(URLDecoder.decode(cift.substring(0, esit), UTF_8), URLDecoder.decode(cift.substring(esit + 1), UTF_8));
        }
        String yol = istek.getRequestURI().getPath();
        String cevap;
        int kod = 200;
        if (yol.matches("/betvip/(kayit|giris)\\.php") && !(istek instanceof HttpsExchange)) {
            cevap = "HTTPS only";
            kod = 403;
        } else switch (yol) {
            case "/betvip/kayit.php": cevap = kayit(form); break;
            case "/betvip/giris.php": cevap = giris(form); break;
            case "/betvip/ayarlar.php": cevap = Files.exists(veri.resolve("ayarlar.txt")) ? oku("ayarlar.txt").trim() : "kapali;kapali"; break;
            case "/betvip/free_tahmin.php": cevap = tahminler(true); break;
            case "/betvip/old_tahmin.php": cevap = tahminler(false); break;
            case "/betvip/vipreklam.html": cevap = oku("vipreklam.html"); break;
            default: cevap = "Not Found"; kod = 404;
        }
        byte[] govde = cevap.getBytes(UTF_8);
        istek.getResponseHeaders().set("Content-Type", (yol.endsWith(".html") ? "text/html" : "text/plain") + "; charset=UTF-8");
        istek.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
        istek.getResponseBody().write(govde);
        istek.close();
    }

    private String kayit(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        if (uyeler.containsKey(email)) {
            return "Bu email adresi zaten kayıtlı.";
        }
        uyeler.put(email, new String[]{String.valueOf(uyeler.size() + 1), form.getOrDefault("sifre", ""), form.getOrDefault("adsoyad", "")});
        return "Kayıt başarılı.";
    }

    private String giris(Map<String, String> form) {
        String[] uye = uyeler.get(form.getOrDefault("email", ""));
        if (uye != null && uye[1].equals(form.get("sifre"))) {
            return "\uFEFFonay," + uye[0] + "," + uye[2];
        }
        return "\uFEFFhatali,0,0";
    }

    // today's tips, or those of the days before today, newest date first, each line's fields as written
    private String tahminler(boolean bugun) throws IOException {
        LocalDate gun = LocalDate.now();
        List<String[]> secilen = new ArrayList<>();
        for (String satir : oku("tahminler.txt").split("\n")) {
            if (satir.isBlank()) continue;
            String[] alanlar = satir.trim().split(";", -1);
            LocalDate tarih = LocalDate.parse(alanlar[0], TARIH);
            if (bugun ? tarih.isEqual(gun) : tarih.isBefore(gun)) secilen.add(alanlar);
        }
        secilen.sort(Comparator.comparing((String[] a) -> LocalDate.parse(a[0], TARIH)).reversed());
        List<String> alanlar = new ArrayList<>();
        for (String[] tahmin : secilen) alanlar.add(String.join(";", tahmin));
        return String.join(";", alanlar);
    }

    private String oku(String dosya) throws IOException {
        return new String(Files.readAllBytes(veri.resolve(dosya)), UTF_8);
    }
}
