// 苍穹平台数据库路由 kd.bos.db.DBRoute 的简易替代（stand-in）：只有一个 H2 库，所有路由都指向它。
package kd.bos.db;

public class DBRoute {

    public static DBRoute of(String routeKey) {
        return new DBRoute();
    }
}
