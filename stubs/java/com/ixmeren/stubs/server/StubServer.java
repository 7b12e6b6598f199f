// Replacement of the app's servers for runs and tests: a file-backed HTTP server on 127.0.0.1.
// GET /x answers the file DATA/x (404 when absent). POST /x stores the request under
// DATA/posted/x/ (NNN.json, NNN.form, NNN.bin, or a folder NNN/ with one file per multipart part),
// then answers the file DATA/x when present (status from DATA/x.status when present), else 200 "{}".
// A request it cannot read or store gets 400 with {"error": "..."}.
package com.ixmeren.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start must run before getUrl or stop, since both use the server it creates. Posted bodies are
 * numbered by one counter shared by every path, so a first POST to /a is 001 and a following POST
 * to /b is 002.
 */
public class StubServer {

    /**
     * Takes the boundary with or without quotes, stopping at a quote or semicolon:
     * "multipart/form-data; boundary=xyz" gives xyz.
     */
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final File dataDir;
    /**
     * Atomic so that each stored body gets its own number whichever thread handles the request.
     */
    private final AtomicInteger counter = new AtomicInteger();
    private HttpServer server;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Arguments are the port then the data folder; port 0 lets the system choose, and the printed
     * URL shows the port actually bound.
     */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(new File(args[1]));
        stub.start(Integer.parseInt(args[0]));
        System.out.println("Serving " + args[1] + " at " + stub.getUrl());
    }

    public StubServer start(int port) throws IOException {
        // Binds to loopback only; a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    // Any exception from serve becomes a 400; quotes in the message become
                    // apostrophes so the JSON stays well formed, and a null message reads as
                    // "null".
                    answer(exchange, 400, ("{\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}")
                            .getBytes(StandardCharsets.UTF_8));
                } finally {
                    // Closing in finally ends the exchange even when answer itself throws.
                    exchange.close();
                }
            }
        });
        server.start();
        return this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File getDataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // Leading slashes are dropped so the path resolves under dataDir; a path containing ".."
        // throws and so gets a 400.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.contains("..")) throw new IOException("Bad path");
        File file = new File(dataDir, path);
        String method = exchange.getRequestMethod();
        // PUT is handled exactly like POST, and the body is stored before any answer is chosen.
        if ("POST".equals(method) || "PUT".equals(method)) {
            store(path, exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            if (!file.isFile()) {
                answer(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (!"GET".equals(method)) {
            // HEAD, DELETE and every other method end as a 400 through the handler.
            throw new IOException("Unsupported method " + method);
        }
        if (!file.isFile()) {
            answer(exchange, 404, "{\"error\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File status = new File(dataDir, path + ".status");
        // The status file is trimmed before parsing, so "503\n" gives 503; text that is not a
        // number throws and the request gets 400.
        int code = status.isFile() ? Integer.parseInt(new String(Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8).trim()) : 200;
        answer(exchange, code, Files.readAllBytes(file.toPath()));
    }

    private void store(String path, String contentType, byte[] body) throws IOException {
        // A JSON POST to /api/login as the first stored request lands in
        // posted/api/login/001.json.
        File dir = new File(dataDir, "posted/" + path);
        String n = String.format("%03d", counter.incrementAndGet());
        // Lowercased only for matching; the original header goes to storeParts so the boundary
        // keeps its case.
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            storeParts(new File(dir, n), contentType, body);
        } else {
            // json is tested first; a missing Content-Type gives "" and so .bin.
            String ext = type.contains("json") ? ".json" : type.contains("form-urlencoded") ? ".form" : ".bin";
            write(new File(dir, n + ext), body);
        }
    }

    /** Stores each part of a multipart body as a file named after its file name, else its field name. */
    private void storeParts(File dir, String contentType, byte[] body) throws IOException {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) throw new IOException("Multipart body without boundary");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        if (start < 0) throw new IOException("Multipart body without parts");
        int parts = 0;
        while (true) {
            int headersStart = start + delimiter.length;
            // Two dashes right after a delimiter mark the closing one, which ends the loop;
            // otherwise the CRLF after the delimiter is skipped.
            if (body.length >= headersStart + 2 && body[headersStart] == '-' && body[headersStart + 1] == '-') break;
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            // Searched from after this delimiter, so the part's own opening delimiter is not found
            // again.
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) throw new IOException("Malformed multipart body");
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher file = FILE_NAME.matcher(headers);
            Matcher name = PART_NAME.matcher(headers);
            // Without a filename or name the part is saved as part0, part1 and so on, by its
            // position.
            String fileName = file.find() ? file.group(1) : name.find() ? name.group(1) : "part" + parts;
            // Content runs from after the blank line to before the CRLF preceding the next
            // delimiter: "hi\r\n--xyz" gives "hi". Clamped at 0 so an overlap gives an empty file
            // rather than a negative array size.
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            // Only the last path segment of the name is kept, so "a/b.png" is written as b.png;
            // parts with the same name overwrite each other.
            write(new File(dir, new File(fileName).getName()), content);
            parts++;
            start = next;
        }
    }

    private static void write(File file, byte[] content) throws IOException {
        // Creates the posted/ folders on demand; if that fails, Files.write throws and the request
        // gets 400.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * Plain byte search returning the first match at or after from, or -1 when there is none or
     * the pattern is longer than what remains.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // For HttpServer, -1 means no body, whereas 0 would start a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
