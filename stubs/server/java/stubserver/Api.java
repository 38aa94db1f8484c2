// Stand-in backend for the app (local test server): the /ea-app endpoints, computed from and applied to Data.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Data.Ad;
import stubserver.Data.Agg;
import stubserver.Data.Client;
import stubserver.Data.Dim;
import stubserver.Data.Filter;
import stubserver.Data.Group;
import stubserver.Data.Idea;
import stubserver.Data.Ledger;
import stubserver.Data.Notice;
import stubserver.Data.Stat;
import stubserver.Data.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Routes each /ea-app request to a handler that reads parameters from Req, reads and changes the
 * shared Data of the server, and answers with a JSONObject, a JSONArray or a plain success
 * message, or throws Fail with a status code and a message that the caller turns into the error
 * reply. Handlers that take an account check access first through requireAgent, ownClient or
 * account, so a rejected call changes nothing.
 */
class Api {
    /**
     * Maps the upper-case column codes that arrive in orderBy (list sorting) and cols (chart
     * ordering) to the JSON field names the row builders write. Both "BALANCE" and "BANLANCE" lead
     * to the same "balance" field.
     */
    private static final Map<String, String> ORDER_KEYS = new HashMap<>();
    /**
     * Indexed by DayOfWeek.getValue() minus 1, so Monday is at index 0 and Sunday at index 6.
     */
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static {
        String[][] keys = {{"COST", "cost"}, {"CLICK", "click"}, {"CTR", "ctr"}, {"PV", "pv"}, {"BALANCE", "balance"},
                {"BANLANCE", "balance"}, {"CPC", "cpc"}, {"ECPM", "ecpm"}, {"DAY_BUDGET", "dayBudget"},
                {"BIDDING_PRICE", "biddingPrice"}, {"AUDIT_STATUS", "auditStatus"}};
        for (String[] k : keys) {
            ORDER_KEYS.put(k[0], k[1]);
        }
    }

    private final StubServer server;
    private final Data data;

