/*
 * A loopback HTTP server. One pooled thread accepts connections in an endless loop and passes each
 * socket to another pooled thread that runs handle. handle answers a single GET or HEAD request
 * and then closes the connection. It maps the request path to a file through resolve, parses an
 * optional single byte range, writes the status and headers, and then streams the chosen bytes.
 * The static started flag, guarded by the class lock, stops a second execute call from binding the
 * port again. The flag is cleared when the accept loop ends with an IOException, so a later call
 * can start the server anew.
 */
package com.ralviza.resource.server;

import android.net.Uri;

import com.ralviza.resource.util.DownloadUtil;
import com.ralviza.resource.util.MyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves downloaded playlists, segments and keys under DownloadUtil.rootDir on
 * http://127.0.0.1:8686/<absolute file path>. execute() starts it once per process.
 */
public class M3U8Server {
    public static final int PORT = 8686;
    /**
     * Read and written only inside synchronized(M3U8Server.class) blocks.
     */
    private static boolean started;
    /**
     * A cached pool grows one thread per busy connection, plus the one running the accept loop,
     * and reuses idle threads.
     */
    private static final ExecutorService workers = Executors.newCachedThreadPool();

    public void execute() {
        // The check and the set happen under one lock, so two concurrent calls cannot both get
        // past it and both try to bind the port.
        synchronized (M3U8Server.class) {
            if (started) {
                return;
            }
            started = true;
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try (ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"))) {
                    while (true) {
                        final Socket socket = server.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    MyLog.log("M3U8Server stopped: " + e.getMessage());
                    // Clearing the flag lets a later execute call try to start the accept loop
                    // again.
                    synchronized (M3U8Server.class) {
                        started = false;
                    }
                }
            }
        });
    }

    private static void handle(Socket socket) {
        try (Socket s = socket) {
            // ISO-8859-1 maps each byte to exactly one char, so any header bytes decode without
            // error.
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            // Reads headers up to the blank line and keeps only the last Range header's value. Any
            // request body is never read.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            // A request line such as "GET /path HTTP/1.1" splits so that parts[0] is the method
            // and parts[1] the target.
            String[] parts = requestLine.split(" ");
            OutputStream out = s.getOutputStream();
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                writeStatus(out, "405 Method Not Allowed");
                return;
            }
            boolean head = parts[0].equals("HEAD");
            // null covers four cases: no download root yet, an unparseable path, a path outside
            // the folder, or something that is not a regular file. All four answer 404.
            File file = resolve(parts[1]);
            if (file == null) {
                writeStatus(out, "404 Not Found");
                return;
            }
            long length = file.length();
            long start = 0;
            // end starts at the last byte. For an empty file it is -1, which gives count 0 and an
            // empty 200 body below.
            long end = length - 1;
            boolean partial = false;
            // Only a single "bytes=" range is honoured. A comma-separated list, or any other unit,
            // gets the whole file with 200.
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String spec = range.substring(6).trim();
                int dash = spec.indexOf('-');
                try {
                    // The suffix form bytes=-N asks for the last N bytes. N=300 on a 1000-byte
                    // file gives start 700 and end 999. An N larger than the file clamps start to
                    // 0.
                    if (dash == 0) {
                        start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                    } else {
                        // For bytes=S-E, start is S and end is E capped at the last byte, so
                        // bytes=100-5000 on 1000 bytes gives 100-999. bytes=S- leaves end at the
                        // last byte.
                        start = Long.parseLong(spec.substring(0, dash));
                        if (dash < spec.length() - 1) {
                            end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                        }
                    }
                    partial = true;
                } catch (NumberFormatException ignored) {
                    // An unparseable number falls back to the whole file with 200. partial stays
                    // false, and end keeps its value from before the failed parse.
                    start = 0;
                }
                // bytes=1000- or bytes=-0 on a 1000-byte file gives start 1000, which is not below
                // the length. bytes=500-100 gives start greater than end. Either case answers 416
                // and reports the full size.
                if (partial && (start > end || start >= length)) {
                    out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                    out.flush();
                    return;
                }
            }
            // The range is inclusive: 100-199 gives count 100.
            long count = end - start + 1;
            StringBuilder header = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            header.append("Content-Type: ").append(contentType(file.getName())).append("\r\n");
            header.append("Content-Length: ").append(count).append("\r\n");
            header.append("Accept-Ranges: bytes\r\n");
            if (partial) {
                header.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
            }
            header.append("Connection: close\r\n\r\n");
            // HEAD gets the same headers, including Content-Length, but the body is skipped below.
            out.write(header.toString().getBytes("ISO-8859-1"));
            if (!head) {
                try (InputStream in = new FileInputStream(file)) {
                    long skipped = 0;
                    // skip may move fewer bytes than asked, so it loops until start is reached. A
                    // return of 0 or less ends the loop.
                    while (skipped < start) {
                        long n = in.skip(start - skipped);
                        if (n <= 0) {
                            break;
                        }
                        skipped += n;
                    }
                    byte[] buffer = new byte[16 * 1024];
                    long left = count;
                    int n;
                    // Each read is capped at the bytes still owed, so the body never exceeds
                    // Content-Length. The loop stops early if the file ends first.
                    while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            // A client that closes mid-stream also lands here, and the failure is only logged.
            MyLog.log("M3U8Server request failed: " + e.getMessage());
        }
    }

    /**
     * The file a request path names, or null when it is missing or outside the download folder.
     */
    private static File resolve(String target) throws IOException {
        String root = DownloadUtil.rootDir;
        if (root == null) {
            return null;
        }
        // Uri.getPath drops any query string and decodes percent escapes, so %20 becomes a space
        // before the file is looked up.
        String path = Uri.parse(target).getPath();
        if (path == null) {
            return null;
        }
        // Canonical paths resolve ".." and symlinks before the prefix test.
        File file = new File(path).getCanonicalFile();
        // The trailing separator keeps a sibling folder such as download2 from matching a root
        // named download.
        String rootPath = new File(root).getCanonicalPath() + File.separator;
        if (!file.getPath().startsWith(rootPath) || !file.isFile()) {
            return null;
        }
        return file;
    }

    private static String contentType(String name) {
        // The type is chosen by case-sensitive suffix only. Any name not ending in .m3u8 or .ts is
        // sent as application/octet-stream.
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (name.endsWith(".ts")) {
            return "video/mp2t";
        }
        return "application/octet-stream";
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        // Empty-bodied response, used for the 404 and 405 answers.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }
}
