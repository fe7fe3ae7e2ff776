// Part of the replacement of the education API server (see EduServer): every answer, computed
// from data/catalog.json and data/site.json and from what the app has posted since the start.
// Replies are {code, status, ...}: 200 success, 4004 nothing found / unknown id, 4001 not signed
// in; pay-status replies use 0 paid, 2 scanned, 3 not paid.
package server.education;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the education app's API from the catalogue and site data, which are loaded once in the
 * constructor, plus in-memory state that starts empty at construction: play history, read news,
 * sign-in tokens, used scan codes, orders and device platforms. answer() strips and routes a path
 * with its parameter map to one handler, which returns nested maps and lists for Json to write
 * out. Catalogue records are reached by numeric id through find() and num(), and book() derives
 * every file path from the book id. The payment handlers create orders in state WAIT; only
 * setOrderState changes a state, and payStatus reports it. answer, setOrderState and lastOrder are
 * synchronized on the instance, so every change to the shared state happens under one lock.
 */
@SuppressWarnings("unchecked")
class Api {
    /**
     * The window week() counts recent plays over: 7 × 24 × 3600 × 1000 = 604,800,000 ms.
     */
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    /**
     * The five lists are only read after construction, but setOrderState updates the account map
     * in place.
     */
    private final List<Map<String, Object>> categories, modules, books, news, plans;
    private final Map<String, Object> site, account;
    /** One entry per play report: key (user or device), book, time, duration, complete. */
    private final List<Map<String, Object>> history = new ArrayList<>();
    /**
     * Maps a key from key() to the ids of the news items marked read under it.
     */
    private final Map<String, Set<Long>> read = new HashMap<>();
    /**
     * Maps each issued token to the account id; any stored token counts as signed in, and logout
     * clears them all.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * Scan codes already accepted, so that each code can sign the account in once.
     */
    private final Set<String> usedCodes = new HashSet<>();
    /**
     * Insertion order is kept so that lastOrder() returns the order created most recently.
     */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /**
     * Maps a device id (equipmentId) to the platform string it last posted.
     */
    private final Map<String, String> platforms = new HashMap<>();
    /**
     * Counts the orders made since construction; newOrder pads it to at least four digits, so
     * order 10000 gives five.
     */
    private int orderSeq;

    /**
     * Expects catalog.json to hold categories, modules and books, and site.json to hold news,
     * plans and account; system, wechat and pay are read from site later, when a request needs
     * them.
     */
    Api(String dataDir) {
        Map<String, Object> catalog = load(dataDir + "/catalog.json");
        site = load(dataDir + "/site.json");
        categories = (List<Map<String, Object>>) catalog.get("categories");
        modules = (List<Map<String, Object>>) catalog.get("modules");
        books = (List<Map<String, Object>>) catalog.get("books");
        news = (List<Map<String, Object>>) site.get("news");
        plans = (List<Map<String, Object>>) site.get("plans");
        account = (Map<String, Object>) site.get("account");
    }

    /**
     * The IOException is wrapped in an IllegalStateException that names the file, so construction
     * fails at once when a file cannot be read.
     */
    private static Map<String, Object> load(String file) {
        try {
            return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("education server data missing: " + file, e);
        }
    }

