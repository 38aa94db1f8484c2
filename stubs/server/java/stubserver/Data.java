// Stand-in backend for the app (local test server): the in-memory data, built deterministically at start.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Data {
    public static final int DAYS = 90;
    public static final String[] PLATFORMS = {"APP", "WAP", "MOB", "PC"};
    public static final String[] PLATFORM_NAMES = {"app客户端", "手浪", "移动联盟", "门户"};
    public static final String[] RESOURCES = {"FEED", "IMAGE", "TEXT", "VIDEO"};
    public static final String[] RESOURCE_NAMES = {"信息流", "图片", "文字链", "视频"};
    static final String[] TEMPLATES = {"SMALL_IMAGE", "BIG_IMAGE", "GROUP_IMAGE", "VIDEO"};
    static final String[] TEMPLATE_NAMES = {"小图", "大图", "组图", "视频"};
    static final String[] AREAS = {"北京", "上海", "广东", "江苏", "浙江", "山东", "四川", "湖北", "河南", "福建", "辽宁", "陕西"};
    static final String[] INTERESTS = {"汽车", "房产", "金融", "游戏", "教育", "旅游", "母婴", "体育", "科技", "美食", "时尚", "健康"};
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州"};
    static final String[] WORDS = {"星辰", "蓝海", "华瑞", "Sun", "东方"};
    static final String[] TRADES = {"科技有限公司", "汽车销售公司", "教育咨询公司", "网络游戏公司", "餐饮管理公司"};
    static final String[] PLANS = {"高消费人群", "年轻白领", "汽车兴趣人群", "大学生", "宝妈人群", "商务人士"};
    static final String[] REJECT_REASONS = {"创意图片含有违规内容", "创意文案使用了绝对化用语", "落地页无法访问", "创意与落地页内容不符"};

    public static class User {
        public String id, login, pwd, fullName, ssoId, agentId, clientId;
        public boolean agent, staff, financeRead, financeEdit, reportRead, advertRead, advertEdit, clientRead;
        public String clientStatus = "1";
        public long openDate;
        public double money;
    }

    public static class Client {
        public String id, name, passport, agentId;
        public long ssoId, createTime;
        public int clientStatus = 1;
        public double balance;
        public Long lowSince;
        public List<Group> groups = new ArrayList<>();
        /** Targeting plans (id to name) by delivery resource. */
        public Map<String, Map<String, String>> plans = new LinkedHashMap<>();
    }

    public static class Group {
        public int id, status = 1, spreadGoal, speed = 1;
        public String name, deliveryDay = "1111111", startTime, endTime;
        public double dayBudget;
        public Client client;
        public List<Ad> ads = new ArrayList<>();
    }

    public static class Ad {
        public int id, status = 1, isOptimized;
        public String name, platform, resource, biddingType, orientationId = "";
        public double biddingPrice, expectedConvertCost;
        public Group group;
        public List<Idea> ideas = new ArrayList<>();

        public String deliveryResource() {
            return platform + "_" + resource;
        }
    }

    public static class Idea {
        public int id, status = 1, auditStatus = 1;
        public String name, templateType;
        public Ad ad;
        public Stat[] stats = new Stat[0];
    }

    /** One idea's figures for one day. */
    public static class Stat {
        public long day; // epoch day
        public double cost;
        public int click;
        public long pv;
        public String interest, area;
    }

    public static class Notice {
        public String id, clientId, detail;
        public int ideaId;
        public long date;
        public int status; // 0 unread, 1 read
    }

    public static class SysMsg {
        public String id, topic, detail;
        public long date;
    }

    /** type 1 = platform recharge of an agent, type 2 = transfer from an agent to a client. */
    public static class Ledger {
        public int type;
        public String agentId, clientId, memo;
        public double amount, corpus, donate;
        public long date;
    }

    public static class Feedback {
        public String user, text;
        public long time;
    }

    /** Filter over stat rows; days are epoch days, inclusive; null sets mean "all". */
    public static class Filter {
        public long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        public Set<String> platforms, resources, biddings;
        public Set<Integer> spreadGoals;
        public Integer groupId, advertId;
        public boolean liveOnly;
    }

    public static class Agg {
        public double cost;
        public long click, pv;
    }

    public interface Dim {
        String key(Idea idea, Stat s);
    }

    public final LocalDate today = LocalDate.now();
    public final List<User> users = new ArrayList<>();
    public final List<Client> clients = new ArrayList<>();
    public final List<Notice> customerNotices = new ArrayList<>();
    public final List<Notice> ideaNotices = new ArrayList<>();
    public final List<SysMsg> messages = new ArrayList<>();
    public final List<Ledger> ledger = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public String latestVersion = "1.0.0";
    public String versionDesc = "1. 优化报表加载速度\n2. 修复已知问题";

    private int nextId = 10001;

    public Data() {
        Random rnd = new Random(20170601L);
        User a1 = agent("A1", "agent", "华北广告代理有限公司", "9000001", 500000.00, true, true);
        User a2 = agent("A2", "agent2", "华南传媒代理有限公司", "9000002", 20000.00, false, false);
        agent("A3", "agent3", "华东财务代理有限公司", "9000003", 8000.00, false, false).clientRead = false;
        for (int i = 0; i < 25; i++) {
            addClient(a1, i, rnd);
        }
        for (int i = 0; i < 3; i++) {
            addClient(a2, 25 + i, rnd);
        }
        clientUser("U1", "client", a1, clients.get(0), "1", true);
        clientUser("U2", "client2", a1, clients.get(1), "0", true);
        clientUser("U3", "client3", a2, clients.get(25), "1", false);
        clients.get(1).clientStatus = 0;
        clients.get(24).clientStatus = 0;
        for (int n = 0; n < 25; n++) {
            SysMsg m = new SysMsg();
            m.id = String.valueOf(n + 1);
            m.topic = "系统公告" + (25 - n) + "：" + (n % 2 == 0 ? "平台功能升级通知" : "节假日服务安排");
            m.detail = "尊敬的用户：第" + (25 - n) + "号公告。平台将于近期进行维护升级，期间数据报表可能延迟更新，敬请谅解。";
            m.date = millis(today.minusDays(n * 3L), 9, 30);
            messages.add(m);
        }
        refreshLow(millis(today, 8, 0));
    }

    private User agent(String id, String login, String name, String sso, double money, boolean staff, boolean financeEdit) {
        User u = new User();
        u.id = id;
        u.login = login;
        u.pwd = "123456";
        u.fullName = name;
        u.ssoId = sso;
        u.agent = true;
        u.staff = staff;
        u.money = money;
        u.financeRead = true;
        u.financeEdit = financeEdit;
        u.reportRead = true;
        u.advertRead = staff;
        u.advertEdit = staff;
        u.clientRead = true;
        u.openDate = millis(today.minusDays(400), 0, 0);
        users.add(u);
        for (int m = 2; m >= 0; m--) {
            Ledger l = new Ledger();
            l.type = 1;
            l.agentId = id;
            l.corpus = financeEdit ? 100000 : 10000;
            l.donate = l.corpus / 20;
            l.amount = l.corpus + l.donate;
            l.memo = "平台充值";
            l.date = millis(today.minusMonths(m).withDayOfMonth(1), 10, 0);
            ledger.add(l);
        }
        return u;
    }

    private void clientUser(String id, String login, User agent, Client c, String status, boolean advert) {
        User u = new User();
        u.id = id;
        u.login = login;
        u.pwd = "123456";
        u.fullName = c.name;
        u.ssoId = String.valueOf(c.ssoId);
        u.agentId = agent.id;
        u.clientId = c.id;
        u.clientStatus = status;
        u.financeRead = true;
        u.reportRead = true;
        u.advertRead = advert;
        u.advertEdit = advert;
        u.openDate = c.createTime;
        c.passport = login;
        users.add(u);
    }

    private void addClient(User agent, int i, Random rnd) {
        Client c = new Client();
        c.id = String.valueOf(1001 + i);
        c.ssoId = 2000001 + i;
        c.agentId = agent.id;
        c.name = (i >= 25 ? "华南" : "") + CITIES[i % 5] + WORDS[(i / 5) % 5] + TRADES[(i + i / 5) % 5];
        c.passport = "user" + c.id + "@example.com";
        c.createTime = millis(today.minusDays(100 + i * 7L), 10, 0);
        c.balance = i % 4 == 1 ? 200 + i * 10 : 5000 + rnd.nextInt(95000) + rnd.nextInt(100) / 100.0;
        clients.add(c);
        int groups = i == 0 ? 22 : 3;
        for (int g = 0; g < groups; g++) {
            Group gr = new Group();
            gr.id = nextId++;
            gr.client = c;
            gr.name = (g % 2 == 0 ? "品牌推广组" : "应用下载组") + (g + 1);
            gr.spreadGoal = g % 2;
            gr.dayBudget = g % 3 == 0 ? 0 : 100 + g * 50;
            gr.status = g % 5 == 4 ? 0 : 1;
            gr.startTime = today.minusDays(60).toString();
            gr.endTime = g % 2 == 0 ? "2099-12-31" : today.plusDays(30).toString();
            c.groups.add(gr);
            for (int j = 0; j < 2; j++) {
                Ad ad = new Ad();
                ad.id = nextId++;
                ad.group = gr;
                ad.name = "广告" + (g + 1) + "-" + (j + 1);
                ad.platform = PLATFORMS[(g + j + i) % 4];
                ad.resource = RESOURCES[(g * 2 + j) % 4];
                ad.biddingType = j == 0 ? "CPC" : "CPM";
                ad.biddingPrice = j == 0 ? 0.5 + rnd.nextInt(16) / 10.0 : 5 + rnd.nextInt(16);
                ad.status = j == 1 && g % 3 == 2 ? 0 : 1;
                gr.ads.add(ad);
                if (!c.plans.containsKey(ad.deliveryResource())) {
                    Map<String, String> plans = new LinkedHashMap<>();
                    for (int k = 0; k < 3; k++) {
                        plans.put(c.id + c.plans.size() + k, PLANS[(i + c.plans.size() + k) % PLANS.length]);
                    }
                    c.plans.put(ad.deliveryResource(), plans);
                }
                for (int k = 0; k < 2; k++) {
                    idea(ad, k, rnd);
                }
            }
        }
        for (int k = 0; k < 3; k++) {
            Ledger l = new Ledger();
            l.type = 2;
            l.agentId = agent.id;
            l.clientId = c.id;
            l.amount = 1000 * (1 + (i + k) % 5);
            l.memo = k == 0 ? "季度预充值" : "补充余额";
            l.date = millis(today.minusDays(80 - k * 30 - i % 10), 14, i % 60);
            ledger.add(l);
        }
        if (i % 2 == 0) {
            for (int k = 0; k < 2; k++) {
                Notice n = new Notice();
                n.id = "C" + c.id + k;
                n.clientId = c.id;
                n.detail = k == 0 ? "资质审核未通过：营业执照已过期，请重新上传" : "资质审核未通过：ICP备案信息与网站不符";
                n.date = millis(today.minusDays(1 + i + k * 10L), 10, 0);
                n.status = k;
                customerNotices.add(n);
            }
        }
    }

    private void idea(Ad ad, int k, Random rnd) {
        Idea idea = new Idea();
        idea.id = nextId++;
        idea.ad = ad;
        idea.name = ad.name + "-创意" + (k + 1);
        idea.templateType = TEMPLATES[(idea.id + k) % 4];
        idea.auditStatus = idea.id % 7 == 3 ? 2 : idea.id % 28 == 1 ? 0 : 1;
        ad.ideas.add(idea);
        if (idea.auditStatus == 2) {
            Notice n = new Notice();
            n.id = "I" + idea.id;
            n.clientId = ad.group.client.id;
            n.ideaId = idea.id;
            n.detail = "创意审核驳回：" + REJECT_REASONS[idea.id % 4];
            n.date = millis(today.minusDays(idea.id % 20), 15, idea.id % 60);
            n.status = idea.id % 2;
            ideaNotices.add(n);
            return;
        }
        if (idea.auditStatus != 1) {
            return;
        }
        idea.stats = new Stat[DAYS];
        long first = today.toEpochDay() - DAYS + 1;
        for (int d = 0; d < DAYS; d++) {
            Stat s = new Stat();
            s.day = first + d;
            s.pv = 200 + rnd.nextInt(2800);
            s.click = (int) (s.pv * (5 + rnd.nextInt(25)) / 1000);
            s.cost = Math.round(("CPC".equals(ad.biddingType) ? s.click * ad.biddingPrice : s.pv * ad.biddingPrice / 1000) * 100) / 100.0;
            s.interest = INTERESTS[rnd.nextInt(INTERESTS.length)];
            s.area = AREAS[rnd.nextInt(AREAS.length)];
            idea.stats[d] = s;
        }
    }

    public static long millis(LocalDate day, int hour, int minute) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + (hour * 60L + minute) * 60000L;
    }

    public User user(String login) {
        for (User u : users) {
            if (u.login.equals(login)) {
                return u;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public Client client(String id) {
        for (Client c : clients) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Client clientBySso(String ssoId) {
        for (Client c : clients) {
            if (String.valueOf(c.ssoId).equals(ssoId)) {
                return c;
            }
        }
        return null;
    }

    public List<Client> clientsOf(String agentId) {
        List<Client> out = new ArrayList<>();
        for (Client c : clients) {
            if (c.agentId.equals(agentId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The clients a user may see: all of an agent's, or a client user's own account. */
    public List<Client> scope(User u) {
        return u.agent ? clientsOf(u.id) : Collections.singletonList(client(u.clientId));
    }

    public Map<String, Agg> aggregate(Collection<Client> cs, Filter f, Dim dim) {
        Map<String, Agg> out = new LinkedHashMap<>();
        for (Client c : cs) {
            for (Group g : c.groups) {
                if ((f.liveOnly && g.status == -999) || (f.groupId != null && g.id != f.groupId)
                        || (f.spreadGoals != null && !f.spreadGoals.contains(g.spreadGoal))) {
                    continue;
                }
                for (Ad a : g.ads) {
                    if ((f.liveOnly && a.status == -999) || (f.advertId != null && a.id != f.advertId)
                            || (f.platforms != null && !f.platforms.contains(a.platform))
                            || (f.resources != null && !f.resources.contains(a.resource))
                            || (f.biddings != null && !f.biddings.contains(a.biddingType))) {
                        continue;
                    }
                    for (Idea i : a.ideas) {
                        if (f.liveOnly && i.status == -999) {
                            continue;
                        }
                        for (Stat s : i.stats) {
                            if (s.day < f.from || s.day > f.to) {
                                continue;
                            }
                            String key = dim.key(i, s);
                            Agg agg = out.get(key);
                            if (agg == null) {
                                agg = new Agg();
                                out.put(key, agg);
                            }
                            agg.cost += s.cost;
                            agg.click += s.click;
                            agg.pv += s.pv;
                        }
                    }
                }
            }
        }
        return out;
    }

    /** Average daily cost of a client over the 7 days before today. */
    public double avgDailyCost(Client c) {
        Filter f = new Filter();
        f.from = today.toEpochDay() - 7;
        f.to = today.toEpochDay() - 1;
        Agg a = aggregate(Collections.singletonList(c), f, new Dim() {
            @Override
            public String key(Idea idea, Stat s) {
                return "";
            }
        }).get("");
        return a == null ? 0 : a.cost / 7;
    }

    /** Marks clients whose balance is below three days of cost (keeping the first detection time). */
    public void refreshLow(long now) {
        for (Client c : clients) {
            boolean low = c.balance < 3 * avgDailyCost(c);
            if (!low) {
                c.lowSince = null;
            } else if (c.lowSince == null) {
                c.lowSince = now;
            }
        }
    }
}
