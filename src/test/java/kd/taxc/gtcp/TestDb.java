/*
 * Gives each test its own in-memory H2 database by pointing DB at a fresh URL, and offers helpers
 * that run SQL and read rows back as text. Call use before the test's first statement, because DB
 * runs the schema and the listed scripts only when a URL is first connected.
 */
package kd.taxc.gtcp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 测试用：每个测试一个新的内存库，载入 src/test/resources 下的脚本
 */
public final class TestDb {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private TestDb() {
    }

    public static void use(String... scripts) {
        // The counter makes every URL new, for example test3 on the third call, so data from one
        // test cannot reach the next. DB_CLOSE_DELAY=-1 keeps the H2 database alive between
        // connections.
        System.setProperty("taxc.db.url", "jdbc:h2:mem:test" + COUNT.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        // The names become a comma-separated list, so a.sql and b.sql give
        // classpath:a.sql,classpath:b.sql.
        System.setProperty("taxc.db.init", Arrays.stream(scripts).map(s -> "classpath:" + s).collect(Collectors.joining(",")));
    }

    public static void execute(String sql, Object... params) {
        DB.execute(DBRoute.of("taxc"), sql, params);
    }

    /**
     * 查询结果的每一行按列顺序转为字符串，以 | 连接
     */
    public static List<String> rows(String sql, Object... params) {
        return DB.query(DBRoute.of("taxc"), sql, params, resultSet -> {
            List<String> rows = new ArrayList<>();
            int columns = resultSet.getMetaData().getColumnCount();
            while (resultSet.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= columns; i++) {
                    row.add(resultSet.getString(i));
                }
                // A null column joins as the text null, which is why expected rows can contain
                // null.
                rows.add(String.join("|", row));
            }
            return rows;
        });
    }
}
