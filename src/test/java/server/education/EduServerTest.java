/*
 * Starts the education test server once and checks over real HTTP what it keeps from the app's
 * calls and how its payment states move. Every request goes through call, which sends a form when
 * given one and parses the JSON reply into a map; names reduces a reply to the names of its data
 * items. Both tests talk to the one server started before them.
 */
package server.education;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server rules the education jobs rest on: what it keeps from the app's posts and the pay states. */
public class EduServerTest {
    /**
     * Base URL from rootDomain, set once in start; each call appends its path to it.
     */
    private static String api;

    @BeforeClass
    public static void start() throws Exception {
        // rootDomain is read only after start returns.
        EduServer.start(0);
        api = EduServer.rootDomain();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        // Any non-null form, even "", makes HttpURLConnection send a POST with it as the body;
        // null leaves a GET.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so failures are checked through the
        // reply's code field, as with 4004 and 4001 below.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The assertions compare numbers with Long values such as 200L, which is what
            // Json.parse is expected to give.
            return (Map<String, Object>) Json.parse(body.toString(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private static String names(Map<String, Object> reply) {
        StringBuilder out = new StringBuilder();
        // Each item adds its name and a ';', so one hit gives "a;" and an empty list gives "";
        // data must be a list of maps.
        for (Object item : (List<Object>) reply.get("data")) out.append(((Map<String, Object>) item).get("name")).append(';');
        return out.toString();
    }

    @Test
    public void searchHistoryAndNewsFollowWhatTheAppSends() throws Exception {
        // A known word expects one book with or without a userId; an unknown one expects code
        // 4004, not an empty list.
        assertEquals("好饿的毛毛虫;", names(call("search", "search=HEDM&userId=HEDM")));
        assertEquals("小熊过河;", names(call("search", "search=熊&userId=")));
        assertEquals(4004L, call("search", "search=QQQ&userId=QQQ").get("code"));

        assertEquals("", names(call("history/collection?equipmentId=tv1&userId=", null)));
        // Book 2, book 6, then book 2 again expect two names at the next read, so a repeat adds no
        // entry; tv2 stays empty.
        call("history/collection?equipmentId=tv1&booksId=2&userId=&is_complete=0&duration=0", "");
        call("history/collection?equipmentId=tv1&booksId=6&userId=&is_complete=0&duration=0", "");
        call("history/collection?equipmentId=tv1&booksId=2&userId=&is_complete=1&duration=30", "");
        assertEquals("月亮的味道;太空探险;", names(call("history/collection?equipmentId=tv1&userId=", null)));
        assertEquals("", names(call("history/collection?equipmentId=tv2&userId=", null)));
        assertEquals(4004L, call("history/collection?equipmentId=tv1&booksId=999&userId=", "").get("code"));

        // is_read is expected to be 0 before and 1 after marking messages 1 to 3 on tv1, while tv2
        // stays 0.
        assertEquals(0L, call("news?equipmentId=tv1&userId=", null).get("is_read"));
        for (int id = 1; id <= 3; id++) assertEquals(200L, call("addRead?equipmentId=tv1&userId=&msgId=" + id, null).get("code"));
        assertEquals(1L, call("news?equipmentId=tv1&userId=", null).get("is_read"));
        assertEquals(0L, call("news?equipmentId=tv2&userId=", null).get("is_read"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ordersStayUnpaidUntilTestCodeMarksThem() throws Exception {
        Map<String, Object> user = (Map<String, Object>) call("wx/login?code=scan-1", null).get("data");
        // The same scan code a second time expects 4001.
        assertEquals(4001L, call("wx/login?code=scan-1", null).get("code"));
        String id = String.valueOf(user.get("id"));

        Map<String, Object> qr = (Map<String, Object>) call("payment/tcl?equipmentId=tv1&userId=" + id + "&cardId=2", null).get("data");
        String order = (String) qr.get("orderNum");
        assertTrue(((String) qr.get("url")).endsWith("/qr/" + order + ".png"));
        // A fresh order expects status 3; an unknown order or card expects 4004.
        assertEquals(3L, call("payment/status", "orderId=" + order + "&cardId=2").get("code"));
        assertEquals(4004L, call("payment/status", "orderId=X1&cardId=2").get("code"));
        assertEquals(4004L, call("payment/tcl?equipmentId=tv1&userId=" + id + "&cardId=77", null).get("code"));

        // No scan or payment happens, so the test moves the order itself: code 2 once scanned,
        // then 0 with is_vip 1 once paid.
        EduServer.markScanned(order);
        assertEquals(2L, call("wx/wxOrderStatus", "orderId=" + order + "&cardId=2").get("code"));
        EduServer.markPaid(order);
        Map<String, Object> paid = call("payment/status", "orderId=" + order + "&cardId=2");
        assertEquals(0L, paid.get("code"));
        assertEquals(1L, ((Map<String, Object>) paid.get("data")).get("is_vip"));
        // The user's profile shows the VIP flag too.
        assertEquals(1L, ((Map<String, Object>) ((Map<String, Object>) call("user/message/" + id, null).get("data"))).get("is_vip"));

        // Logout succeeds once; afterwards both logout and the profile expect 4001.
        assertEquals(200L, call("auth/logout", "userId=" + id).get("code"));
        assertEquals(4001L, call("auth/logout", "userId=" + id).get("code"));
        assertEquals(4001L, call("user/message/" + id, null).get("code"));
    }
}
