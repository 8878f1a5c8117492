/*
 * Tests that requests send files, and that they report a failed status when the server cannot be
 * reached or its reply is not JSON. The failing cases point ShopServer.BASE_URL_PROPERTY at a
 * closed port or at a local page. In finally they set it back to the shared server's URL, so tests
 * that follow reach the real server again.
 */
package com.telnotix.util.httputil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.meltarix.android.lzxmf.R;
import com.sun.net.httpserver.HttpServer;
import com.telnotix.component.request.BonusComponent;
import com.telnotix.component.request.RequestTest;
import com.telnotix.component.request.UserManager;
import com.telnotix.component.request.UserRequest;
import com.telnotix.hamster.model.ApiResult;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import shopserver.ShopServer;

public class TelnoTixMyHttpUtilTest extends RequestTest {

    @Test
    public void filesArePostedWithTheRequest() throws IOException {
        signIn();
        // The bytes include zero, CR, LF and 0xff, which any text conversion along the way would
        // change.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff};
        File file = new File(app().getCacheDir(), "avatar.png");
        Files.write(file.toPath(), picture);
        UserManager manager = new UserManager(app());
        // call runs the request and returns its ApiResult; 1 means the update succeeded.
        assertEquals(1, call(manager, "user/update", () -> manager.updateUser(USER, "avatar_img", file.getPath())).getSucceed());

        // The avatar is read back from the URL the server returned, and its bytes must match
        // exactly.
        try (InputStream in = new URL(manager.userInfo.getAvatarUrl()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void noResponseStillCallsBackWithAFailedStatus() throws IOException {
        int closedPort;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ShopServer.BASE_URL_PROPERTY, "http://localhost:" + closedPort + "/");
        try {
            UserRequest request = new UserRequest(app());
            ApiResult status = call(request, "user/signin", () -> request.login(USER, PASSWORD));
            // A refused connection still calls back, with succeed 0, error code -1 and the
            // network_error text.
            assertEquals(0, status.getSucceed());
            assertEquals(-1, status.getErrorCode());
            assertEquals(app().getString(R.string.network_error), status.getErrorDesc());
            // No user info is stored after a failed sign-in.
            assertNull(app().getUserInfo());
        } finally {
            System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl());
        }
    }

    @Test
    public void aReplyThatIsNotJsonCallsBackWithAFailedStatus() throws IOException {
        // A JDK HttpServer on a free local port answers every path with HTML.
        HttpServer page = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
            // The status is 200, so only parsing the reply can fail.
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        System.setProperty(ShopServer.BASE_URL_PROPERTY, "http://localhost:" + page.getAddress().getPort() + "/");
        try {
            BonusComponent bonuses = new BonusComponent(app());
            ApiResult status = call(bonuses, "user/bonus", () -> bonuses.loadBonusList("allow_use", true));
            assertEquals(0, status.getSucceed());
            // The loading dialog is dismissed on this failure too, not only on success.
            assertFalse(bonuses.loadingDialog.isShowing());
        } finally {
            page.stop(0);
            System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl());
        }
    }
}
