// Stand-in for the app's gateway server, which can't be had here. It serves, on 127.0.0.1, the
// endpoints the app's ApiService interfaces call and the message WebSocket, from data held in
// memory (Store, seeded from standin-seed.json). HTTP and WebSocket come from okhttp's
// MockWebServer; the Dispatcher below does the work.
package com.zennomex.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The stand-in gateway.
 * <ul>
 * <li>Tokens: sign-in (oauth/oauth/token, oauth/token/mobile) issues a bearer token; every other
 * endpoint wants {@code Authorization: bearer <token>} and answers 401 otherwise, except paths
 * containing /public/, the sign-in and password-reset calls under oauth/, and the file download
 * and WebSocket, which take the token as the access_token query parameter.</li>
 * <li>Errors: non-2xx with {"failed":true,"code":"...","message":"...","type":"warn"}; 400 for
 * bad input, wrong codes and wrong passwords, 401 for a missing or unknown token, 404 for
 * unknown paths and records. Successes whose beans test success/failed carry
 * "success":true,"failed":false; the calls the app expects 204 from answer 204.</li>
 * <li>Passwords: the app RSA-encrypts passwords with a public key whose private half nobody here
 * holds, so a password check can't compare. The rule: a password is accepted when it equals the
 * user's stored password, or when it is an RSA blob (Base64 of 64 bytes or more), which is
 * accepted unchecked. A wrong password is thus exercised with a plain wrong password or an
 * unknown account. A password change stores what was sent (plain or blob) and lifts a forced
 * change (Store.User.passwordState).</li>
 * <li>Codes: nothing is sent; the SMS/e-mail code is read with {@link #lastCode}, the picture
 * code of the password reset with {@link #lastPictureCode}.</li>
 * </ul>
 */
public final class StandInServer implements Closeable {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SOCKET_PATH = "smbl/websocket/mobile/message";
    static final String HEARTBEAT = "hzero-hi";
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private final Store store = Store.seeded();
    private final Captchas captchas = new Captchas();
    private final Router router = new Router();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> socketMessages = new CopyOnWriteArrayList<>();

    private StandInServer() {
        new LoginApi(store, captchas).register(router);
        new MainApi(store).register(router);
        new BaseApi(store).register(router);
        new WebApi(store).register(router);
        new ContactsApi(store).register(router);
        new AppsApi(store).register(router);
        new MessagesApi(store).register(router);
        new PluginApi().register(router);
        new ImApi(store).register(router);
        new ImGroupApi(store).register(router);
        new MineApi(store, captchas).register(router);
    }

    /** Starts on 127.0.0.1 at port (0 = any free port), with the seed loaded. */
    public static StandInServer start(int port) throws IOException {
        MOCK_LOG.setLevel(Level.WARNING);
        StandInServer server = new StandInServer();
        server.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request);
            }
        });
        server.web.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    /** http://127.0.0.1:PORT (no trailing slash) */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public Store store() {
        return store;
    }

    /** The last code "sent" to this phone, e-mail or login name; null if none. */
    public String lastCode(String phoneOrEmailOrAccount) {
        return captchas.lastCode(phoneOrEmailOrAccount);
    }

    /** The code shown on the last picture served by oauth/password/captcha.jpg. */
    /** Moves the server's clock on, e.g. past the validity of the codes it sent. */
    public void advanceClock(java.time.Duration by) {
        captchas.advanceClock(by.toMillis());
    }

    public String lastPictureCode() {
        return captchas.lastPictureCode();
    }

    /** Every request that reached the server, in order (bodies stay readable: clone them). */
    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** Sends text to every open message socket; returns how many it went to. */
    public int pushMessage(String text) {
        int n = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(text)) {
                n++;
            }
        }
        return n;
    }

    /** Texts the app sent over the message socket. */
    public List<String> socketMessages() {
        return new ArrayList<>(socketMessages);
    }

    @Override
    public void close() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server closing");
        }
        web.shutdown();
    }

    private MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        List<String> segments = request.getRequestUrl().pathSegments();
        String path = String.join("/", segments);
        if (SOCKET_PATH.equals(path)) {
            return openSocket(request);
        }
        Map<String, String> vars = new HashMap<>();
        Router.Route route = router.match(request.getMethod(), segments, vars);
        Reply reply;
        try {
            if (route == null) {
                throw new ApiError(404, "standin.notFound", "No such endpoint: " + request.getMethod() + " " + path);
            }
            Store.User user = store.userForToken(bearer(request.getHeader("Authorization")));
            if (user == null && !route.open) {
                throw new ApiError(401, "hoth.warn.invalidToken", "Login expired, please sign in again");
            }
            reply = route.handler.handle(new Call(request, vars, user));
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, "standin.error", String.valueOf(e));
        }
        return reply.toMockResponse();
    }

    private static String bearer(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "bearer ", 0, 7)) {
            return null;
        }
        return authorization.substring(7).trim();
    }

    private MockResponse openSocket(RecordedRequest request) {
        if (store.userForToken(request.getRequestUrl().queryParameter("access_token")) == null) {
            return Reply.error(401, "hoth.warn.invalidToken", "Login expired, please sign in again").toMockResponse();
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.add(webSocket);
                webSocket.send(HEARTBEAT);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                socketMessages.add(text);
                if (text.contains("PING")) {
                    webSocket.send(HEARTBEAT);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                sockets.remove(webSocket);
                webSocket.close(code, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(webSocket);
            }
        });
    }

    /** Runs the server until the process is stopped: args[0] = port (default 0). */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in gateway at " + server.url());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }));
        Thread.currentThread().join();
    }
}
