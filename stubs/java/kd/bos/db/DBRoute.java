// 苍穹平台数据库路由 kd.bos.db.DBRoute 的简易替代（stand-in）：只有一个 H2 库，路由只记名字。
package kd.bos.db;

public class DBRoute {

    private final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }

    public String getRouteKey() {
        return routeKey;
    }
}
