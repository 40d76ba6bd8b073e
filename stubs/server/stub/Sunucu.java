// Stand-in for the app's PHP backend (betvip-api.example and tips-data.example, which can't be had here):
// a small HTTP server on 127.0.0.1 that answers /betvip/... by path, whatever the host, the way the app's
// code parses the replies. Its data folder holds ayarlar.txt (BAKIM;VIPREKLAM), tahminler.txt (one tip a
// line, ten ;-separated fields) and vipreklam.html, read anew on each request; users are kept in memory
// while it runs. The app reaches it through http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
// Usage: stub.Sunucu PORT [DATA_FOLDER]
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sunucu {

    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Path veri;
    private final Map<String, String[]> uyeler = new HashMap<>(); // email -> {id, sifre, adsoyad}

    private Sunucu(Path veri) {
        this.veri = veri;
    }

    public static HttpServer baslat(int port, Path veri) throws IOException {
        Sunucu sunucu = new Sunucu(veri);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", sunucu::cevapla);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        baslat(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data"));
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
        switch (yol) {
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

    // today's tips, or those of the days before today, newest date first
    private String tahminler(boolean bugun) throws IOException {
        LocalDate gun = LocalDate.now();
        List<String[]> secilen = new ArrayList<>();
        for (String satir : oku("tahminler.txt").split("\n")) {
            String[] alanlar = satir.trim().split(";", -1);
            if (alanlar.length != 10) continue;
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