    /**
     * Trailing slashes are dropped except on "/" itself, so "books/3/" becomes "books/3" and lists
     * category 3's books as video items. An unknown path answers 4004 and names the path.
     */
    synchronized Object answer(String path, Map<String, String> p) {
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        // The id is the text after "books/"; text that is not a number gives -1, so the reply is
        // 200 with an empty list.
        if (path.startsWith("books/")) return list(inCategory(num(path.substring(6))), 1);
        if (path.startsWith("user/message/")) {
            // The id in the path replaces any userId parameter, so p must be a modifiable map.
            p.put("userId", path.substring(13));
            path = "user/message";
        }
        switch (path) {
            case "system": return ok(copy(site.get("system")));
            case "book/group_v4": return ok(strip(categories, "page", "rows"));
            // A missing group_id becomes num(null) = -1, which matches no category unless one has
            // id -1, and the reply is 4004.
            case "manage/modular": return page(find(categories, num(p.get("group_id"))));
            case "manage/home": {
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> m : modules) all.add(module(m));
                return ok(all);
            }
            case "resourceModular": return rows(p);
            case "manage/details": return detail(find(modules, num(p.get("pid"))), null);
            case "manage/getDetailBook": return detail(null, find(books, num(p.get("book_id"))));
            case "manage/detailsG": return sorts(p);
            case "manage/bookDetails": return list(inCategory(num(p.get("grade_id"))), 1);
            case "book/details": {
                Map<String, Object> b = find(books, num(p.get("id")));
                return b == null ? reply(4004, "没有这本书") : ok(book(b, 1));
            }
            case "book/relevant": return list(relevant(find(books, num(p.get("id")))), 1);
            // The home area shows the rows of the first category, so an empty categories list
            // would throw here.
            case "book/area": return "home".equals(p.get("type")) ? categoryRows(categories.get(0)) : reply(4004, "没有这个区域");
            case "book/audio": return audio(num(p.get("id")), num(p.get("group_id")));
            case "hot_books": return list(hot(8), 1);
            case "book/week": return list(week(), 1);
            case "search": return search(p.get("search"));
            // One path serves both jobs: with booksId it records a play report, and without it
            // lists the history.
            case "history/collection": return p.containsKey("booksId") ? addHistory(p) : list(watched(key(p)), 1);
            case "history/frequency": return frequency(key(p));
            case "news": return news(key(p));
            case "addRead": return addRead(key(p), num(p.get("msgId")));
            case "renewal": return ok(strip(plans, "days"));
            case "wx/register": return wxRegister();
            case "wx/login": return wxLogin(p.get("code"));
            case "user/message": return user(p);
            case "auth/logout": return logout(p);
            case "user/platform": return platform(p);
            // The order prefix (S, W, H, M or D) tells which handler made an order number.
            case "payment/tcl": return qrOrder("S", p);
            case "wx/getScanCodePay": return qrOrder("W", p);
            case "payment/hisenseOrder": return hisenseOrder(p);
            case "payment/millet": return milletOrder(p);
            case "payment/dbPayMessage": return dangbeiOrder(p);
            // All three status paths share one handler, which reads the orderId parameter.
            case "payment/status":
            case "wx/wxOrderStatus":
            case "payment/hisenseStatus": return payStatus(p.get("orderId"));
            default: return reply(4004, "没有这个接口: " + path);
        }
    }

    // ---- catalogue ----

    private Map<String, Object> page(Map<String, Object> c) {
        // Reads the category's page object, which holds bg, left, center, center_video, right_top,
        // right_bottom and teachers. Every id listed there must exist, because module() and book()
        // dereference the record they are given. Each single section is still sent as a
        // one-element list.
        if (c == null) return reply(4004, "没有这个分类");
        Map<String, Object> pg = (Map<String, Object>) c.get("page");
        Map<String, Object> out = ok(null);
        out.put("bgImg", one(obj("image", pg.get("bg"))));
        List<Object> left = new ArrayList<>();
        for (Object id : (List<Object>) pg.get("left")) left.add(module(find(modules, num(id))));
        out.put("left", left);
        List<Object> center = new ArrayList<>();
        boolean video = Boolean.TRUE.equals(pg.get("center_video"));
        for (Object id : (List<Object>) pg.get("center")) center.add(book(find(books, num(id)), video ? 1 : 0));
        out.put("center", center);
        out.put("rightTop", one(module(find(modules, num(pg.get("right_top"))))));
        out.put("rightBottom", one(module(find(modules, num(pg.get("right_bottom"))))));
        out.put("d", one(teachers(c)));
        return out;
    }

    /**
     * Builds the teachers block from page.teachers, which holds a name, an icon and the module ids
     * in child.
     */
    private Map<String, Object> teachers(Map<String, Object> c) {
        Map<String, Object> t = (Map<String, Object>) ((Map<String, Object>) c.get("page")).get("teachers");
        List<Object> child = new ArrayList<>();
        for (Object id : (List<Object>) t.get("child")) child.add(module(find(modules, num(id))));
        Map<String, Object> out = obj("name", t.get("name"));
        out.put("icon", t.get("icon"));
        out.put("child", child);
        return out;
    }

    /** A module as the app's curator item; is_type 1 when it has a video. */
    private Map<String, Object> module(Map<String, Object> m) {
        Map<String, Object> out = copy(m);
        out.remove("video");
        out.remove("book");
        out.put("is_type", m.containsKey("video") ? 1 : 0);
        out.put("is_audio", m.getOrDefault("is_audio", 0));
        return out;
    }

    /** A book as the app's video item; image is its clip when isType is 1, else its cover. */
    private Map<String, Object> book(Map<String, Object> b, int isType) {
        long id = num(b.get("id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        out.put("name", b.get("name"));
        out.put("cover", "/files/b" + id + ".png");
        out.put("background", "/files/b" + id + ".png");
        out.put("image", isType == 1 ? "/files/b" + id + ".mp4" : "/files/b" + id + ".png");
        out.put("look_video", "/files/b" + id + "_look.mp4");
        out.put("audio", b.getOrDefault("audio", ""));
        out.put("label", new ArrayList<>((List<Object>) b.get("label")));
        long plays = plays(id);
        out.put("virtual_play_total", plays);
        out.put("bf_count", String.valueOf(plays));
        out.put("like_count", b.get("like_count"));
        out.put("score", b.get("score"));
        out.put("is_vip", b.get("is_vip"));
        out.put("is_type", isType);
        out.put("brief", obj("introduction", b.get("introduction")));
        return out;
    }

    /**
     * Adds one to the stored total for each history report of the book whose duration is 0. A base
     * of 120 with reports of duration 0, 0 and 300 gives 122. The book must exist, because a null
     * record is dereferenced.
     */
    private long plays(long bookId) {
        long n = num(find(books, bookId).get("virtual_play_total"));
        for (Map<String, Object> h : history) if (num(h.get("book")) == bookId && num(h.get("duration")) == 0) n++;
        return n;
    }

    /** Detail page of a module or of a book: its clip (left), its book or picture (right), teachers (h). */
    private Map<String, Object> detail(Map<String, Object> m, Map<String, Object> b) {
        // At least one of m and b must be given; b wins when both are. The left side shows the
        // book's clip, the module's video URL, or, when the module has neither, its background
        // with is_type 0.
        if (m == null && b == null) return reply(4004, "没有这个内容");
        Map<String, Object> from = m != null ? m : b;
        Map<String, Object> left = obj("id", from.get("id"));
        left.put("name", from.get("name"));
        // When b is null, m cannot be null here, so m.containsKey is reached only with a record.
        if (b != null || m.containsKey("video")) {
            left.put("is_type", 1);
            left.put("image", b != null ? "/files/b" + num(b.get("id")) + ".mp4" : m.get("video"));
        } else {
            left.put("is_type", 0);
            left.put("image", m.get("background"));
        }
        // A module's linked book takes the right side as an is_type 2 item; a module without one
        // is shown itself, with is_type 0.
        Map<String, Object> book = b != null ? b : m.containsKey("book") ? find(books, num(m.get("book"))) : null;
        Map<String, Object> right;
        if (book != null) {
            right = book(book, 2);
        } else {
            right = module(m);
            right.put("is_type", 0);
        }
        Map<String, Object> out = ok(null);
        out.put("left", one(left));
        out.put("right", one(right));
        // The category of the shown item must exist, because teachers() dereferences it.
        out.put("h", one(teachers(find(categories, num(from.get("category"))))));
        return out;
    }

    /** Rows of books: a category's rows ("b"), or those related to a book or module ("e"). */
    private Map<String, Object> rows(Map<String, String> p) {
        // Any modular_name other than "e" makes the id a category id. With "e", type "1" makes it
        // a book id and any other type a module id; a module that links a book is answered for
        // that book, and a module without one gets its category's rows.
        long id = num(p.get("modular_id"));
        if (!"e".equals(p.get("modular_name"))) {
            Map<String, Object> c = find(categories, id);
            return c == null ? reply(4004, "没有这个分类") : categoryRows(c);
        }
        Map<String, Object> b = "1".equals(p.get("type")) ? find(books, id) : null;
        Map<String, Object> m = b == null ? find(modules, id) : null;
        if (m != null && m.containsKey("book")) b = find(books, num(m.get("book")));
        if (b == null && m == null) return reply(4004, "没有这个内容");
        if (b == null) return categoryRows(find(categories, num(m.get("category"))));
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> same = inCategory(num(b.get("category")));
        // inCategory returns a new list, so this drops the book from its own row without touching
        // the catalogue.
        same.remove(b);
        List<Map<String, Object>> tagged = relevant(b);
        // A book already in the same-category row is not listed again under labels; an empty row
        // is left out, so data can be an empty list.
        tagged.removeAll(same);
        if (!same.isEmpty()) out.add(row("同类推荐", "/files/icon_row1.png", same));
        if (!tagged.isEmpty()) out.add(row("相关标签", "/files/icon_row2.png", tagged));
        return ok(out);
    }

    /**
     * Each row in the category holds a name, an icon and book ids; an id with no book makes book()
     * throw.
     */
    private Map<String, Object> categoryRows(Map<String, Object> c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : (List<Map<String, Object>>) c.get("rows")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : (List<Object>) r.get("books")) list.add(find(books, num(id)));
            out.add(row((String) r.get("name"), (String) r.get("icon"), list));
        }
        return ok(out);
    }

    private Map<String, Object> row(String name, String icon, List<Map<String, Object>> list) {
        Map<String, Object> row = obj("name", name);
        row.put("icon", icon);
        // Takes the formatted list out of list()'s reply, so rows and lists format books the same
        // way.
        row.put("child", list(list, 1).get("data"));
        return row;
    }

    /** The sort section: every category, the item's own first; each child opens bookDetails. */
    private Map<String, Object> sorts(Map<String, String> p) {
        // type "1" makes the id a book id and any other type a module id. The item's own category
        // comes first and the rest follow in file order; names are filled in afterwards, so that
        // category must exist.
        long id = num(p.get("modular_id"));
        Map<String, Object> item = "1".equals(p.get("type")) ? find(books, id) : find(modules, id);
        if (item == null) return reply(4004, "没有这个内容");
        List<Object> child = new ArrayList<>();
        long own = num(item.get("category"));
        child.add(obj("id", own));
        for (Map<String, Object> c : categories) if (num(c.get("id")) != own) child.add(obj("id", c.get("id")));
        for (Object o : child) ((Map<String, Object>) o).put("name", find(categories, num(((Map<String, Object>) o).get("id"))).get("name"));
        Map<String, Object> data = obj("name", "分类浏览");
        data.put("icon", "/files/icon_sort.png");
        data.put("child", child);
        return ok(data);
    }

    /**
     * Returns a new list in catalogue order, which callers may change freely.
     */
    private List<Map<String, Object>> inCategory(long id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : books) if (num(b.get("category")) == id) out.add(b);
        return out;
    }

    /**
     * Takes each other book that shares at least one label with b; the break keeps each book in
     * the list once. b is skipped by identity, and a null b gives an empty list.
     */
    private List<Map<String, Object>> relevant(Map<String, Object> b) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (b == null) return out;
        for (Map<String, Object> o : books) {
            if (o == b) continue;
            for (Object label : (List<Object>) o.get("label")) {
                if (((List<Object>) b.get("label")).contains(label)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private List<Map<String, Object>> hot(int n) {
        List<Map<String, Object>> out = new ArrayList<>(books);
        // Sorts a copy by plays, highest first; List.sort is stable, so books with equal plays
        // keep catalogue order.
        out.sort(Comparator.comparingLong(b -> -plays(num(b.get("id")))));
        return out.subList(0, Math.min(n, out.size()));
    }

    /** The week's list: most played in the last 7 days first, then by all plays. */
    private List<Map<String, Object>> week() {
        // Counts every report of the last 7 days, whatever its duration. The stable sort over the
        // hot() order breaks ties, zero included, by all-time plays: A with 3 recent reports comes
        // before B with none, even if B has 500 plays.
        long since = System.currentTimeMillis() - WEEK;
        Map<Long, Integer> count = new HashMap<>();
        for (Map<String, Object> h : history) if (num(h.get("time")) >= since) count.merge(num(h.get("book")), 1, Integer::sum);
        List<Map<String, Object>> out = new ArrayList<>(hot(books.size()));
        out.sort(Comparator.comparingInt(b -> -count.getOrDefault(num(b.get("id")), 0)));
        return out.subList(0, Math.min(8, out.size()));
    }

    /** Books whose name contains the text, or whose initials start with it (any case); 4004 if none. */
    private Map<String, Object> search(String text) {
        // The query is trimmed and upper-cased, and so is each name, but initials are compared as
        // stored, so they match only when stored in upper case. For example "ab" becomes "AB" and
        // matches initials "ABC". Null or blank text gives 4004.
        String q = text == null ? "" : text.trim().toUpperCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> b : books) {
                if (((String) b.get("name")).toUpperCase(Locale.ROOT).contains(q) || ((String) b.get("initials")).startsWith(q)) out.add(b);
            }
        }
        return out.isEmpty() ? reply(4004, "没有找到相关内容") : list(out, 1);
    }

    private Map<String, Object> audio(long id, long groupId) {
        // When no book in group_id's category has audio, the category of the requested book is
        // used instead.
        Map<String, Object> first = find(books, id);
        List<Map<String, Object>> group = inCategory(groupId);
        if (first != null && group.stream().noneMatch(b -> b.containsKey("audio"))) group = inCategory(num(first.get("category")));
        List<Object> out = new ArrayList<>();
        // Removing the first book and adding it at index 0 puts it at the front once. Books
        // without audio are skipped, and if none remain the reply is 4004.
        if (first != null && first.containsKey("audio")) group.remove(first);
        if (first != null && first.containsKey("audio")) group.add(0, first);
        for (Map<String, Object> b : group) {
            if (!b.containsKey("audio")) continue;
            Map<String, Object> track = obj("name", b.get("name"));
            track.put("cover", "/files/b" + num(b.get("id")) + ".png");
            track.put("audio", b.get("audio"));
            out.add(track);
        }
        return out.isEmpty() ? reply(4004, "没有音频") : ok(out);
    }

    // ---- history and news, kept per user (signed in) or per device ----

    private static String key(Map<String, String> p) {
        // A non-empty userId gives "user:<id>", otherwise "device:<equipmentId>"; callers sending
        // neither share the key "device:".
        String user = p.getOrDefault("userId", "");
        return user.isEmpty() ? "device:" + p.getOrDefault("equipmentId", "") : "user:" + user;
    }

    private Map<String, Object> addHistory(Map<String, String> p) {
        // An unknown book gives 4004 and nothing is stored.
        long id = num(p.get("booksId"));
        if (find(books, id) == null) return reply(4004, "没有这本书");
        Map<String, Object> h = obj("key", key(p));
        h.put("book", id);
        h.put("time", System.currentTimeMillis());
        // A negative or missing duration is stored as 0, which counts as a play in plays(); a
        // missing is_complete is stored as -1 by num().
        h.put("duration", Math.max(0, num(p.get("duration"))));
        h.put("complete", num(p.get("is_complete")));
        history.add(h);
        return ok(null);
    }

    /** The books of this user's or device's history, latest first, each once. */
    private List<Map<String, Object>> watched(String key) {
        // Walks from the newest report back; contains() skips books already taken, so each appears
        // once, at its latest position.
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            Map<String, Object> h = history.get(i);
            Map<String, Object> b = find(books, num(h.get("book")));
            if (key.equals(h.get("key")) && !out.contains(b)) out.add(b);
        }
        return out;
    }

    /**
     * Sums the seconds of every report under the key and counts the reports.
     */
    private Map<String, Object> frequency(String key) {
        long seconds = 0, count = 0;
        for (Map<String, Object> h : history) {
            if (key.equals(h.get("key"))) {
                seconds += num(h.get("duration"));
                count++;
            }
        }
        Map<String, Object> data = obj("duration", seconds);
        data.put("count", count);
        return ok(data);
    }

    private Map<String, Object> news(String key) {
        // The default set is not stored; is_read is 1 only when every news id has been read, and
        // so also when there is no news.
        Set<Long> seen = read.getOrDefault(key, new HashSet<>());
        boolean allRead = true;
        for (Map<String, Object> n : news) allRead &= seen.contains(num(n.get("id")));
        Map<String, Object> out = ok(strip(news));
        out.put("is_read", allRead ? 1 : 0);
        return out;
    }

    private Map<String, Object> addRead(String key, long msgId) {
        // An unknown id gives 4004; marking the same id twice changes nothing.
        if (find(news, msgId) == null) return reply(4004, "没有这条消息");
        read.computeIfAbsent(key, k -> new HashSet<>()).add(msgId);
        return ok(null);
    }

    // ---- sign-in ----

    private Map<String, Object> wxRegister() {
        // Reads appid, scope and ticket from site.wechat. The nonce is a UUID without dashes (32
        // hex digits), and the timestamp is in seconds. The signed text joins the fields in the
        // fixed order appid, noncestr, sdk_ticket, timestamp.
        Map<String, Object> wx = (Map<String, Object>) site.get("wechat");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> data = obj("listener", "/api/wx/login");
        data.put("appid", wx.get("appid"));
        data.put("scope", wx.get("scope"));
        data.put("noncestr", nonce);
        data.put("timestamp", time);
        // The app passes sdk_ticket as the signature, so it carries the signature over the ticket.
        data.put("sdk_ticket", sha1("appid=" + wx.get("appid") + "&noncestr=" + nonce + "&sdk_ticket=" + wx.get("ticket") + "&timestamp=" + time));
        return ok(data);
    }

    /** Each scan code signs the account in once and gives it a new token. */
    private Map<String, Object> wxLogin(String code) {
        // Rejects null, empty and the text "null". usedCodes.add comes last, so only a code that
        // passes the other checks is recorded, and a second use of it gives 4001.
        if (code == null || code.isEmpty() || code.equals("null") || !usedCodes.add(code)) return reply(4001, "授权失败，请重新扫码");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(account.get("id")));
        Map<String, Object> data = copy(account);
        data.put("user_token", token);
        return ok(data);
    }

    /**
     * Either the "#token" entry is a stored token, or userId equals the account id while some
     * token exists; after logout, userId alone no longer counts.
     */
    private boolean signedIn(Map<String, String> p) {
        if (tokens.containsKey(p.get("#token"))) return true;
        return String.valueOf(account.get("id")).equals(p.get("userId")) && !tokens.isEmpty();
    }

    private Map<String, Object> user(Map<String, String> p) {
        return signedIn(p) ? ok(copy(account)) : reply(4001, "未登录");
    }

    private Map<String, Object> logout(Map<String, String> p) {
        if (!signedIn(p)) return reply(4001, "未登录");
        // Clears every token, which signs out every session at once.
        tokens.clear();
        return ok(null);
    }

    private Map<String, Object> platform(Map<String, String> p) {
        // A platform parameter stores that platform for the device first; a device with none
        // stored gets "".
        String device = p.getOrDefault("equipmentId", "");
        if (p.containsKey("platform")) platforms.put(device, p.get("platform"));
        Map<String, Object> data = obj("equipmentId", device);
        data.put("platform", platforms.getOrDefault(device, ""));
        return ok(data);
    }

    // ---- orders: every order stays unpaid unless test code marks it ----

    private Map<String, Object> newOrder(String prefix, Map<String, String> p) {
        // cardId must name a plan; otherwise null is returned and each caller answers 4004.
        Map<String, Object> plan = find(plans, num(p.get("cardId")));
        if (plan == null) return null;
        // The number is the prefix, the time in seconds and the padded counter: prefix W, second
        // 1000 and the third order give "W10000003".
        String number = prefix + (System.currentTimeMillis() / 1000) + String.format("%04d", ++orderSeq);
        Map<String, Object> order = obj("number", number);
        order.put("plan", plan);
        // The userId is kept so that setOrderState can tell whether the paid order belongs to the
        // account.
        order.put("userId", p.getOrDefault("userId", ""));
        order.put("state", "WAIT");
        orders.put(number, order);
        return order;
    }

    private Map<String, Object> qrOrder(String prefix, Map<String, String> p) {
        Map<String, Object> order = newOrder(prefix, p);
        if (order == null) return reply(4004, "没有这个套餐");
        Map<String, Object> data = obj("url", "/qr/" + order.get("number") + ".png");
        data.put("orderNum", order.get("number"));
        return ok(data);
    }

    private Map<String, Object> hisenseOrder(Map<String, String> p) {
        // The package, key and app name come from site.pay; the goods fields come from the plan.
        Map<String, Object> order = newOrder("H", p);
        if (order == null) return reply(4004, "没有这个套餐");
        Map<String, Object> plan = (Map<String, Object>) order.get("plan");
        Map<String, Object> pay = (Map<String, Object>) site.get("pay");
        Map<String, Object> data = obj("tradeNum", order.get("number"));
        data.put("packageName", pay.get("package"));
        data.put("md5Key", pay.get("md5_key"));
        data.put("appName", pay.get("app_name"));
        data.put("goodsPrice", plan.get("price"));
        data.put("goodsName", plan.get("name"));
        data.put("goodsDesc", plan.get("describe"));
        data.put("goodsCount", "1");
        data.put("notifyUrl", "/api/payment/notify");
        return ok(data);
    }

    private Map<String, Object> milletOrder(Map<String, String> p) {
        Map<String, Object> order = newOrder("M", p);
        if (order == null) return reply(4004, "没有这个套餐");
        Map<String, Object> plan = (Map<String, Object>) order.get("plan");
        Map<String, Object> data = obj("returnUrl", "/api/payment/notify");
        // The plan's price must be a JSON string, because of the cast. It is turned into cents:
        // "19.9" becomes 1990.
        data.put("trxAmount", Math.round(Double.parseDouble((String) plan.get("price")) * 100));
        data.put("orderDesc", plan.get("name"));
        data.put("customerOrderId", order.get("number"));
        return ok(data);
    }

    private Map<String, Object> dangbeiOrder(Map<String, String> p) {
        Map<String, Object> order = newOrder("D", p);
        if (order == null) return reply(4004, "没有这个套餐");
        Map<String, Object> plan = (Map<String, Object>) order.get("plan");
        Map<String, Object> pay = (Map<String, Object>) site.get("pay");
        Map<String, Object> data = obj("order", order.get("number"));
        data.put("pid", String.valueOf(plan.get("id")));
        data.put("pname", plan.get("name"));
        data.put("pdesc", plan.get("describe"));
        data.put("appidkey", pay.get("db_appidkey"));
        data.put("return_url", "/api/payment/notify");
        // Only the plan with id 1 is marked as a contract.
        data.put("is_contract", num(plan.get("id")) == 1 ? "1" : "0");
        data.put("price", plan.get("price"));
        data.put("extra", "");
        data.put("channel", pay.get("db_channel"));
        data.put("usernick", order.get("userId"));
        // dbkey is the SHA-1 of "<order number>:<db_appidkey>".
        data.put("dbkey", sha1(order.get("number") + ":" + pay.get("db_appidkey")));
        return ok(data);
    }

    private Map<String, Object> payStatus(String number) {
        // A missing or unknown orderId gives 4004. PAID returns the user map that setOrderState
        // stored, SCANNED gives 2, and WAIT or any other state gives 3.
        Map<String, Object> order = number == null ? null : orders.get(number);
        if (order == null) return reply(4004, "订单不存在");
        switch ((String) order.get("state")) {
            case "PAID": {
                Map<String, Object> out = reply(0, "支付成功");
                out.put("data", copy(order.get("user")));
                return out;
            }
            case "SCANNED": return reply(2, "已扫码，等待支付");
            default: return reply(3, "未支付");
        }
    }

    /**
     * Returns false for an unknown order or one already PAID, so PAID is final; any other state is
     * stored as given.
     */
    synchronized boolean setOrderState(String number, String state) {
        Map<String, Object> order = number == null ? null : orders.get(number);
        if (order == null || "PAID".equals(order.get("state"))) return false;
        order.put("state", state);
        if (state.equals("PAID")) {
            long days = num(((Map<String, Object>) order.get("plan")).get("days"));
            // When the order's userId is the account id, the shared account map is updated, so
            // later user/message replies show the VIP fields; otherwise a new map is made for this
            // order alone.
            Map<String, Object> user = String.valueOf(account.get("id")).equals(order.get("userId")) ? account : new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long from = System.currentTimeMillis();
            try {
                // Extends from the later of now and the current expiry: an expiry 10 days ahead
                // with a 30-day plan ends 40 days ahead. A missing expiry reads as "null", which
                // fails to parse, so counting starts from now.
                from = Math.max(from, day.parse(String.valueOf(user.get("vipcard_expire_time"))).getTime());
            } catch (java.text.ParseException ignored) {
                // no VIP time yet
            }
            user.put("is_vip", 1);
            user.put("vip_r", 1);
            user.put("vipcard_expire_time", day.format(new Date(from + days * 24 * 3600 * 1000)));
            order.put("user", user);
        }
        return true;
    }

    /**
     * Walks the insertion-ordered keys to the newest; with no orders it returns null.
     */
    synchronized String lastOrder() {
        String last = null;
        for (String n : orders.keySet()) last = n;
        return last;
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        // With null data the reply has no data key at all.
        Map<String, Object> out = reply(200, "ok");
        if (data != null) out.put("data", data);
        return out;
    }

    private static Map<String, Object> reply(int code, String status) {
        Map<String, Object> out = obj("code", code);
        out.put("status", status);
        return out;
    }

    private Map<String, Object> list(List<Map<String, Object>> items, int isType) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : items) out.add(book(b, isType));
        return ok(out);
    }

    /** Copies of the records without the given keys. */
    private static List<Object> strip(List<Map<String, Object>> records, String... drop) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : records) {
            Map<String, Object> c = copy(r);
            c.keySet().removeAll(Arrays.asList(drop));
            out.add(c);
        }
        return out;
    }

    private static List<Object> one(Object item) {
        List<Object> out = new ArrayList<>();
        out.add(item);
        return out;
    }

    /**
     * A null record gives an empty map. Any other record is written as JSON and parsed back, so it
     * must write as a JSON object for the cast to hold.
     */
    private static Map<String, Object> copy(Object record) {
        return record == null ? new LinkedHashMap<>() : (Map<String, Object>) Json.parse(Json.write(record));
    }

    private static Map<String, Object> obj(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }

    /**
     * Returns the first record whose id matches by a linear scan, or null when none does.
     */
    private static Map<String, Object> find(List<Map<String, Object>> records, long id) {
        for (Map<String, Object> r : records) if (num(r.get("id")) == id) return r;
        return null;
    }

    private static long num(Object value) {
        // Numbers are truncated (2.7 gives 2) and text is trimmed and parsed (" 12 " gives 12).
        // null reads as "null" and, like other non-numeric text, gives -1.
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns the digest as 40 lower-case hex digits of the UTF-8 bytes.
     */
    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
