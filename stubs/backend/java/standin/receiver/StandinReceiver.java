// Stand-in for a cast receiver (a TV on the local network) that the Lelink SDK stand-in drives over plain HTTP on
// loopback: ping, play?url=, pause, resume, stop, seek?position=, volume?step=. It loads the pushed playlist to learn
// the duration (sum of #EXTINF), keeps the playback state, records every command and answers "duration,position".
package standin.receiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandinReceiver {
    public final List<String> commands = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    public volatile String url;
    public volatile String state = "idle";
    public volatile long duration;
    public volatile long position;
    public volatile int volume = 50;

    private StandinReceiver(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandinReceiver start() throws IOException {
        return new StandinReceiver(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** The entry of the setting lelink.receivers that names this receiver. */
    public String entry(String name) {
        return name + "@127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String command = ex.getRequestURI().getPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        String value = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        commands.add(query == null ? command : command + "?" + value);
        String answer = duration + "," + position;
        int code = 200;
        switch (command) {
            case "ping":
                answer = "";
                break;
            case "play":
                long length = load(value);
                if (length < 0) {
                    code = 415;
                    break;
                }
                url = value;
                duration = length;
                position = 0;
                state = "playing";
                answer = duration + ",0";
                break;
            case "pause":
            case "resume":
            case "stop":
                state = command.equals("resume") ? "playing" : command.equals("pause") ? "paused" : "stopped";
                break;
            case "seek":
                position = Math.max(0, Math.min(duration, Long.parseLong(value)));
                answer = duration + "," + position;
                break;
            case "volume":
                volume = Math.max(0, Math.min(100, volume + 10 * Integer.parseInt(value)));
                break;
            default:
                code = 404;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Fetches the pushed media: a playlist's length in seconds, 0 for other media, -1 when it can't be had. */
    private static long load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            double seconds = 0;
            for (String line : text.split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                }
            }
            return Math.round(seconds);
        } catch (Exception e) {
            return -1;
        }
    }
}