    /**
     * Keeps the server for url() and newSession, and reads server.data once here, so every handler
     * works on that one Data object.
     */
    Api(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    /** Returns the reply data (a String = success with that message and no data), or null for an unknown path. */
    Object handle(String path, Req r) {
        // A null return lets the caller tell an unknown path apart from a handler that succeeded.
        // The two client-list paths share one handler, and the three batch paths share
        // batchStatus, which differs only by the entity level it is given.
        switch (path) {
            case "/ea-app/login": return login(r);
            case "/ea-app/index/costs": return costs(r);
            case "/ea-app/index/message/count": return messageCount(r);
            case "/ea-app/message/customer/list": return notices(r, data.customerNotices);
            case "/ea-app/message/idea/list": return notices(r, data.ideaNotices);
            case "/ea-app/message/transfer/list": return page(chargeRows(r.user), r);
            case "/ea-app/message/system/list": return systemMessages(r);
            case "/ea-app/feedback/save": return feedback(r);
            case "/ea-app/transfer/list": return transferList(r);
            case "/ea-app/agent/client/list":
            case "/ea-app/v2/agent/client/list": return clientList(r);
            case "/ea-app/report/chart": return report(r, true);
            case "/ea-app/report/list": return report(r, false);
            case "/ea-app/agent/clients": return searchClients(r);
            case "/ea-app/transfer/init": return transferInit(r);
            case "/ea-app/transfer": return transfer(r);
            case "/ea-app/appinfo/version/isLatest": return version(r);
            case "/ea-app/list": return adList(r);
            case "/ea-app/group/batch/update": return batchStatus(r, "ADVERT_GROUP");
            case "/ea-app/advert/batchUpdateStatus": return batchStatus(r, "ADVERT");
            case "/ea-app/idea/batch/update": return batchStatus(r, "IDEA");
            case "/ea-app/group/get": return groupGet(r);
            case "/ea-app/group/update": return groupUpdate(r);
            case "/ea-app/advert/get": return advertGet(r);
            case "/ea-app/orientationPlan/list": return orientationPlans(r);
            case "/ea-app/advert/predict": return predict(r);
            case "/ea-app/advert/update": return advertUpdate(r);
            case "/ea-app/group/batch/updateDayBudget": return updateDayBudget(r);
            case "/ea-app/advert/suggestPrice": return suggestPrice(r);
            case "/ea-app/advert/batchUpdatePrice": return updatePrice(r);
            default: return null;
        }
    }

    // ---- session, profile, home ----

    private Object login(Req r) {
        User u = data.user(r.str("user"));
        // An unknown user and a wrong password fail with the same 400 message, so the reply does
        // not show which of the two was wrong.
        if (u == null || !u.pwd.equals(r.str("pwd"))) {
            throw new Fail(400, "用户名或密码错误");
        }
        // The session is created only after the password check has passed, and its cookie is
        // handed back through the Req.
        r.setCookie = server.newSession(u);
        JSONObject j = new JSONObject(true);
        j.put("id", u.id);
        j.put("sso_id", u.ssoId);
        j.put("name", u.login);
        j.put("full_name", u.fullName);
        j.put("avatar", server.url() + "/img/avatar-" + u.id + ".png");
        j.put("agent", u.agent);
        j.put("staff", u.staff);
        j.put("agent_id", u.agentId == null ? "" : u.agentId);
        j.put("client_status", u.clientStatus);
        j.put("open_date", u.openDate);
        j.put("company_name", u.fullName);
        j.put("contact_name", u.agent ? "王经理" : "李先生");
        // Builds an 11-digit phone number from the id's hash: the hash modulo 100000000 is padded
        // to eight digits after "138", so a hash of 12345 gives "13800012345".
        j.put("contact_phone", "138" + String.format("%08d", Math.abs(u.id.hashCode()) % 100000000));
        j.put("address", "北京市海淀区中关村大街1号");
        j.put("region", "北京");
        j.put("hotline", "400-800-0000");
        j.put("industry", u.agent ? "广告代理" : "互联网");
        j.put("spread_brand", u.fullName);
        j.put("spread_content", "品牌推广、应用下载");
        j.put("business_licence", server.url() + "/img/licence-" + u.id + ".png");
        j.put("icp_licences", Arrays.asList(server.url() + "/img/icp-" + u.id + "-1.png", server.url() + "/img/icp-" + u.id + "-2.png"));
        j.put("urls", Collections.singletonList("http://www." + u.login + ".example.com"));
        JSONObject auth = new JSONObject(true);
        // Read and edit flags per area: the index can always be read, clients can be edited only
        // by agents who may read them, reports and system settings are never editable here, and
        // only agents may read the system area.
        auth.put("index_manager", manager(true, false));
        auth.put("client_manager", manager(u.clientRead, u.clientRead && u.agent));
        auth.put("advert_manager", manager(u.advertRead, u.advertEdit));
        auth.put("report_manager", manager(u.reportRead, false));
        auth.put("finance_manager", manager(u.financeRead, u.financeEdit));
        auth.put("system_manager", manager(u.agent, false));
        j.put("auth", auth);
        return j;
    }

    private static JSONObject manager(boolean read, boolean edit) {
        JSONObject m = new JSONObject(true);
        m.put("read", read);
        m.put("edit", edit);
        return m;
    }

    private Object costs(Req r) {
        // Month-to-date window as epoch days: from the first of data.today's month through
        // data.today, both ends set, so on the 15th it covers days 1 to 15.
        Filter f = new Filter();
        f.from = data.today.withDayOfMonth(1).toEpochDay();
        f.to = data.today.toEpochDay();
        JSONObject j = new JSONObject(true);
        // Agents see their own money rounded to cents, while a client sees its account balance as
        // stored, without rounding.
        j.put("money", r.user.agent ? round2(r.user.money) : data.client(r.user.clientId).balance);
        j.put("cost", round2(sum(data.scope(r.user), f).cost));
        return j;
    }

    private Object messageCount(Req r) {
        JSONObject j = new JSONObject(true);
        j.put("reject_customer_num", unread(r.user, data.customerNotices));
        j.put("reject_idea_num", unread(r.user, data.ideaNotices));
        j.put("recharge_note_num", chargeRows(r.user).size());
        return j;
    }

    /**
     * Counts the notices with status 0 among those in the user's scope; notices() sets status to 1
     * once it has handed a notice out.
     */
    private int unread(User u, List<Notice> all) {
        int n = 0;
        for (Notice x : scoped(u, all)) {
            n += x.status == 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * Keeps only the notices whose client is in the user's scope, newest first. notices() depends
     * on this fixed order to mark the same rows it returned.
     */
    private List<Notice> scoped(User u, List<Notice> all) {
        Set<String> ids = new LinkedHashSet<>();
        for (Client c : data.scope(u)) {
            ids.add(c.id);
        }
        List<Notice> out = new ArrayList<>();
        for (Notice n : all) {
            if (ids.contains(n.clientId)) {
                out.add(n);
            }
        }
        Collections.sort(out, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                // Comparing b before a gives descending dates, that is, newest first.
                return Long.compare(b.date, a.date);
            }
        });
        return out;
    }

    /** Lists rejection notices newest first; the rows handed out count as read from then on. */
    private Object notices(Req r, List<Notice> all) {
        List<Notice> mine = scoped(r.user, all);
        List<JSONObject> rows = new ArrayList<>();
        for (Notice n : mine) {
            Client c = data.client(n.clientId);
            JSONObject j = new JSONObject(true);
            j.put("id", n.id);
            j.put("client_id", c.id);
            j.put("client_name", c.name);
            j.put("sso_id", String.valueOf(c.ssoId));
            j.put("detail", n.detail);
            j.put("date", String.valueOf(n.date));
            j.put("status", n.status);
            // An ideaId of 0 means the notice is not about an idea, and then the idea fields are
            // left out of the row.
            if (n.ideaId != 0) {
                j.put("idea_id", String.valueOf(n.ideaId));
                j.put("idea_name", idea(c, n.ideaId).name);
            }
            rows.add(j);
        }
        // The rows are built in the same order as mine, so the page's start and list size index
        // the exact notices that were returned. For example, start 20 with 5 rows returned marks
        // mine[20] to mine[24] as read, and unread() stops counting them from then on.
        JSONObject page = page(rows, r);
        int start = page.getIntValue("start");
        for (int i = start; i < start + page.getJSONArray("list").size(); i++) {
            mine.get(i).status = 1;
        }
        return page;
    }

    private List<JSONObject> chargeRows(User u) {
        // Runs refreshLow with the current time before lowSince is read, so each call works from
        // markers recomputed for now. A client is listed when its lowSince is set.
        data.refreshLow(System.currentTimeMillis());
        List<JSONObject> rows = new ArrayList<>();
        for (Client c : data.scope(u)) {
            if (c.lowSince != null) {
                JSONObject j = new JSONObject(true);
                j.put("client_id", c.id);
                j.put("client_name", c.name);
                // "banlance" is the field name this reply uses. The value is a two-decimal string
                // rather than a number.
                j.put("banlance", String.format("%.2f", c.balance));
                j.put("date", String.valueOf(c.lowSince));
                j.put("service_line_code", "AD");
                j.put("service_line_name", "广告业务");
                rows.add(j);
            }
        }
        // Sorts newest lowSince first. messageCount reports the size of this same list, so its
        // count matches the number of rows in the transfer-message list.
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("date"), a.getLongValue("date"));
            }
        });
        return rows;
    }

    private Object systemMessages(Req r) {
        // Every user gets the same system messages, in the order Data holds them, with no scope
        // filter and no sort.
        List<JSONObject> rows = new ArrayList<>();
        for (Data.SysMsg m : data.messages) {
            JSONObject j = new JSONObject(true);
            j.put("id", m.id);
            j.put("topic", m.topic);
            j.put("detail", m.detail);
            j.put("date", String.valueOf(m.date));
            rows.add(j);
        }
        return page(rows, r);
    }

    private Object feedback(Req r) {
        // The emptiness check uses r.str, while the stored text is the raw parameter from r.p.
        if (r.str("feedback").isEmpty()) {
            throw new Fail(400, "反馈内容不能为空");
        }
        Data.Feedback f = new Data.Feedback();
        f.user = r.user.login;
        f.text = r.p.get("feedback");
        f.time = System.currentTimeMillis();
        data.feedbacks.add(f);
        return "提交成功";
    }

    private Object version(Req r) {
        // With no latest version configured, the check fails with 500 instead of answering.
        if (data.latestVersion == null) {
            throw new Fail(500, "暂无版本信息");
        }
        // The app counts as current when its version v is equal to or above the latest. In that
        // case url and desc are left empty.
        boolean latest = compareVersions(r.str("v"), data.latestVersion) >= 0;
        JSONObject j = new JSONObject(true);
        j.put("latest", latest);
        j.put("version", data.latestVersion);
        j.put("url", latest ? "" : server.url() + "/download/app-" + data.latestVersion + ".apk");
        j.put("desc", latest ? "" : "发现新版本" + data.latestVersion + "：\n" + data.versionDesc);
        return j;
    }

    /** Numeric dotted comparison; an unreadable version counts as older. */
    static int compareVersions(String a, String b) {
        if (!a.matches("\\d+(\\.\\d+)*")) {
            return -1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    // ---- clients and transfers ----

    private User requireAgent(Req r) {
        // Every agent-only endpoint calls this first and fails with 403 for client sessions.
        if (!r.user.agent) {
            throw new Fail(403, "该功能仅对代理商开放");
        }
        return r.user;
    }

    private Client ownClient(User u, String clientId) {
        // An unknown client and a client that belongs to another agent both fail with the same
        // 404, so the reply does not show whether the id exists.
        Client c = data.client(clientId);
        if (c == null || !c.agentId.equals(u.id)) {
            throw new Fail(404, "客户不存在或不属于当前代理商");
        }
        return c;
    }

    private Object clientList(Req r) {
        User u = requireAgent(r);
        Filter f = filter(r, false);
        // One Agg per client id across all of the agent's clients, limited by the dates,
        // platforms, resources and bidding types from the request.
        Map<String, Agg> aggs = data.aggregate(data.clientsOf(u.id), f, new Dim() {
            @Override
            public String key(Idea idea, Stat s) {
                return idea.ad.group.client.id;
            }
        });
        // Matches names case-insensitively by substring. An empty clientName matches every client.
        String q = r.str("clientName").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        Agg all = new Agg();
        double balance = 0;
        for (Client c : data.clientsOf(u.id)) {
            if (!c.name.toLowerCase().contains(q)) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", c.id);
            j.put("ssoId", String.valueOf(c.ssoId));
            j.put("name", c.name);
            j.put("clientStatus", c.clientStatus);
            j.put("createTime", c.createTime);
            j.put("balance", round2(c.balance));
            // add() folds the client's stats into the running total and returns them, or a fresh
            // zero Agg when the client has none, so every row gets metrics.
            metrics(j, add(all, aggs.get(c.id)), false);
            balance += c.balance;
            rows.add(j);
        }
        // The total and the balance sum cover every client that matched the name, not just the
        // page that is returned, because they are built before sorting and paging.
        JSONObject total = metrics(new JSONObject(true), all, false);
        total.put("balance", round2(balance));
        JSONObject page = page(sort(rows, r), r);
        page.put("total", total);
        return page;
    }

    private Object searchClients(Req r) {
        // A light name search that returns only ids and names, paged, with no metrics.
        User u = requireAgent(r);
        String q = r.str("clientName").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        for (Client c : data.clientsOf(u.id)) {
            if (c.name.toLowerCase().contains(q)) {
                JSONObject j = new JSONObject(true);
                j.put("id", c.id);
                j.put("name", c.name);
                rows.add(j);
            }
        }
        return page(rows, r);
    }

    private Object transferInit(Req r) {
        User u = requireAgent(r);
        // The agent must own the client, because ownClient runs before any data is read.
        Client c = ownClient(u, r.str("clientId"));
        JSONObject j = new JSONObject(true);
        j.put("client_id", c.id);
        j.put("passport", c.passport);
        j.put("client_name", c.name);
        j.put("balance", round2(c.balance));
        j.put("money", round2(u.money));
        return j;
    }

    private Object transfer(Req r) {
        // The checks run in this order before anything changes: agent, transfer right, ownership,
        // amount format, positive amount, at most two decimals, enough money, then the memo.
        User u = requireAgent(r);
        if (!u.financeEdit) {
            throw new Fail(403, "没有转账权限");
        }
        Client c = ownClient(u, r.str("clientId"));
        BigDecimal amount;
        try {
            // BigDecimal keeps the amount exact as typed. For example, "12.5" has scale 1 and
            // becomes 1250 cents, while "12.345" is rejected by the scale check.
            amount = new BigDecimal(r.str("point"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入正确的转账金额");
        }
        if (amount.signum() <= 0) {
            throw new Fail(400, "转账金额必须大于0");
        }
        if (amount.scale() > 2) {
            throw new Fail(400, "转账金额最多两位小数");
        }
        long cents = amount.movePointRight(2).longValueExact();
        // Compares whole cents against the agent's money rounded to cents, so a transfer of
        // exactly all the money is allowed.
        if (cents > Math.round(u.money * 100)) {
            throw new Fail(400, "余额不足，可用转账金额为" + money(u.money) + "元");
        }
        String memo = r.str("memo");
        if (memo.isEmpty()) {
            throw new Fail(400, "请填写备注");
        }
        if (memo.length() > 20) {
            throw new Fail(400, "备注不能超过20个字");
        }
        // Both balances are changed in whole cents and only then turned back into doubles, so the
        // amount leaves one side and reaches the other as the same number of cents.
        u.money = (Math.round(u.money * 100) - cents) / 100.0;
        c.balance = (Math.round(c.balance * 100) + cents) / 100.0;
        Ledger l = new Ledger();
        // Type 2 is the type this method writes, and transferList shows client sessions only
        // type-2 rows for their own client.
        l.type = 2;
        l.agentId = u.id;
        l.clientId = c.id;
        l.amount = cents / 100.0;
        l.memo = memo;
        l.date = System.currentTimeMillis();
        data.ledger.add(l);
        // Runs with the ledger time after the client's balance has changed, matching the
        // refreshLow call that chargeRows makes before it reads lowSince.
        data.refreshLow(l.date);
        JSONObject j = new JSONObject(true);
        // The amounts in the reply are strings with thousands separators, from money().
        j.put("point", money(l.amount));
        j.put("balance", money(c.balance));
        j.put("memo", memo);
        j.put("date", l.date);
        j.put("name", c.passport);
        j.put("full_name", c.name);
        j.put("client_id", c.id);
        return j;
    }

    private Object transferList(Req r) {
        String clientId = r.str("clientId");
        User u = r.user;
        // For agents, a given clientId must belong to them (404 otherwise). For clients, no such
        // check is made, and the clientId parameter only narrows their own rows, so another
        // client's id gives an empty list.
        if (u.agent && !clientId.isEmpty()) {
            ownClient(u, clientId);
        }
        List<Ledger> rows = new ArrayList<>();
        for (Ledger l : data.ledger) {
            // Agents see every ledger row they are the agent for, of any type. Clients see only
            // type-2 rows aimed at their own client id.
            boolean mine = u.agent ? u.id.equals(l.agentId) : l.type == 2 && u.clientId.equals(l.clientId);
            if (mine && (clientId.isEmpty() || clientId.equals(l.clientId))) {
                rows.add(l);
            }
        }
        Collections.sort(rows, new Comparator<Ledger>() {
            @Override
            public int compare(Ledger a, Ledger b) {
                return Long.compare(b.date, a.date);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (Ledger l : rows) {
            // A row without a clientId is shown with the label used for platform recharges and
            // with the agent's avatar instead of a client's.
            Client c = l.clientId == null ? null : data.client(l.clientId);
            JSONObject j = new JSONObject(true);
            j.put("type", l.type);
            j.put("date", l.date);
            j.put("client_id", c == null ? "" : c.id);
            j.put("client_name", c == null ? "平台充值" : c.name);
            j.put("avatar", server.url() + "/img/avatar-" + (c == null ? l.agentId : c.id) + ".png");
            j.put("memo", l.memo);
            j.put("corpus", l.corpus);
            j.put("donate", l.donate);
            // The ledger amount goes into the field this reply names "banlance".
            j.put("banlance", l.amount);
            out.add(j);
        }
        return page(out, r);
    }

    // ---- reports ----

    private Object report(Req r, boolean chart) {
        // account() checks access before anything else. The spreadGoal filter is applied only for
        // ad-group reports, and a groupId or advertId that is empty or "0" means no restriction.
        final Client c = account(r);
        final String type = r.str("type");
        Filter f = filter(r, "ADVERT_GROUP".equals(type));
        f.groupId = optInt(r, "groupId");
        f.advertId = optInt(r, "advertId");
        List<JSONObject> rows = new ArrayList<>();
        Agg all = new Agg();
        // Entity reports list every live group, ad or idea that passes the filter, including those
        // without stats, which get zero metrics. Ids are written as strings to match the keys that
        // entityAggs builds.
        if (type.equals("ADVERT_GROUP") || type.equals("ADVERT") || type.equals("IDEA")) {
            f.liveOnly = true;
            Map<String, Agg> aggs = entityAggs(c, f, type);
            for (Object e : entities(c, f, type)) {
                JSONObject j = new JSONObject(true);
                j.put("id", String.valueOf(entityId(e)));
                j.put("name", entityName(e));
                rows.add(metrics(j, add(all, aggs.get(String.valueOf(entityId(e)))), true));
            }
        } else if (Arrays.asList("OVERVIEW", "RESC", "INTEREST", "AREA").contains(type)) {
            // Dimension reports group the account's stats by day (as an epoch-day string), by
            // delivery resource code, by interest or by area. Each key in the map becomes one row.
            Map<String, Agg> aggs = data.aggregate(Collections.singletonList(c), f, new Dim() {
                @Override
                public String key(Idea idea, Stat s) {
                    switch (type) {
                        case "OVERVIEW": return String.valueOf(s.day);
                        case "RESC": return idea.ad.deliveryResource();
                        case "INTEREST": return s.interest;
                        default: return s.area;
                    }
                }
            });
            for (Map.Entry<String, Agg> e : aggs.entrySet()) {
                JSONObject j = new JSONObject(true);
                // OVERVIEW rows carry the ISO date as id, an empty name, the day's start from
                // Data.millis and the weekday label.
                if (type.equals("OVERVIEW")) {
                    LocalDate day = LocalDate.ofEpochDay(Long.parseLong(e.getKey()));
                    j.put("id", day.toString());
                    j.put("name", "");
                    j.put("date", String.valueOf(Data.millis(day, 0, 0)));
                    j.put("weekday", WEEKDAYS[day.getDayOfWeek().getValue() - 1]);
                } else {
                    j.put("id", e.getKey());
                    j.put("name", type.equals("RESC") ? resourceLabel(e.getKey()) : e.getKey());
                }
                rows.add(metrics(j, add(all, e.getValue()), true));
            }
            // List mode reverses the order the aggregate map gave. Chart mode reverses a second
            // time further down, so the list and the chart show the days in opposite orders.
            if (type.equals("OVERVIEW")) {
                Collections.reverse(rows);
            }
        } else {
            throw new Fail(400, "报表类型错误");
        }
        // The total is taken before any top-10 cut or paging, so it always covers every row.
        JSONObject total = metrics(new JSONObject(true), all, true);
        if (chart) {
            // The chart metric comes from cols through ORDER_KEYS and defaults to cost. Unlike
            // orderBy, cols is not upper-cased, so it must match a key exactly.
            final String metric = ORDER_KEYS.containsKey(r.str("cols")) ? ORDER_KEYS.get(r.str("cols")) : "cost";
            if (type.equals("INTEREST") || type.equals("AREA")) {
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(b.getDoubleValue(metric), a.getDoubleValue(metric));
                    }
                });
                // Interest and area charts keep only the 10 largest rows by the chosen metric. For
                // example, 25 areas become the top 10, while the total still covers all 25.
                rows = new ArrayList<>(rows.subList(0, Math.min(10, rows.size())));
            } else if (type.equals("OVERVIEW")) {
                Collections.reverse(rows);
            }
            // The first day of the data window. startTime is clamped up to it, and endTime is the
            // last millisecond of the earlier of the requested end and today, found as the start
            // of the next day minus one. With DAYS of 30, a start 60 days back is moved to 29 days
            // before today.
            long first = data.today.toEpochDay() - Data.DAYS + 1;
            JSONObject j = new JSONObject(true);
            j.put("startTime", Data.millis(LocalDate.ofEpochDay(Math.max(f.from, first)), 0, 0));
            j.put("endTime", Data.millis(LocalDate.ofEpochDay(Math.min(f.to, data.today.toEpochDay()) + 1), 0, 0) - 1);
            j.put("list", rows);
            j.put("total", total);
            return j;
        }
        // In list mode the rows are sorted by orderBy/asc and then paged, and the total is
        // attached to the page.
        JSONObject page = page(sort(rows, r), r);
        page.put("total", total);
        return page;
    }

    /**
     * A resource code has the form "PLATFORM_RESOURCE". Each part is looked up in the parallel
     * code and name arrays of Data, so both parts must be listed there, or indexOf gives -1 and
     * the array access throws.
     */
    private static String resourceLabel(String code) {
        String[] p = code.split("_");
        return Data.PLATFORM_NAMES[Arrays.asList(Data.PLATFORMS).indexOf(p[0])] + "-"
                + Data.RESOURCE_NAMES[Arrays.asList(Data.RESOURCES).indexOf(p[1])];
    }

    // ---- ad groups, ads, ideas ----

    /** The account named by ssoId, if the session may manage it. */
    private Client account(Req r) {
        // Agents may use only clients they own, and a client session may use only its own account.
        // A missing account and a foreign one both fail with 403.
        Client c = data.clientBySso(r.str("ssoId"));
        if (c == null || !(r.user.agent ? c.agentId.equals(r.user.id) : c.id.equals(r.user.clientId))) {
            throw new Fail(403, "无权访问该账户");
        }
        return c;
    }

    /**
     * Groups stats by the id at the requested level, as a string, which is how report and adList
     * look the values up through String.valueOf(entityId(e)).
     */
    private Map<String, Agg> entityAggs(Client c, Filter f, final String type) {
        return data.aggregate(Collections.singletonList(c), f, new Dim() {
            @Override
            public String key(Idea idea, Stat s) {
                int id = type.equals("IDEA") ? idea.id : type.equals("ADVERT") ? idea.ad.id : idea.ad.group.id;
                return String.valueOf(id);
            }
        });
    }

    /** Live groups, ads or ideas of the account that pass the entity part of the filter. */
    private List<Object> entities(Client c, Filter f, String type) {
        // Status -999 marks a deleted item at every level. Group filters (groupId, spreadGoals)
        // are applied to groups, the ad filters to ads, and ideas are checked only for deletion.
        // Items come out group by group in stored order.
        List<Object> out = new ArrayList<>();
        for (Group g : c.groups) {
            if (g.status == -999 || (f.groupId != null && g.id != f.groupId)
                    || (f.spreadGoals != null && !f.spreadGoals.contains(g.spreadGoal))) {
                continue;
            }
            if (type.equals("ADVERT_GROUP")) {
                out.add(g);
                continue;
            }
            for (Ad a : g.ads) {
                if (a.status == -999 || (f.advertId != null && a.id != f.advertId)
                        || (f.platforms != null && !f.platforms.contains(a.platform))
                        || (f.resources != null && !f.resources.contains(a.resource))
                        || (f.biddings != null && !f.biddings.contains(a.biddingType))) {
                    continue;
                }
                if (type.equals("ADVERT")) {
                    out.add(a);
                    continue;
                }
                for (Idea i : a.ideas) {
                    if (i.status != -999) {
                        out.add(i);
                    }
                }
            }
        }
        return out;
    }

    private static int entityId(Object e) {
        // Anything that is not a Group or an Ad is cast to Idea, so callers must pass only these
        // three types. The same holds for the two helpers below.
        return e instanceof Group ? ((Group) e).id : e instanceof Ad ? ((Ad) e).id : ((Idea) e).id;
    }

    private static String entityName(Object e) {
        return e instanceof Group ? ((Group) e).name : e instanceof Ad ? ((Ad) e).name : ((Idea) e).name;
    }

    private static int entityStatus(Object e) {
        return e instanceof Group ? ((Group) e).status : e instanceof Ad ? ((Ad) e).status : ((Idea) e).status;
    }

    private Object adList(Req r) {
        Client c = account(r);
        String type = r.str("type");
        if (!Arrays.asList("ADVERT_GROUP", "ADVERT", "IDEA").contains(type)) {
            throw new Fail(400, "列表类型错误");
        }
        Filter f = filter(r, false);
        f.liveOnly = true;
        f.groupId = optInt(r, "groupId");
        f.advertId = optInt(r, "advertId");
        // status and auditStatus go through optInt, which keeps "0" as a real value for these two
        // keys only.
        Integer status = optInt(r, "status");
        Integer audit = optInt(r, "auditStatus");
        String name = r.str("name").toLowerCase();
        Map<String, Agg> aggs = entityAggs(c, f, type);
        List<JSONObject> rows = new ArrayList<>();
        Agg all = new Agg();
        for (Object e : entities(c, f, type)) {
            // The status filter and the case-insensitive name filter run before a row is built.
            // Skipped rows add nothing to the total.
            if ((status != null && entityStatus(e) != status) || !entityName(e).toLowerCase().contains(name)) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", entityId(e));
            j.put("name", entityName(e));
            j.put("status", entityStatus(e));
            if (e instanceof Group) {
                Group g = (Group) e;
                j.put("dayBudget", g.dayBudget);
                // spreadGoal 0 is shown as one fixed label and any other value as the other.
                j.put("spreadGoal", g.spreadGoal == 0 ? "落地页推广" : "应用下载");
            } else if (e instanceof Ad) {
                Ad a = (Ad) e;
                j.put("biddingType", a.biddingType);
                j.put("biddingPrice", a.biddingPrice);
                j.put("deliveryResource", a.deliveryResource());
                j.put("deliveryResourceDes", resourceLabel(a.deliveryResource()));
            } else {
                Idea i = (Idea) e;
                int a = i.auditStatus;
                // auditStatus 1 keeps only ideas with a=1, and 0 keeps ideas with a=0 or a=3. Any
                // other filter value keeps the ideas whose a is not 0, 1 or 3, so a filter of 2
                // keeps an idea with a=2 and drops one with a=3. A skipped idea adds nothing to
                // the total.
                if (audit != null && (audit == 1 ? a != 1 : audit == 0 ? a != 0 && a != 3 : a == 0 || a == 1 || a == 3)) {
                    continue;
                }
                // TEMPLATE_NAMES is parallel to TEMPLATES, so the idea's templateType must be
                // listed there.
                int t = Arrays.asList(Data.TEMPLATES).indexOf(i.templateType);
                j.put("auditStatus", a);
                j.put("templateType", i.templateType);
                j.put("templateDes", Data.TEMPLATE_NAMES[t]);
                j.put("canPreview", i.templateType.equals("VIDEO") ? 0 : 1);
            }
            rows.add(metrics(j, add(all, aggs.get(String.valueOf(entityId(e)))), false));
        }
        JSONObject total = metrics(new JSONObject(true), all, false);
        // The account balance is added to the total row, next to the summed metrics of the rows
        // that passed the filters.
        total.put("balance", round2(c.balance));
        JSONObject page = page(sort(rows, r), r);
        page.put("total", total);
        return page;
    }

    private Object batchStatus(Req r, String type) {
        Client c = account(r);
        // Only 0, 1 and -999 are accepted. find() resolves every id before any status is written,
        // so one bad id fails the whole request with nothing changed.
        int status = parseInt(r.str("status"), "状态");
        if (status != 0 && status != 1 && status != -999) {
            throw new Fail(400, "状态参数错误");
        }
        for (Object e : find(c, type, r.str("ids"))) {
            if (e instanceof Group) {
                ((Group) e).status = status;
                // Deleting a group also deletes all of its ads and ideas, but pausing or enabling
                // a group leaves its children as they are.
                if (status == -999) {
                    for (Ad a : ((Group) e).ads) {
                        a.status = status;
                        for (Idea i : a.ideas) {
                            i.status = status;
                        }
                    }
                }
            } else if (e instanceof Ad) {
                ((Ad) e).status = status;
                // Deleting an ad likewise deletes its ideas, while a pause or an enable touches
                // only the ad itself.
                if (status == -999) {
                    for (Idea i : ((Ad) e).ideas) {
                        i.status = status;
                    }
                }
            } else {
                ((Idea) e).status = status;
            }
        }
        return status == -999 ? "删除成功" : status == 1 ? "已开启选中项" : "已暂停选中项";
    }

    /** The live entities of the account with the given comma-listed ids; fails if any is missing. */
    private List<Object> find(Client c, String type, String ids) {
        Map<Integer, Object> live = new HashMap<>();
        for (Object e : entities(c, new Filter(), type)) {
            live.put(entityId(e), e);
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            Object e = id.trim().matches("\\d+") ? live.get(Integer.valueOf(id.trim())) : null;
            if (e == null) {
                throw new Fail(404, "所选项不存在或已删除");
            }
            out.add(e);
        }
        return out;
    }

    private Group group(Client c, String id) {
        // Every id in a comma list must exist, but only the first item is returned. The same holds
        // for ad() below.
        return (Group) find(c, "ADVERT_GROUP", id).get(0);
    }

    private Ad ad(Client c, String id) {
        return (Ad) find(c, "ADVERT", id).get(0);
    }

    /**
     * Searches all ideas of the account, including deleted ones, and returns null when none has
     * the id.
     */
    private Idea idea(Client c, int id) {
        for (Group g : c.groups) {
            for (Ad a : g.ads) {
                for (Idea i : a.ideas) {
                    if (i.id == id) {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    private Object groupGet(Req r) {
        Client c = account(r);
        Group g = group(c, r.str("id"));
        Filter f = new Filter();
        f.groupId = g.id;
        // The last seven full days, from today minus 7 through yesterday.
        f.from = data.today.toEpochDay() - 7;
        f.to = data.today.toEpochDay() - 1;
        JSONObject j = new JSONObject(true);
        j.put("id", g.id);
        j.put("name", g.name);
        // The suggested budget is 1.5 times the average daily cost, rounded up to a multiple of
        // 10, with a floor of 100. For example, a weekly cost of 1000 gives 142.86 a day, 214.29
        // after the factor, and then 220.
        j.put("suggestDayBudget", Math.max(100, Math.ceil(sum(Collections.singletonList(c), f).cost / 7 * 1.5 / 10) * 10));
        j.put("dayBudget", g.dayBudget);
        j.put("spreadGoal", g.spreadGoal);
        j.put("speed", g.speed);
        j.put("deliveryDay", g.deliveryDay);
        j.put("startTime", g.startTime);
        j.put("endTime", g.endTime);
        return j;
    }

    private Object groupUpdate(Req r) {
        Client c = account(r);
        Group g = group(c, r.str("id"));
        // A field is replaced only when its key is present in the request, and otherwise the
        // current value is kept. All values are checked before any is assigned, so a failed update
        // leaves the group unchanged.
        String name = r.p.containsKey("name") ? checkName(r.str("name")) : g.name;
        double budget = r.p.containsKey("dayBudget") ? checkBudget(r.str("dayBudget")) : g.dayBudget;
        int speed = r.p.containsKey("speed") ? parseInt(r.str("speed"), "投放速度") : g.speed;
        int goal = r.p.containsKey("spreadGoal") ? parseInt(r.str("spreadGoal"), "推广目的") : g.spreadGoal;
        String start = r.p.containsKey("startDate") ? date(r.str("startDate")).toString() : g.startTime;
        String end = r.p.containsKey("endDate") ? date(r.str("endDate")).toString() : g.endTime;
        String days = r.p.containsKey("deliveryDay") ? r.str("deliveryDay") : g.deliveryDay;
        if ((speed != 0 && speed != 1) || (goal != 0 && goal != 1)) {
            throw new Fail(400, "参数错误");
        }
        // The start and end dates are compared as strings.
        if (start.compareTo(end) > 0) {
            throw new Fail(400, "开始日期不能晚于结束日期");
        }
        // The delivery days must be seven characters of 0 and 1 with at least one 1, such as
        // "1111100".
        if (!days.matches("[01]{7}") || !days.contains("1")) {
            throw new Fail(400, "投放日期设置错误");
        }
        g.name = name;
        g.dayBudget = budget;
        g.speed = speed;
        g.spreadGoal = goal;
        g.startTime = start;
        g.endTime = end;
        g.deliveryDay = days;
        return "保存成功";
    }

    private Object updateDayBudget(Req r) {
        Client c = account(r);
        // The budget is checked before the ids are resolved, and every id must exist before any
        // group is changed.
        double budget = checkBudget(r.str("dayBudget"));
        for (Object e : find(c, "ADVERT_GROUP", r.str("ids"))) {
            ((Group) e).dayBudget = budget;
        }
        return "日预算修改成功";
    }

    private Object advertGet(Req r) {
        Client c = account(r);
        Ad a = ad(c, r.str("advertId"));
        JSONObject j = new JSONObject(true);
        j.put("id", a.id);
        j.put("name", a.name);
        j.put("advertGroupId", String.valueOf(a.group.id));
        j.put("advertGroupName", a.group.name);
        j.put("biddingPrice", price(a.biddingPrice));
        j.put("biddingMode", a.biddingType);
        j.put("isOptimized", a.isOptimized);
        j.put("expectedConvertCost", price(a.expectedConvertCost));
        j.put("deliveryResource", a.deliveryResource());
        j.put("orientationId", a.orientationId);
        return j;
    }

    private Object orientationPlans(Req r) {
        // Plans are looked up by the delivery resource code, and a code without plans fails with
        // 404.
        Map<String, String> plans = account(r).plans.get(r.str("deliveryResource"));
        if (plans == null) {
            throw new Fail(404, "该投放资源没有定向计划");
        }
        // A LinkedHashMap keeps the all-plans entry with id "" first and the stored plans after it
        // in their order. A stored plan keyed "" would replace only the label of that first entry.
        Map<String, String> all = new LinkedHashMap<>();
        all.put("", "全选通投");
        all.putAll(plans);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : all.entrySet()) {
            JSONObject j = new JSONObject(true);
            j.put("id", e.getKey());
            j.put("name", e.getValue());
            list.add(j);
        }
        return list;
    }

    private Object predict(Req r) {
        Client c = account(r);
        Ad a = ad(c, r.str("advertId"));
        // A blank biddingPrice predicts at the ad's current bid.
        double bid = r.str("biddingPrice").isEmpty() ? a.biddingPrice : parsePrice(r.str("biddingPrice"));
        Agg h = recent(c, a);
        // The ratio of the new bid to the current one is clamped to the range 0.1 to 5. For
        // example, 7000 pv last week at a doubled bid gives 1000 × 2 = 2000 pv a day, and 62% of
        // that as uv.
        double ratio = Math.min(5, Math.max(0.1, bid / a.biddingPrice));
        double pv = Math.round(h.pv / 7.0 * ratio);
        double[] s = suggest(c, a);
        JSONObject j = new JSONObject(true);
        j.put("pv", pv);
        j.put("uv", Math.round(pv * 0.62));
        // Without any pv in the last week the average CTR defaults to 0.01.
        j.put("avgCtr", h.pv == 0 ? 0.01 : round6((double) h.click / h.pv));
        j.put("defPrice", price(s[1]));
        j.put("lowPrice", price(s[0]));
        j.put("highPrice", price(s[2]));
        // The mode comes from biddingMode, or from the ad's own type when that is blank. Only CPC
        // gets a conversion-cost range, from 8 to 15 times the default price.
        if ("CPC".equals(r.str("biddingMode").isEmpty() ? a.biddingType : r.str("biddingMode"))) {
            j.put("minCost", price(s[1] * 8));
            j.put("maxCost", price(s[1] * 15));
            j.put("suggestion", "建议转化成本设置在" + price(s[1] * 8) + "-" + price(s[1] * 15) + "元之间");
        }
        return j;
    }

    private Object advertUpdate(Req r) {
        Client c = account(r);
        Ad a = ad(c, r.str("id"));
        // name, biddingPrice and isOptimized are replaced when their key is present, while
        // expectedConvertCost is replaced only when it is non-blank. A present orientationId is
        // stored even when it is empty.
        String name = r.p.containsKey("name") ? checkName(r.str("name")) : a.name;
        double bid = r.p.containsKey("biddingPrice") ? parsePrice(r.str("biddingPrice")) : a.biddingPrice;
        int opt = r.p.containsKey("isOptimized") ? parseInt(r.str("isOptimized"), "优化") : a.isOptimized;
        double convert = r.str("expectedConvertCost").isEmpty() ? a.expectedConvertCost : parsePrice(r.str("expectedConvertCost"));
        if (opt != 0 && opt != 1) {
            throw new Fail(400, "参数错误");
        }
        a.name = name;
        a.biddingPrice = bid;
        a.isOptimized = opt;
        a.expectedConvertCost = convert;
        if (r.p.containsKey("orientationId")) {
            a.orientationId = r.str("orientationId");
        }
        return "修改成功";
    }

    private Object suggestPrice(Req r) {
        Client c = account(r);
        // The suggestion is taken from the first listed ad only.
        double[] s = suggest(c, ad(c, r.str("advertIds").split(",")[0]));
        JSONObject j = new JSONObject(true);
        j.put("lowPrice", price(s[0]));
        j.put("highPrice", price(s[2]));
        return j;
    }

    private Object updatePrice(Req r) {
        Client c = account(r);
        double bid = parsePrice(r.str("biddingPrice"));
        String mode = r.str("biddingMode");
        List<Object> ads = find(c, "ADVERT", r.str("ids"));
        // Every ad's bidding type is checked against the mode before any price is written, so a
        // single mismatch changes no price.
        for (Object e : ads) {
            if (!((Ad) e).biddingType.equals(mode)) {
                throw new Fail(400, "所选广告的出价方式与" + mode + "不一致");
            }
        }
        for (Object e : ads) {
            ((Ad) e).biddingPrice = bid;
        }
        return "出价修改成功";
    }

    /** The ad's last 7 full days. */
    private Agg recent(Client c, Ad a) {
        Filter f = new Filter();
        f.advertId = a.id;
        f.from = data.today.toEpochDay() - 7;
        f.to = data.today.toEpochDay() - 1;
        return sum(Collections.singletonList(c), f);
    }

    /** {low, default, high} bid from the ad's recent CPC or eCPM (or its own bid without history). */
    private double[] suggest(Client c, Ad a) {
        Agg h = recent(c, a);
        // CPC bids use cost per click and other types use cost per thousand pv, with the ad's own
        // bid as the fallback when there is no history. For example, a cost of 50 over 100 clicks
        // gives a base of 0.5, so low 0.4, default 0.525 and high 0.65.
        double base = "CPC".equals(a.biddingType) ? (h.click == 0 ? a.biddingPrice : h.cost / h.click)
                : (h.pv == 0 ? a.biddingPrice : h.cost / h.pv * 1000);
        // The base has a floor of 0.1.
        base = Math.max(0.1, base);
        return new double[]{base * 0.8, base * 1.05, base * 1.3};
    }

    // ---- helpers ----

    private Filter filter(Req r, boolean spreadGoal) {
        Filter f = new Filter();
        // Each date bound is set only when its parameter is non-blank and must be ISO yyyy-MM-dd,
        // or the request fails with 400.
        if (!r.str("startDate").isEmpty()) {
            f.from = date(r.str("startDate")).toEpochDay();
        }
        if (!r.str("endDate").isEmpty()) {
            f.to = date(r.str("endDate")).toEpochDay();
        }
        f.platforms = set(r, "platform");
        f.resources = set(r, "resource");
        f.biddings = set(r, "biddingType");
        // spreadGoal values are turned into numbers: "APP_DOWNLOAD" or "1" becomes 1, and anything
        // else becomes 0.
        Set<String> goals = spreadGoal ? set(r, "spreadGoal") : null;
        if (goals != null) {
            f.spreadGoals = new LinkedHashSet<>();
            for (String g : goals) {
                f.spreadGoals.add(g.equals("APP_DOWNLOAD") || g.equals("1") ? 1 : 0);
            }
        }
        return f;
    }

    /**
     * A blank parameter gives null, which means no restriction. Otherwise the comma parts are
     * trimmed and duplicates collapse, so "a, b,a" gives {a, b}.
     */
    private static Set<String> set(Req r, String key) {
        if (r.str(key).isEmpty()) {
            return null;
        }
        Set<String> out = new LinkedHashSet<>();
        for (String s : r.str(key).split(",")) {
            out.add(s.trim());
        }
        return out;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式错误：" + s);
        }
    }

    /** An optional id or number; empty or "0" ids count as absent. */
    private static Integer optInt(Req r, String key) {
        String s = r.str(key);
        if (s.isEmpty() || (!key.equals("status") && !key.equals("auditStatus") && s.equals("0"))) {
            return null;
        }
        return parseInt(s, key);
    }

    private static int parseInt(String s, String what) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, what + "参数错误");
        }
    }

    /**
     * !(v > 0) also rejects NaN. The result is rounded to cents, so "1.234" becomes 1.23.
     */
    private static double parsePrice(String s) {
        double v;
        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入正确的金额");
        }
        if (!(v > 0)) {
            throw new Fail(400, "出价必须大于0");
        }
        return round2(v);
    }

    /**
     * 0 is accepted, and any other value must be at least 100. The negated comparison also rejects
     * NaN.
     */
    private static double checkBudget(String s) {
        double v;
        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入正确的日预算");
        }
        if (v != 0 && !(v >= 100)) {
            throw new Fail(400, "日预算不能低于100元");
        }
        return round2(v);
    }

    /**
     * Counts ASCII characters as width 1 and all others as width 2, with a limit of 48. That
     * allows 48 ASCII characters or 24 CJK ones, and an empty name is rejected.
     */
    private static String checkName(String name) {
        int width = 0;
        for (char ch : name.toCharArray()) {
            width += ch > 0x7f ? 2 : 1;
        }
        if (name.isEmpty() || width > 48) {
            throw new Fail(400, "名称不能为空且不能超过24个汉字");
        }
        return name;
    }

    private Agg sum(Collection<Client> cs, Filter f) {
        Agg all = new Agg();
        // Every stat maps to the one key "", so the map holds at most one bucket. Folding its
        // values gives a single Agg, which stays zero when nothing matches.
        for (Agg a : data.aggregate(cs, f, new Dim() {
            @Override
            public String key(Idea idea, Stat s) {
                return "";
            }
        }).values()) {
            add(all, a);
        }
        return all;
    }

    /**
     * Returns the given Agg, or a fresh zero Agg for null, so metrics() always gets a non-null
     * value.
     */
    private static Agg add(Agg into, Agg a) {
        if (a != null) {
            into.cost += a.cost;
            into.click += a.click;
            into.pv += a.pv;
        }
        return a == null ? new Agg() : a;
    }

    private static JSONObject metrics(JSONObject j, Agg a, boolean withPrices) {
        j.put("cost", round2(a.cost));
        j.put("click", a.click);
        j.put("pv", a.pv);
        // CTR is -1 when there is no pv, and cpc and ecpm are 0 when their divisor is 0. For
        // example, cost 12.5, 50 clicks and 10000 pv give ctr 0.005, cpc 0.25 and ecpm 1.25.
        j.put("ctr", a.pv == 0 ? -1 : round6((double) a.click / a.pv));
        if (withPrices) {
            j.put("cpc", a.click == 0 ? 0 : round2(a.cost / a.click));
            j.put("ecpm", a.pv == 0 ? 0 : round2(a.cost / a.pv * 1000));
        }
        return j;
    }

    /** Sorts by orderBy/asc (stable; descending unless asc=true). */
    private static List<JSONObject> sort(List<JSONObject> rows, Req r) {
        // orderBy is upper-cased before the lookup, so "cost" works. An unknown key leaves the
        // rows in their current order.
        final String key = ORDER_KEYS.get(r.str("orderBy").toUpperCase());
        if (key != null) {
            final boolean asc = "true".equals(r.str("asc"));
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int d = Double.compare(a.getDoubleValue(key), b.getDoubleValue(key));
                    return asc ? d : -d;
                }
            });
        }
        return rows;
    }

    /** One page by start (default 0) and limit (default 20), with the count of all rows. */
    private static JSONObject page(List<JSONObject> rows, Req r) {
        // A start that is not made of digits becomes 0, and a limit that is not made of digits, or
        // is 0, becomes 20. With 45 rows, start 40 and limit 20 give rows 40 to 44, and a start
        // past the end gives an empty list. count always holds the number of all rows.
        int start = r.str("start").matches("\\d+") ? Integer.parseInt(r.str("start")) : 0;
        int limit = r.str("limit").matches("\\d+") ? Integer.parseInt(r.str("limit")) : 20;
        limit = limit <= 0 ? 20 : limit;
        JSONObject j = new JSONObject(true);
        j.put("count", rows.size());
        j.put("start", start);
        j.put("limit", limit);
        // The rows are copied out of the subList view, so the page does not depend on the backing
        // list.
        j.put("list", new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + limit, rows.size()))));
        return j;
    }

    static double round2(double v) {
        // Rounds to cents with Math.round, so halves go up.
        return Math.round(v * 100) / 100.0;
    }

    static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    private static String price(double v) {
        // Two decimals without grouping, used for prices.
        return String.format("%.2f", v);
    }

    private static String money(double v) {
        // Thousands grouping with two decimals, so 12345.6 becomes "12,345.60".
        return new DecimalFormat("#,##0.00").format(v);
    }
}
